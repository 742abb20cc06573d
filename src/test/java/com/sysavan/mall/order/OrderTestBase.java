/*
 * Gives the order tests a shared toolkit: setup through real server endpoints (register, address,
 * top-up, direct buy, pay) and Robolectric helpers that find fragments, dialogs and list rows and
 * tap them. Server helpers go through data and parse its payload with Gson; each returns the id,
 * order number or value the next step needs. The UI helpers wait with waitFor until a dialog or
 * list is really there, then run idle after each tap or text change so the app's reaction finishes
 * before the test reads anything.
 */
package com.sysavan.mall.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Users, carts, orders and money made through the server's own endpoints, and the taps the order screens need. */
abstract class OrderTestBase extends MallTestBase {
    /**
     * PASSWORD is the login password for every user made here; PAY is the pay password that the
     * verified users, pay and topUp all use.
     */
    static final String PASSWORD = "abc12345", PAY = "123456";

    /** Registers and signs in; a verified user also passes the real-name check and sets pay password PAY. */
    static void newUser(String phone, boolean verified) {
        // Type 1 asks for a registration code, which the test server hands back through lastCode
        // instead of an SMS.
        data(HttpUrl.sendCode, "GET", "phoneNum", phone, "type", "1");
        data(HttpUrl.register, "POST", "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PASSWORD);
        signIn(phone, PASSWORD);
        if (verified) {
            data(HttpUrl.realName, "POST", "name", "张三", "idCardNum", "110105199003071239");
            data(HttpUrl.setPayPassWord, "POST", "password", PAY);
            // The local user flags are set as well, so app screens that read SharePref treat the
            // user as verified without a profile reload.
            SharePref.user().setIsAuthentication(1);
            SharePref.user().setIsPayPassword(1);
        }
    }

    /**
     * Returns the id of the new address, taken from the last entry of the address list on the
     * assumption that new addresses are appended.
     */
    static String addAddress(String name) {
        data(HttpUrl.postAddressAddOrUpdate, "POST", "receivingName", name, "phoneNum", "13912345678",
                "areaName", "浙江省杭州市西湖区", "address", name + "的家", "isDefault", "0");
        JsonArray all = json(data(HttpUrl.getAddressList, "GET")).getAsJsonArray();
        return all.get(all.size() - 1).getAsJsonObject().get("receivingAddressId").getAsString();
    }

    /** Tops the wallet up from the user's first bank card (ChargeOne, then the face check ChargeTwo). */
    static void topUp(String amount) {
        // Throws if the user has no bank card, since it reads element 0.
        String card = json(data(HttpUrl.MineBankList, "GET")).getAsJsonArray().get(0).getAsJsonObject()
                .get("bankCardId").getAsString();
        JsonObject one = json(data(HttpUrl.ChargeOne, "POST", "amount", amount, "bankCardId", card, "password", PAY)).getAsJsonObject();
        // ChargeTwo is sent only once ChargeOne has reported result 0, passing back the rechargeId
        // it returned.
        assertEquals("0", one.get("payResult").getAsString());
        data(HttpUrl.ChargeTwo, "image", "image", "AAAA", "rechargeId", one.get("rechargeId").getAsString());
    }

    /** An unpaid order of count × the product, bought at once (straightBuy); its order number. */
    static String buy(String addressId, String productId, int count) {
        // payAmount and price go as 0; the pay test still has to pay 49.90, so the amount charged
        // is set by the server.
        return data(HttpUrl.straightBuy, "POST", "productId", productId, "count", String.valueOf(count), "payAmount", "0",
                "price", "0", "receivingAddressId", addressId, "remark", "", "sp1", "颜色 白色");
    }

    /**
     * Returns payResult as text ("0" when paid, other codes for the check that failed); an error
     * message is not returned here.
     */
    static String pay(String orderNum) {
        return json(data(HttpUrl.payByAccount, "POST", "orderNum", orderNum, "password", PAY)).getAsJsonObject()
                .get("payResult").getAsString();
    }

    static JsonObject order(String orderNum) {
        return json(data(HttpUrl.getOrderInfo, "GET", "orderNum", orderNum)).getAsJsonObject();
    }

    static JsonArray cart() {
        return json(data(HttpUrl.getCartList, "GET")).getAsJsonArray();
    }

    static String balance() {
        return json(data(HttpUrl.balanceInfo, "GET")).getAsJsonObject().get("balance").getAsString();
    }

    static com.google.gson.JsonElement json(String s) {
        return JsonParser.parseString(s);
    }

    static MainActivity main() {
        // Clears the start intents that launching MainActivity queued, so later checks see only
        // activities the test itself started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The view of the shown fragment of the given class in the activity. */
    static View fragment(androidx.fragment.app.FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a visible instance counts, so hidden tab fragments of the same class are
            // skipped.
            if (type.isInstance(f) && f.isVisible()) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The latest showing dialog that has a view with this id (the loading dialog may sit above it). */
    static Dialog shown(int id) {
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        // Scans newest first, so a loading dialog shown above it does not hide the wanted dialog.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) return all.get(i);
        }
        return null;
    }

    static void clickDialog(int id) {
        waitFor("dialog with " + id, () -> shown(id) != null);
        click(shown(id).getWindow().getDecorView(), id);
    }

    static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the latest dialog shows a text view with exactly this text. */
    static Dialog dialog(String expected) {
        // An array cell, since the lambda cannot assign a local; the loop keeps overwriting it, so
        // the newest match wins.
        Dialog[] d = new Dialog[1];
        waitFor("dialog " + expected, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && has(x.getWindow().getDecorView(), expected)) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    private static boolean has(View v, String text) {
        // contentEquals compares against the CharSequence, so styled text matches on its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Waits until the list's adapter holds count rows of data (an empty view is no row). */
    static RecyclerView filled(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // Counts getData rather than the adapter's item count, which includes header, footer and
        // empty views.
        waitFor("list of " + count, () -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        idle();
        return list;
    }

    /** The row's view (or, with childId, one of its child views) once laid out. */
    static View row(RecyclerView list, int position, int childId) {
        // Measures and lays the list out at a fixed 1080×4000 so it creates view holders without a
        // window; a row below that height has no holder, and the wait fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? item : item.findViewById(childId);
    }

    static void clickRow(RecyclerView list, int position, int childId) {
        row(list, position, childId).performClick();
        idle();
    }

    /** Types the pay password into the showing WalletPayInputPasswordDialog. */
    static void typePay(String digits) {
        waitFor("pay password", () -> shown(R.id.pay_PassWord) != null);
        ViewGroup box = shown(R.id.pay_PassWord).findViewById(R.id.pay_PassWord);
        // Fills every EditText in the password box with the digits.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) ((EditText) box.getChildAt(i)).setText(digits);
        }
        idle();
    }

    static String ids(JsonArray list, String key) {
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i).getAsJsonObject().get(key).getAsString();
        // Arrays.toString gives the "[a, b]" format the tests' expected strings use; an empty list
        // gives "[]".
        return Arrays.toString(out);
    }
}
