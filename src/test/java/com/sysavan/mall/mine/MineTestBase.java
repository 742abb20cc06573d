/*
 * Shared helpers for the Mine tests: users and addresses are made through the server's endpoints,
 * MainActivity is opened on the Mine tab, and RecyclerView rows, dialogs and switches are read or
 * tapped. Each tap is followed by idle() so that posted work runs before the next step. waitRows
 * is what makes row and clickIn usable, since those two assume the view holder already exists.
 */
package com.sysavan.mall.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Users made through the server's own endpoints, and the taps the Mine screens need. */
abstract class MineTestBase extends MallTestBase {
    /**
     * The password given to every user made by newUser; tests reuse it for login attempts.
     */
    static final String PASSWORD = "abc12345";

    /**
     * Throws if the response body is not a JSON array.
     */
    static JsonArray list(String url) {
        return JsonParser.parseString(data(url, "GET")).getAsJsonArray();
    }

    /** Registers the phone and signs in through the login screen. */
    static void newUser(String phone) {
        // Requests a type 1 code, then reads the code the server recorded for that phone so that
        // registration can go ahead.
        data(HttpUrl.sendCode, "GET", "phoneNum", phone, "type", "1");
        data(HttpUrl.register, "POST", "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PASSWORD);
        signIn(phone, PASSWORD);
    }

    /**
     * Every address gets the same phone, area and street; isDefault is passed as "1" or "0".
     */
    static void addAddress(String name, String isDefault) {
        data(HttpUrl.postAddressAddOrUpdate, "POST", "receivingName", name, "phoneNum", "13930009999",
                "areaName", "浙江省杭州市西湖区", "address", "文三路1号", "isDefault", isDefault);
    }

    /** MainActivity on the Mine tab, as a signed-in user finds it. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears started activities so that getNextStartedActivity later returns only what the
        // test's own taps started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.ll_mine);
        return main;
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * Besides the data size, waits for the last row's view holder so that row(list, n - 1) right
     * afterwards is not null; for n = 0 there is no holder to wait for.
     */
    static void waitRows(RecyclerView list, int n) {
        waitFor(n + " rows", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n
                && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null));
    }

    /** Whether an LSwitch shows on (the stand-in keeps the state in a protected field). */
    static boolean on(View lswitch) {
        // Reads the isChecked field of BaseSwitch by reflection, and any reflection failure
        // becomes an AssertionError so the test fails rather than reading false.
        try {
            java.lang.reflect.Field f = com.liys.lswitch.BaseSwitch.class.getDeclaredField("isChecked");
            f.setAccessible(true);
            return f.getBoolean(lswitch);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the row has no view holder yet, so call it after
        // waitRows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickIn(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }
}
