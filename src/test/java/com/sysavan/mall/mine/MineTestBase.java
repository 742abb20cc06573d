package com.sysavan.mall.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Users made through the server's own endpoints, and the taps the Mine screens need. */
abstract class MineTestBase extends MallTestBase {
    static final String PASSWORD = "abc12345";

    /** Calls an endpoint through the app's HttpSender as the signed-in user; {code, msg, data}. */
    static String[] api(String url, boolean post, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        String[] out = new String[3];
        HttpSender s = new HttpSender(url, "test", m, (root, code, msg, data) -> {
            out[1] = msg;
            out[2] = data;
            out[0] = String.valueOf(code);
        }, false);
        s.setContext(RuntimeEnvironment.getApplication());
        if (post) s.sendPost(); else s.sendGet();
        waitFor(url, () -> out[0] != null);
        return out;
    }

    static String data(String url, boolean post, Object... kv) {
        String[] r = api(url, post, kv);
        assertEquals(r[1], "200", r[0]);
        return r[2];
    }

    static JsonArray list(String url) {
        return JsonParser.parseString(data(url, false)).getAsJsonArray();
    }

    /** Registers the phone and signs in through the login screen. */
    static void newUser(String phone) {
        data(HttpUrl.sendCode, false, "phoneNum", phone, "type", "1");
        data(HttpUrl.register, true, "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PASSWORD);
        signIn(phone, PASSWORD);
    }

    static void addAddress(String name, String isDefault) {
        data(HttpUrl.postAddressAddOrUpdate, true, "receivingName", name, "phoneNum", "13930009999",
                "areaName", "浙江省杭州市西湖区", "address", "文三路1号", "isDefault", isDefault);
    }

    /** MainActivity on the Mine tab, as a signed-in user finds it. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.ll_mine);
        return main;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitRows(RecyclerView list, int n) {
        waitFor(n + " rows", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n
                && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null));
    }

    /** Whether an LSwitch shows on (the stand-in keeps the state in a protected field). */
    static boolean on(View lswitch) {
        try {
            java.lang.reflect.Field f = com.liys.lswitch.BaseSwitch.class.getDeclaredField("isChecked");
            f.setAccessible(true);
            return f.getBoolean(lswitch);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickIn(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }
}
