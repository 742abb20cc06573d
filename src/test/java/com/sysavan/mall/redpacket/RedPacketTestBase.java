/*
 * Shared setup and steps for the red-packet tests: server calls over HTTP, user creation and
 * balances, switching the signed-in user, and finding chat rows, dialogs and views under
 * Robolectric. newUser must run before as() for the same phone, since as() signs in with PW.
 * openChat, row and tapRow depend on main, which as() replaces for each user. Waits poll through
 * waitFor until the UI shows the server's answer.
 */
package com.sysavan.mall.redpacket;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.treasure.Treasure;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.constants.EaseConstant;
import com.garrino.mo.hx.section.chat.activicy.ChatActivity;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Users for the red-packet jobs and the steps the tests share (switching user, chat rows, pay password). */
abstract class RedPacketTestBase extends MallTestBase {
    /**
     * PW is every user's login password. PAY is the pay password newUser sets.
     */
    static final String PW = "abc12345", PAY = "123456";
    /**
     * The signed-in user's main screen, rebuilt by as(). openChat starts chats from it.
     */
    static MainActivity main;

    /** One answer of the server: code and data. */
    static JsonObject call(String token, String endpoint, String... kv) throws Exception {
        // kv alternates keys and values, so its length must be even. Values are URL-encoded and
        // keys are not. For example, call(t, "balanceInfo") requests the base URL +
        // "balanceInfo?".
        StringBuilder q = new StringBuilder(server.baseUrl() + endpoint + "?");
        for (int i = 0; i < kv.length; i += 2) {
            q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
        if (token != null) c.setRequestProperty("Authorization", token);
        // getInputStream throws for an HTTP error status. The refusals the tests check arrive as
        // JSON with their own code field.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject data(JsonObject answer) {
        // A failure message carries the whole answer, so the server's msg is visible.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.get("data").getAsJsonObject();
    }

    /** Registers phone, passes the real-name check, sets the pay password and tops up money; answers {token, hx}. */
    static String[] newUser(String phone, String money) throws Exception {
        call(null, "sendCode", "phoneNum", phone, "type", "1");
        // The SMS code is the one the stub server last recorded for this phone.
        JsonObject u = data(call(null, "register", "phoneNum", phone, "password", PW, "smsCode", server.lastCode(phone)));
        String token = u.get("token").getAsString();
        data(call(token, "realName", "name", "张三", "idCardNum", "11010519491231002X"));
        call(token, "setPayPassWord", "password", PAY);
        // The user's first bank card pays for the top-up, so the server must list at least one.
        String card = call(token, "MineBankList").get("data").getAsJsonArray().get(0).getAsJsonObject()
                .get("bankCardId").getAsString();
        String id = data(call(token, "ChargeOne", "amount", money, "bankCardId", card, "password", PAY))
                .get("rechargeId").getAsString();
        // ChargeTwo completes the recharge started by ChargeOne, and payResult 0 is its success.
        assertEquals("0", data(call(token, "ChargeTwo", "rechargeId", id, "image", "AAAA")).get("payResult").getAsString());
        return new String[]{token, u.get("hxUserName").getAsString()};
    }

    /** a asks b to be friends through the IM SDK, b accepts; each then loads contacts as the app starts. */
    static void friends(String aPhone, String[] a, String bPhone, String[] b) throws Exception {
        as(aPhone);
        // The invitation and acceptance go through the SDK as each user in turn, since as()
        // re-signs in between.
        EMClient.getInstance().contactManager().addContact(b[1], "hi");
        as(bPhone);
        EMClient.getInstance().contactManager().acceptInvitation(a[1]);
    }

    static String balance(String token) throws Exception {
        return data(call(token, "balanceInfo")).get("balance").getAsString();
    }

    /** Logs out (as the base's fresh install does) and in as phone through the login screen, to MainActivity. */
    static void as(String phone) throws Exception {
        // The Treasure preferences cache is a static map. Clearing it keeps values from the last
        // user from being served to the next one.
        EMClient.getInstance().logout(true);
        java.lang.reflect.Field cache = Treasure.class.getDeclaredField("sPreferencesCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        signIn(phone, PW);
        // setup() runs the activity through its start-up, and idle lets queued work finish before
        // the test goes on.
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static ChatActivity openChat(String id, boolean group) {
        ChatActivity.actionStart(main, id,
                group ? EaseConstant.CHATTYPE_GROUP : EaseConstant.CHATTYPE_SINGLE);
        ChatActivity chat = startedActivity(ChatActivity.class);
        idle();
        return chat;
    }

    /** The chat's row for the nth CUSTOM message with this event (0 oldest, -1 newest), once it is there. */
    static View row(ChatActivity chat, String event, int nth) {
        RecyclerView list = find(chat.getWindow().getDecorView(), RecyclerView.class);
        View[] found = new View[1];
        waitFor(event + " row", () -> {
            // Each poll lays the list out 1080 × 4000 so newly arrived rows are bound. Only
            // laid-out children are searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            java.util.List<View> rows = new java.util.ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
                int pos = h.getBindingAdapterPosition();
                // A holder without a position or not from the message adapter gives no message and
                // is skipped.
                EMMessage m = pos < 0 || !(h.getBindingAdapter() instanceof EaseMessageAdapter) ? null
                        : ((EaseMessageAdapter) h.getBindingAdapter()).getItem(pos);
                if (m != null && m.getType() == EMMessage.Type.CUSTOM
                        && event.equals(((EMCustomMessageBody) m.getBody()).event())) {
                    rows.add(h.itemView);
                }
            }
            // A negative nth counts from the end. With three matching rows, -1 → 2 and 0 → 0. An
            // out-of-range index keeps the poll going.
            int i = nth < 0 ? rows.size() + nth : nth;
            found[0] = i >= 0 && i < rows.size() ? rows.get(i) : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a chat row's bubble and waits for the server's answer to show something. */
    static void tapRow(View row) {
        // The bubble, not the row, takes the click.
        row.findViewById(com.sysavan.mall.R.id.bubble).performClick();
        idle();
    }

    /** Types the pay password into the password dialog that is showing. */
    static void payWith(String password) {
        // The newest such dialog is used. The password goes into the first EditText found under
        // pay_PassWord.
        Dialog d = dialog(com.sysavan.mall.main.dialog.WalletPayInputPasswordDialog_RedPacket.class);
        ViewGroup pay = d.findViewById(com.sysavan.mall.R.id.pay_PassWord);
        find(pay, EditText.class).setText(password);
    }

    /** Waits until the view shows text containing part. */
    static void waitText(TextView v, String part) {
        waitFor("text " + part, () -> v.getText().toString().contains(part));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first with the root checked first, and returns null when nothing
        // matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The newest dialog of this type shown. */
    static <T extends Dialog> T dialog(Class<T> type) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // It walks the shown list from its end, so the newest match wins.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        return null;
    }

    static String toast() {
        // Robolectric gives the latest toast's text, or null when none was shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

}
