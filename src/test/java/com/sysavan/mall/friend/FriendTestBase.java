package com.sysavan.mall.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import com.baoyz.treasure.Treasure;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Users made through the server's endpoints, switching between them, and the taps the friend screens need. */
abstract class FriendTestBase extends MallTestBase {
    static final String PW = "abc12345";

    /** Registers phone on the server; answers the user (userId, southId, hxUserName...), logged out. */
    static JsonObject newUser(String phone) throws Exception {
        api(HttpUrl.sendCode, "GET", "phoneNum", phone, "type", "1");
        String[] r = api(HttpUrl.register, "POST", "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PW);
        assertEquals(r[1], "200", r[0]);
        loggedOut();
        return JsonParser.parseString(r[2]).getAsJsonObject();
    }

    static String id(JsonObject user, String key) {
        return user.get(key).getAsString();
    }

    /** Signs in as phone through the login screen (mall and IM). */
    static void as(String phone) throws Exception {
        loggedOut();
        signIn(phone, PW);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static void loggedOut() throws Exception {
        PrefUtil.clearSharePrefInfo();
        EMClient.getInstance().logout(true);
        Field cache = Treasure.class.getDeclaredField("sPreferencesCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        idle();
    }

    /** Makes a and b friends through the IM service (request, then accept). */
    static void friends(String phoneA, JsonObject b, String phoneB, JsonObject a) throws Exception {
        as(phoneA);
        EMClient.getInstance().contactManager().addContact(id(b, "hxUserName"), "hi");
        as(phoneB);
        EMClient.getInstance().contactManager().acceptInvitation(id(a, "hxUserName"));
    }

    /** MainActivity's chat tab, then an entry of its "+" menu. */
    static MainActivity plusMenu(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_chat));
        click(main.findViewById(R.id.rl_add));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return main;
    }

    /** Types text in the search box and presses the keyboard's search key. */
    static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

}
