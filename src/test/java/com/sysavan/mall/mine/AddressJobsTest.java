/*
 * Drives the address screens against the test server and checks each result both in the on-screen
 * rows and in the server's address list. The first test starts from the Mine tab and runs the add
 * form's checks one by one, then adds two addresses, edits one, moves the default and deletes one.
 * The second test buys a product through the spec dialog, then swaps the confirm-order address
 * through the picker. Every step acts on the screen the step before it started, so the order of
 * calls inside each test matters.
 */
package com.sysavan.mall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.R;
import com.sysavan.mall.main.activity.ConfirmOrderActivity_Detail;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.mine.activity.NanAddAndEditAddressActivity;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;
import com.sysavan.mall.view.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Manage addresses, pick an order's address. */
public class AddressJobsTest extends MineTestBase {

    /** Picks province, city and district by position in the area dialog. */
    private static void pickArea(NanAddAndEditAddressActivity a, int... at) {
        // at must hold at least three positions, in province, city, district order; with fewer,
        // the loop below throws ArrayIndexOutOfBoundsException.
        click(a, R.id.rl_area);
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wv_province, R.id.wv_city, R.id.wv_area};
        // Positions are set straight on the wheels rather than by scrolling; for example 2, 1, 1
        // gives the area text that the first test checks right after.
        for (int i = 0; i < 3; i++) ((WheelView) d.findViewById(wheels[i])).setCurrentItem(at[i]);
        // Confirming writes the chosen area into tv_area on the form.
        click(d, R.id.tv_ok);
    }

    /**
     * Only for saves that must fail: the form stays open and the given validation toast is
     * expected.
     */
    private static void save(NanAddAndEditAddressActivity a, String toast) {
        click(a, R.id.tv_save);
        toast(toast);
    }

    /**
     * Joins the row's name and address with one space, as in the expected "name area+street"
     * strings below.
     */
    private static String rowText(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) row(rows, position).findViewById(R.id.tv_address)).getText();
    }

    @Test
    public void addEditDefaultAndDeleteAddresses() {
        // A fresh user has no addresses, so the list starts empty.
        newUser("13930000006");
        click(mineTab(), R.id.tv_address_manage);
        NanChooseAddressActivity list = startedActivity(NanChooseAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        click(list, R.id.ll_add);
        NanAddAndEditAddressActivity add = startedActivity(NanAddAndEditAddressActivity.class);
        // Each failing save reports the first field still missing, in this order: name, mobile,
        // mobile format (seven digits is refused), area, then street address.
        save(add, "请填写收货人姓名");
        setText(add, R.id.et_name, "赵六");
        save(add, "请填写收货手机号");
        setText(add, R.id.et_mobile, "1393000");
        save(add, "手机号码格式有误");
        setText(add, R.id.et_mobile, "13930000066");
        save(add, "请选择所在地区");
        pickArea(add, 2, 1, 1);
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_area));
        save(add, "请输入详细地址");
        setText(add, R.id.et_address, "科技园1号");
        // A plain click here, because success shows no toast that the test checks; waitRows then
        // confirms the new row.
        click(add, R.id.tv_save);
        waitRows(rows, 1);
        // After a successful save the add screen finishes itself.
        assertTrue(add.isFinishing());

        click(list, R.id.ll_add);
        NanAddAndEditAddressActivity second = startedActivity(NanAddAndEditAddressActivity.class);
        setText(second, R.id.et_name, "钱七");
        setText(second, R.id.et_mobile, "13930000077");
        setText(second, R.id.et_address, "文三路2号");
        pickArea(second, 1, 0, 0);
        // Turning on the default switch for the second address takes the default from the first,
        // which the server's isDefault values 0 and 1 confirm below.
        click(second, R.id.sw_choose);
        click(second, R.id.tv_save);
        waitRows(rows, 2);
        assertEquals("钱七 浙江省杭州市西湖区文三路2号", rowText(rows, 1));
        // The server lists addresses in the order they were added here, so index 0 is the first
        // address.
        JsonArray saved = list(HttpUrl.getAddressList);
        assertEquals(0, saved.get(0).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(1, saved.get(1).getAsJsonObject().get("isDefault").getAsInt());

        clickIn(rows, 0, R.id.tv_edit);
        NanAddAndEditAddressActivity edit = startedActivity(NanAddAndEditAddressActivity.class);
        assertEquals("13930000066", text(edit, R.id.et_mobile));
        setText(edit, R.id.et_address, "科技园2号");
        // The edit form does not carry the stored area over, so saving with only the street
        // changed still asks for an area.
        save(edit, "请选择所在地区");
        pickArea(edit, 0, 0, 1);
        click(edit, R.id.tv_save);
        // Polls, because the list reloads after the edit screen closes.
        waitFor("edited", () -> rowText(rows, 0).equals("赵六 北京市北京市海淀区科技园2号"));
        // An edit updates the record in place, so the count stays at 2.
        assertEquals(2, list(HttpUrl.getAddressList).size());

        // Checking row 0 makes it the default again and clears the flag on the other address.
        clickIn(rows, 0, R.id.cb_choose);
        waitFor("default moved", () -> list(HttpUrl.getAddressList).get(0).getAsJsonObject().get("isDefault").getAsInt() == 1);
        assertEquals(0, list(HttpUrl.getAddressList).get(1).getAsJsonObject().get("isDefault").getAsInt());

        // Deleting asks for confirmation first; tv_right confirms it.
        clickIn(rows, 1, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog(), R.id.tv_right);
        waitRows(rows, 1);
        assertEquals("赵六 北京市北京市海淀区科技园2号", rowText(rows, 0));
    }

    @Test
    public void pickAnOrdersAddress() {
        newUser("13930000007");
        // Only the first address is the default, so the order screen should preselect it.
        addAddress("孙八", "1");
        addAddress("周九", "0");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", "1009");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        waitFor("goods", () -> text(goods, R.id.tv_goods_name).length() > 0);
        click(goods, R.id.tv_buy);
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView groups = spec.findViewById(R.id.rv_sku);
        // Spec rows are bound later, so wait until group 0 has a view holder before tapping its
        // first value.
        waitFor("specs", () -> groups.findViewHolderForAdapterPosition(0) != null);
        ((android.view.ViewGroup) row(groups, 0).findViewById(R.id.tagView)).getChildAt(0).performClick();
        click(spec, R.id.tv_confirm);
        ConfirmOrderActivity_Detail order = startedActivity(ConfirmOrderActivity_Detail.class);
        assertEquals("孙八", text(order, R.id.tv_user_name));

        click(order, R.id.ll_address);
        NanChooseAddressActivity pick = startedActivity(NanChooseAddressActivity.class);
        RecyclerView rows = pick.findViewById(R.id.recycleView);
        waitRows(rows, 2);
        // Opened from the order screen, a row tap picks that address: the picker finishes and the
        // order shows the second address's receiver and area.
        row(rows, 1).performClick();
        idle();
        assertTrue(pick.isFinishing());
        assertEquals("周九", text(order, R.id.tv_user_name));
        assertEquals("浙江省杭州市西湖区", text(order, R.id.tv_address_area));
    }
}
