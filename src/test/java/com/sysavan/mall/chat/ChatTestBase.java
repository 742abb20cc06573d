/*
 * Helpers that create users, switch the device between them, and read the chat tab. Users are made
 * either through the register screen (register) or by plain HTTP calls to the test server
 * (newUser, get), and both answer the IM name the server assigned. loggedOut clears the app's
 * preferences, the SDK login and Treasure's preference cache. Every identity switch (register,
 * imLogin, chatTab) calls it first, so no state carries over between users. The lookup helpers
 * search fragment and view trees depth first and answer the first match or null.
 */
package com.sysavan.mall.chat;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baoyz.treasure.Treasure;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.easeim.fragment.MessageFragment;
import com.sysavan.mall.login.NanLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Users registered through the app, switching between them, and the chat tab's conversation list. */
abstract class ChatTestBase extends MallTestBase {
    /**
     * Password for every user these helpers create and for signing in through the app.
     */
    static final String PW = "abc12345";

    /** Registers phone on the login screen's register tab, then leaves the device logged out; answers its hx name. */
    static String register(String phone) throws Exception {
        // A new login activity is built on each call, so repeated registrations share no screen
        // state.
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(login.findViewById(R.id.Register_btn_click));
        ((EditText) login.findViewById(R.id.register_phone)).setText(phone);
        click(login.findViewById(R.id.tv_getCode));
        // The code typed next is read from the test server for this phone, after the code request.
        waitFor("SMS code", () -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.register_code)).setText(server.lastCode(phone));
        ((EditText) login.findViewById(R.id.register_password)).setText(PW);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login.findViewById(R.id.btn_registerNew));
        // Registration counts as done only when both the app's preferences and the SDK report a
        // login.
        waitFor("register", () -> PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore());
        // Read before loggedOut, which ends the SDK session that holds the current user.
        String hx = EMClient.getInstance().getCurrentUser();
        loggedOut();
        return hx;
    }

    /** Registers phone straight on the server (for the rule tests); answers its hx name. */
    static String newUser(String phone) throws Exception {
        get("sendCode?type=1&phoneNum=" + phone);
        // The register reply is JSON whose data object holds hxUserName; if data or the field is
        // absent, the chained calls throw instead of answering null.
        return JsonParser.parseString(get("register?password=" + PW + "&phoneNum=" + phone + "&smsCode="
                + server.lastCode(phone))).getAsJsonObject().getAsJsonObject("data").get("hxUserName").getAsString();
    }

    /**
     * Sends a GET to the server's base URL with path appended unchanged, so query values must
     * already be URL safe, and answers the body decoded as UTF-8.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs the IM SDK alone in as hx (IM password = hx name). */
    static void imLogin(String hx) throws Exception {
        // Clears the previous user first, so the connection checked below belongs to hx.
        loggedOut();
        // Both callbacks are empty, so success is judged only by the connection check below, and a
        // failed login shows up as a waitFor timeout.
        EMClient.getInstance().login(hx, hx, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        waitFor("IM login " + hx, () -> EMClient.getInstance().isConnected());
    }

    static void loggedOut() throws Exception {
        PrefUtil.clearSharePrefInfo();
        EMClient.getInstance().logout(true);
        // Empties Treasure's static sPreferencesCache map through reflection, so preference
        // objects cached for the previous user are not reused.
        Field cache = Treasure.class.getDeclaredField("sPreferencesCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        idle();
    }

    /** Logs in as phone through the login screen and opens MainActivity's chat tab. */
    static MainActivity chatTab(String phone) throws Exception {
        loggedOut();
        signIn(phone, PW);
        // Drops queued starts, so later startedActivity calls see only starts made from this
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the chat tab, which badge and listed then read.
        click(main.findViewById(R.id.ll_chat));
        return main;
    }

    /** The number on the chat tab's badge. */
    static int badge(MainActivity main) {
        // The badge is the second child of ll_chat's parent; a layout that moves it makes the cast
        // fail.
        ViewGroup box = (ViewGroup) main.findViewById(R.id.ll_chat).getParent();
        return ((q.rorbin.badgeview.QBadgeView) box.getChildAt(1)).getBadgeNumber();
    }

    static EaseConversationListLayout conversations(MainActivity main) {
        return main.findViewById(R.id.list_conversation);
    }

    /** Position of the conversation in the list once it is listed. */
    static int listed(MainActivity main, String id) {
        // An array, so the lambda can hand out the position; it holds -1 until a row matches.
        int[] at = {-1};
        waitFor("conversation " + id, () -> {
            EaseConversationListLayout list = conversations(main);
            // The adapter's data can be null before the list loads, so the loop checks it on every
            // pass.
            for (int i = 0; list.getListAdapter().getData() != null && i < list.getListAdapter().getData().size(); i++) {
                Object info = list.getItem(i).getInfo();
                // Rows whose info is not an EMConversation are skipped; the first row whose
                // conversation id equals id is taken.
                if (info instanceof EMConversation && id.equals(((EMConversation) info).conversationId())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    static MessageFragment messageFragment(MainActivity main) {
        return find(main.getSupportFragmentManager(), MessageFragment.class);
    }

    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager fm, Class<T> type) {
        // Depth first: each fragment is tested before its child fragments, so the first match in
        // that order is answered, or null if none matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(View root, Class<T> type) {
        // The root is tested before its children, and each child subtree is searched fully before
        // the next.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
