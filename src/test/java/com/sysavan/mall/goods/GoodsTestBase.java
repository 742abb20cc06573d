package com.sysavan.mall.goods;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.view.SKUViewGroup;

import org.robolectric.shadows.ShadowDialog;

/** Users made through the server's endpoints, and the taps the mall screens need. */
abstract class GoodsTestBase extends MallTestBase {
    static final String PASSWORD = "abc12345";

    /** Registers and signs in; a verified user also passes the real-name check and sets a pay password. */
    static void newUser(String phone, boolean verified) {
        data(HttpUrl.sendCode, "GET", "phoneNum", phone, "type", "1");
        data(HttpUrl.register, "POST", "phoneNum", phone, "smsCode", server.lastCode(phone), "password", PASSWORD);
        signIn(phone, PASSWORD);
        if (verified) {
            data(HttpUrl.realName, "POST", "name", "张三", "idCardNum", "110105199003071239");
            data(HttpUrl.setPayPassWord, "POST", "password", "123456");
            SharePref.user().setIsAuthentication(1);
            SharePref.user().setIsPayPassword(1);
        }
    }

    static void addAddress(String name, String area, String isDefault) {
        data(HttpUrl.postAddressAddOrUpdate, "POST", "receivingName", name, "phoneNum", "13912345678",
                "areaName", area, "address", "文三路1号", "isDefault", isDefault);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Waits until the list's adapter holds count rows of data (an empty view is no row). */
    static void filled(RecyclerView list, int count) {
        waitFor("list of " + count, () -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
    }

    static void clickRow(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** In the showing spec dialog, taps value v of spec group g. */
    static void chooseSpec(int g, int v) {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sku);
        waitFor("spec group " + g, () -> rows.findViewHolderForAdapterPosition(g) != null);
        SKUViewGroup chips = rows.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.tagView);
        chips.getChildAt(v).performClick();
        idle();
    }

    /** The latest dialog's texts, joined by '|'. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
