/*
 * Drives the cart, order confirmation, wallet payment and the order lists from the screen a user
 * would start on, and checks each screen against the server's cart, order and balance records.
 * Setup that is not under test (cart lines, addresses, orders, top-ups, payments, refunds) is done
 * straight through endpoints or helpers before the UI is driven. The static orders field is set by
 * detailOfFirstPending and read later in the same test to check the list the payment started from.
 * Prices below follow from one unit of 1001 costing 49.90.
 */
package com.sysavan.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanOrderBean;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.main.activity.ConfirmOrderActivity_Cart;
import com.sysavan.mall.main.activity.ConfirmPayActivity;
import com.sysavan.mall.main.activity.NanCartActivity;
import com.sysavan.mall.main.activity.PaySuccessActivity;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.main.fragment.NanCartFragment;
import com.sysavan.mall.mine.activity.NanChooseAddressActivity;
import com.sysavan.mall.mine.activity.NanOrderDetailActivity;
import com.sysavan.mall.mine.activity.NanOrderManageActivity;
import com.sysavan.mall.mine.activity.NanOrderRefundActivity;
import com.sysavan.mall.mine.activity.NanThOrderManageActivity;
import com.sysavan.mall.mine.fragment.NanMineFragment;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import q.rorbin.badgeview.QBadgeView;

/** The cart, ordering from it, paying, and my orders, each from where a user starts it. */
public class OrderJobsTest extends OrderTestBase {

    private static void addCart(String productId, int count, String sp1) {
        // The first spec comes from the caller; the second is always size M.
        data(HttpUrl.addCart, "POST", "productId", productId, "count", String.valueOf(count), "sp1", sp1, "sp2", "尺码 M");
    }

    /** Mine tab → an order entry (tv_dfk, tv_dfh, tv_tk) → the order screen it starts. */
    private static <T extends FragmentActivity> T fromMine(int entry, Class<T> screen) {
        // A fresh MainActivity; the entry is tapped inside the Mine fragment's view, and the
        // screen it starts is returned.
        MainActivity main = main();
        click(main, R.id.ll_mine);
        click(fragment(main, NanMineFragment.class), entry);
        return startedActivity(screen);
    }

    /** The tab whose query code is payStatus, selected; waits until it has loaded and holds count orders. */
    private static RecyclerView tab(FragmentActivity a, String payStatus, int count) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Finds the page by the payStatus argument of its fragment, not by its position.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (!payStatus.equals(f.getArguments().getString("payStatus"))) continue;
            pager.setCurrentItem(i, false);
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // itemCount > 0 is needed even when count is 0: an empty tab passes only once its
            // empty view is counted, which marks the load as finished, for example tab(m, "6", 0).
            waitFor("tab " + payStatus, () -> list.getAdapter().getItemCount() > 0
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
            return list;
        }
        // Fails if no page has that query code.
        throw new AssertionError("no tab " + payStatus);
    }

    /** My orders, as detailOfFirstPending left them. */
    private static NanOrderManageActivity orders;

    private static NanOrderDetailActivity detailOfFirstPending() {
        // Stores the list screen in orders, so later steps can check it after paying.
        orders = fromMine(R.id.tv_dfk, NanOrderManageActivity.class);
        clickRow(tab(orders, "1", 1), 0, 0);
        NanOrderDetailActivity d = startedActivity(NanOrderDetailActivity.class);
        // Needs exactly one pending order; the detail has loaded once the pay button shows.
        waitFor("detail", () -> d.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
        return d;
    }

    private static ConfirmPayActivity walletPayScreen(NanOrderDetailActivity d) {
        // The pay button's dialog is confirmed with tv_submit to reach the wallet screen, which
        // has loaded once the balance text shows.
        click(d, R.id.tv_pay);
        clickDialog(R.id.tv_submit);
        ConfirmPayActivity pay = startedActivity(ConfirmPayActivity.class);
        waitFor("balance", () -> text(pay, R.id.tv_wallet_yue).startsWith("零钱余额"));
        return pay;
    }

    @Test
    public void manageTheCartOnTheCartTab() {
        // An unverified user is enough for cart work.
        newUser("13920000001", false);
        addCart("1001", 2, "颜色 白色");
        addCart("1002", 1, "颜色 蓝色");
        MainActivity main = main();
        click(main, R.id.ll_cart);
        View cart = fragment(main, NanCartFragment.class);
        RecyclerView list = filled(cart, R.id.recycleView, 2);
        QBadgeView badge = (QBadgeView) ((ViewGroup) main.findViewById(R.id.ll_cart).getParent()).getChildAt(1);
        // The badge counts cart lines (2), not units (3).
        assertEquals(2, badge.getBadgeNumber());
        assertEquals("颜色 白色;尺码 M", text(row(list, 0, 0), R.id.tv_type));

        // Checking out with nothing selected is refused.
        click(cart, R.id.tv_balance);
        toast("您还没选择商品");
        clickRow(list, 0, R.id.cb_choose);
        // Two units of 1001 make 99.80; one more makes 149.70; selecting all adds one 1002, giving
        // 278.70, so 1002 costs 129.00.
        assertEquals("￥ 99.80", text(cart, R.id.tv_total));
        clickRow(list, 0, R.id.ll_add);
        waitFor("count 3", () -> "￥ 149.70".equals(text(cart, R.id.tv_total)));
        assertEquals("3", text(row(list, 0, 0), R.id.tv_amount));
        // The count change is stored on the server, not only shown.
        assertEquals(3, cart().get(0).getAsJsonObject().get("count").getAsInt());
        click(cart, R.id.cb_all);
        assertEquals("￥ 278.70", text(cart, R.id.tv_total));
        clickRow(list, 1, R.id.cb_choose);
        assertEquals("￥ 149.70", text(cart, R.id.tv_total));
        clickRow(list, 0, R.id.ll_minus);
        // Unselecting row 1 leaves 149.70, and one minus brings it back to 99.80.
        waitFor("count 2", () -> "￥ 99.80".equals(text(cart, R.id.tv_total)));

        click(cart, R.id.ll_edit);
        // Entering edit mode clears the selection, and the checkout button now deletes.
        assertEquals("￥ 0.00", text(cart, R.id.tv_total));
        clickRow(list, 1, R.id.cb_choose);
        click(cart, R.id.tv_balance);
        dialog("是否删除所选商品？");
        clickDialog(R.id.tv_right);
        filled(cart, R.id.recycleView, 1);
        assertEquals("纯棉圆领短袖T恤 男款", text(row(list, 0, 0), R.id.tv_goods_name));
        assertEquals(1, badge.getBadgeNumber());
        // Clearing empties the badge, the server's cart and the stored cart number.
        click(cart, R.id.tv_clear_cart);
        dialog("是否清空购物车？");
        clickDialog(R.id.tv_right);
        waitFor("empty cart", () -> badge.getBadgeNumber() == 0);
        assertEquals(0, cart().size());
        assertEquals(0, SharePref.server().getCartNumber());
    }

    @Test
    public void manageTheCartFromGoodsDetail() {
        newUser("13920000002", false);
        addCart("1003", 3, "尺码 40");
        addCart("1009", 1, "规格 5斤装");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", "1003"))
                .setup().get();
        click(detail, R.id.fl_cart);
        NanCartActivity cart = startedActivity(NanCartActivity.class);
        // The cart activity's decor view is the root that filled searches.
        RecyclerView list = filled(cart.getWindow().getDecorView(), R.id.recycleView, 2);
        // The goods detail's cart number follows the cart's line count.
        waitFor("badge on goods detail", () -> "2".equals(text(detail, R.id.tv_number)));
        clickRow(list, 0, R.id.ll_minus);
        waitFor("count 2", () -> "2".equals(text(row(list, 0, 0), R.id.tv_amount)));
        clickRow(list, 0, R.id.ll_minus);
        waitFor("count 1", () -> "1".equals(text(row(list, 0, 0), R.id.tv_amount)));
        clickRow(list, 0, R.id.ll_minus);
        // A third minus at count 1 does not go below 1 on the server.
        assertEquals(1, cart().get(0).getAsJsonObject().get("count").getAsInt());
        click(cart, R.id.cb_all);
        assertEquals("￥ 228.90", text(cart, R.id.tv_total));

        // On the cart activity, edit mode is toggled from the title bar's right button; row 0,
        // product 1003, is deleted, leaving 1009.
        click(cart, R.id.tb_right);
        clickRow(list, 0, R.id.cb_choose);
        click(cart, R.id.tv_balance);
        clickDialog(R.id.tv_right);
        filled(cart.getWindow().getDecorView(), R.id.recycleView, 1);
        waitFor("badge 1", () -> "1".equals(text(detail, R.id.tv_number)));
        assertEquals("1009", cart().get(0).getAsJsonObject().get("productId").getAsString());
    }

    @Test
    public void orderFromTheCartWithAPickedAddress() {
        newUser("13920000003", true);
        addCart("1001", 2, "颜色 黑色");
        addCart("1005", 1, "颜色 白色");
        MainActivity main = main();
        click(main, R.id.ll_cart);
        View cart = fragment(main, NanCartFragment.class);
        filled(cart, R.id.recycleView, 2);
        click(cart, R.id.cb_all);
        click(cart, R.id.tv_balance);
        ConfirmOrderActivity_Cart confirm = startedActivity(ConfirmOrderActivity_Cart.class);
        // With no address, the confirm screen asks to add one; tv_left declines and closes the
        // screen.
        dialog("您还没有收货地址，请点击添加");
        clickDialog(R.id.tv_left);
        assertTrue(confirm.isFinishing());

        addAddress("张三");
        // addAddress returns the new address id; the first address added is the one preselected.
        String work = addAddress("李四");
        click(cart, R.id.tv_balance);
        ConfirmOrderActivity_Cart c = startedActivity(ConfirmOrderActivity_Cart.class);
        waitFor("first address", () -> "张三".equals(text(c, R.id.tv_user_name)));
        click(c, R.id.ll_address);
        NanChooseAddressActivity choose = startedActivity(NanChooseAddressActivity.class);
        clickRow(filled(choose.getWindow().getDecorView(), R.id.recycleView, 2), 1, 0);
        assertEquals("李四", text(c, R.id.tv_user_name));
        assertTrue(choose.isFinishing());

        click(c, R.id.tv_submit);
        // Submitting without a pay method is refused.
        toast("请选择支付方式");
        click(c, R.id.rl_pay_type);
        clickDialog(R.id.tv_submit);
        assertEquals("钱包支付", text(c, R.id.tv_pay_type));
        setText(c.getWindow().getDecorView(), R.id.et_remark, "周末送货");
        click(c, R.id.tv_submit);
        // Order creation is asynchronous, so the test waits for the pay screen.
        ConfirmPayActivity pay = waitStarted(ConfirmPayActivity.class);
        JsonObject o = order(pay.getIntent().getStringExtra("order_number"));
        assertEquals(work, o.get("receivingAddressId").getAsString());
        // 358.80 is 99.80 for two 1001 plus 259.00 for the single 1005.
        assertEquals("358.80", o.get("payAmount").getAsString());
        assertEquals("周末送货", o.get("remark").getAsString());
        assertEquals(2, o.getAsJsonArray("productVoList").size());
        assertEquals(0, o.get("payStatus").getAsInt());
        // Ordered lines leave the cart.
        filled(cart, R.id.recycleView, 0);
        assertEquals(0, cart().size());
    }

    @Test
    public void payFromTheWalletWithThePayPassword() {
        newUser("13920000004", true);
        String num = buy(addAddress("王五"), "1001", 2);
        ConfirmPayActivity pay = walletPayScreen(detailOfFirstPending());
        // With no top-up the balance is 0.00.
        assertEquals("零钱余额（0.00元）", text(pay, R.id.tv_wallet_yue));

        click(pay, R.id.btn_pay);
        // The right password still fails on the balance.
        typePay(PAY);
        dialog("余额不足");
        click(pay, R.id.btn_pay);
        typePay("654321");
        dialog("您输入的支付密码有误，请重试");
        // After a wrong password, tv_left leads to the pay-password identity screen, and the order
        // stays unpaid.
        clickDialog(R.id.tv_left);
        startedActivity(ChangePayWordIdentityActivity.class);
        assertEquals(0, order(num).get("payStatus").getAsInt());

        click(pay, R.id.btn_pay);
        // Closing the keypad asks whether to give up; tv_left goes back to the same order's
        // detail, and the balance is untouched.
        clickDialog(R.id.iv_cancel);
        dialog("确定要放弃付款？");
        clickDialog(R.id.tv_left);
        assertEquals(num, startedActivity(NanOrderDetailActivity.class).getIntent().getStringExtra("order_number"));
        assertEquals("0.00", balance());
    }

    @Test
    public void orderDetailAndPayingAPendingOrder() {
        newUser("13920000005", true);
        // A top-up of 100 covers 99.80, leaving the 0.20 checked at the end.
        topUp("100");
        String num = buy(addAddress("赵六"), "1001", 2);
        NanOrderDetailActivity d = detailOfFirstPending();
        assertEquals("待付款订单", text(d, R.id.tb_title));
        assertEquals("赵六", text(d, R.id.tv_user_name));
        assertEquals(num, text(d, R.id.tv_order_number));
        assertEquals("￥99.80", text(d, R.id.tv_total_price_little));
        // Refund is hidden before payment and shown after it.
        assertEquals(View.GONE, d.findViewById(R.id.tv_refund).getVisibility());

        ConfirmPayActivity pay = walletPayScreen(d);
        assertEquals("零钱余额（100.00元）", text(pay, R.id.tv_wallet_yue));
        click(pay, R.id.btn_pay);
        typePay(PAY);
        PaySuccessActivity ok = waitStarted(PaySuccessActivity.class);
        // the detail and the list that the payment started from show it paid
        waitFor("detail reloaded", () -> "待发货订单".equals(text(d, R.id.tb_title)));
        // Reuses the list that detailOfFirstPending stored; its pending tab is now empty.
        tab(orders, "1", 0);
        click(ok, R.id.tv_check_order);
        NanOrderDetailActivity paid = startedActivity(NanOrderDetailActivity.class);
        waitFor("paid detail", () -> "待发货订单".equals(text(paid, R.id.tb_title)));
        assertEquals("钱包支付", text(paid, R.id.tv_pay_type));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_refund).getVisibility());
        assertEquals("0.20", balance());
    }

    @Test
    public void myOrdersByStatusTabAndSearch() {
        newUser("13920000006", true);
        topUp("500");
        String a = addAddress("钱七");
        // Three orders: one left unpaid, one paid, and one paid and then sent for refund.
        String unpaid = buy(a, "1001", 1), paid = buy(a, "1005", 1), refunded = buy(a, "1009", 2);
        pay(paid);
        pay(refunded);
        data(HttpUrl.postOrderApplyRefund, "POST", "orderNum", refunded, "remark", "买错了", "refundReason", "2");

        NanOrderManageActivity m = fromMine(R.id.tv_dfk, NanOrderManageActivity.class);
        // Tab codes as asserted: 1 holds the unpaid order, 2 the paid one, 6 and 7 none, 0 all
        // three.
        RecyclerView pending = tab(m, "1", 1);
        assertEquals(unpaid, ((NanOrderBean) ((BaseQuickAdapter<?, ?>) pending.getAdapter()).getItem(0)).getOrderNum());
        assertEquals(View.VISIBLE, row(pending, 0, R.id.tv_delete_order).getVisibility());
        assertEquals(View.GONE, row(pending, 0, R.id.tv_refund).getVisibility());
        assertEquals(View.VISIBLE, row(tab(m, "2", 1), 0, R.id.tv_refund).getVisibility());
        tab(m, "6", 0);
        tab(m, "7", 0);
        tab(m, "0", 3);
        EditText search = m.findViewById(R.id.et_search);
        search.setText("耳机");
        // The search narrows every tab to the one matching order, the paid one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tab(m, "0", 1);
        tab(m, "2", 1);
        tab(m, "1", 0);

        NanThOrderManageActivity th = fromMine(R.id.tv_tk, NanThOrderManageActivity.class);
        tab(th, "4", 0);
        // In the refund list, code 4 is empty and code 5 holds the refunded order, with its view
        // and delete buttons.
        RecyclerView done = tab(th, "5", 1);
        assertEquals(View.VISIBLE, row(done, 0, R.id.tv_see_order).getVisibility());
        assertEquals(View.VISIBLE, row(done, 0, R.id.tv_delete_order).getVisibility());
    }

    @Test
    public void changeAnOrdersAddress() {
        newUser("13920000007", true);
        String a = addAddress("孙一"), b = addAddress("孙二");
        String num = buy(a, "1001", 1);
        NanOrderDetailActivity d = detailOfFirstPending();
        // Retries the tap on each poll until the address dialog, found through tv_edit, is
        // showing.
        waitFor("address dialog", () -> {
            click(d, R.id.tv_edit_address);
            return shown(R.id.tv_edit) != null;
        });
        RecyclerView rows = shown(R.id.tv_edit).findViewById(R.id.recyclerView);
        clickRow(rows, 1, 0);
        toast("修改成功");
        // Picking the second row changes both the order's address id and its receiver name on the
        // server.
        assertEquals(b, order(num).get("receivingAddressId").getAsString());
        assertEquals("孙二", order(num).get("receivingName").getAsString());
        waitFor("new receiver shown", () -> "孙二".equals(text(d, R.id.tv_user_name)));
    }

    @Test
    public void buyAnOrderAgain() {
        newUser("13920000008", true);
        addCart("1001", 2, "颜色 灰色");
        addCart("1012", 1, "香型 清新薄荷");
        // The cart-buy call returns the order number, and the ordered lines leave the cart.
        String num = data(HttpUrl.cartBuy, "POST", "cartIds", java.util.Arrays.asList(
                cart().get(0).getAsJsonObject().get("cartId").getAsString(),
                cart().get(1).getAsJsonObject().get("cartId").getAsString()), "receivingAddressId", addAddress("李一"));
        assertEquals(0, cart().size());
        NanOrderDetailActivity d = detailOfFirstPending();
        // Buying again puts the order's products back in the cart with their counts, and the order
        // itself remains.
        click(d, R.id.ll_cart);
        dialog("加入购物车成功");
        assertEquals("[1001, 1012]", ids(cart(), "productId"));
        assertEquals("[2, 1]", ids(cart(), "count"));
        assertEquals(num, order(num).get("orderNum").getAsString());
    }

    @Test
    public void deleteOrders() {
        newUser("13920000009", true);
        String a = addAddress("周一");
        String first = buy(a, "1001", 1), second = buy(a, "1002", 1);
        NanOrderManageActivity m = fromMine(R.id.tv_dfk, NanOrderManageActivity.class);
        RecyclerView list = tab(m, "1", 2);
        clickRow(list, 0, R.id.tv_delete_order);
        dialog("确定删除此订单？");
        // The first delete is cancelled with tv_left; the second is confirmed.
        clickDialog(R.id.tv_left);
        clickRow(list, 0, R.id.tv_delete_order);
        clickDialog(R.id.tv_right);
        toast("删除成功");
        tab(m, "1", 1);
        // Row 0 held second, the later order, so the list shows the newest first.
        assertEquals("订单不存在", api(HttpUrl.getOrderInfo, "GET", "orderNum", second)[1]);

        clickRow(list, 0, 0);
        NanOrderDetailActivity d = startedActivity(NanOrderDetailActivity.class);
        waitFor("detail", () -> d.findViewById(R.id.tv_delete_order).getVisibility() == View.VISIBLE);
        click(d, R.id.tv_delete_order);
        clickDialog(R.id.tv_right);
        // Deleting from the detail screen closes it, and the list reloads empty.
        waitFor("detail closed", d::isFinishing);
        tab(m, "1", 0);
        assertEquals("订单不存在", api(HttpUrl.getOrderInfo, "GET", "orderNum", first)[1]);
    }

    @Test
    public void applyForARefundWithAReason() {
        newUser("13920000010", true);
        topUp("100");
        String num = buy(addAddress("吴一"), "1001", 1);
        pay(num);
        NanOrderManageActivity m = fromMine(R.id.tv_dfh, NanOrderManageActivity.class);
        clickRow(tab(m, "2", 1), 0, R.id.tv_refund);
        NanOrderRefundActivity refund = startedActivity(NanOrderRefundActivity.class);
        // One unit of 1001 gives a refund amount of 49.90.
        waitFor("amount", () -> "￥49.90".equals(text(refund, R.id.tv_amount)));
        click(refund, R.id.tv_submit);
        toast("请选择退款原因");
        click(refund, R.id.tv_reason);
        // Reason rb_2 is stored as refundReason 2.
        clickDialog(R.id.rb_2);
        clickDialog(R.id.tv_close);
        assertTrue(text(refund, R.id.tv_reason).length() > 0);
        // A remark of only spaces counts as missing.
        setText(refund.getWindow().getDecorView(), R.id.et_remark, "   ");
        click(refund, R.id.tv_submit);
        toast("请输入退款描述");
        setText(refund.getWindow().getDecorView(), R.id.et_remark, "尺码不合适");
        click(refund, R.id.tv_submit);
        toast("申请退款成功");
        assertTrue(refund.isFinishing());
        tab(m, "2", 0);
        JsonObject o = order(num);
        // After the application, payStatus is 4 and the balance is back to 100.00: 100 minus 49.90
        // paid, plus 49.90 returned.
        assertEquals(4, o.get("payStatus").getAsInt());
        assertEquals(2, o.get("refundReason").getAsInt());
        assertEquals("100.00", balance());
    }
}
