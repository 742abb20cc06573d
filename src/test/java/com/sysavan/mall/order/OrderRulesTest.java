/*
 * Drives the server's order rules end to end through the helpers of OrderTestBase: cart merging
 * and stock limits, the checks account payment runs in turn, and which order list tab shows each
 * order state and which actions each state allows. Each server test signs up its own fresh user,
 * so carts, wallets and orders start empty. The last test checks on-device binding instead: goods
 * rows in both order adapters reused for a second item.
 */
package com.sysavan.mall.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.NanOrderBean;
import com.sysavan.mall.mine.adapter.NanOrderGoodsAdapter;
import com.sysavan.mall.mine.adapter.NanOrderGoodsAdapter_Detail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/** The server rules the cart, order and pay jobs rest on. */
public class OrderRulesTest extends OrderTestBase {

    /**
     * Renders the matching orders' numbers in list order, as "[n1, n2]", so a whole tab is checked
     * with one string.
     */
    private static String orders(String payStatus, String search) {
        return ids(json(data(HttpUrl.getOrderList, "GET", "payStatus", payStatus, "search", search)).getAsJsonArray(), "orderNum");
    }

    /**
     * Keeps only the second element of api's result, the message the tests compare with the
     * server's error text.
     */
    private static String msg(String url, Object... kv) {
        return api(url, "POST", kv)[1];
    }

    @Test
    public void cartLinesMergeStayInStockAndOrderAtTheirPrice() {
        // An unverified user is enough here; neither cart nor cart checkout checks real name or
        // pay password.
        newUser("13920000021", false);
        String a = addAddress("郑一");
        data(HttpUrl.addCart, "POST", "productId", "1001", "count", "2", "sp1", "颜色 白色");
        data(HttpUrl.addCart, "POST", "productId", "1001", "count", "1", "sp1", "颜色 白色");
        data(HttpUrl.addCart, "POST", "productId", "1001", "count", "1", "sp1", "颜色 黑色");
        data(HttpUrl.addCart, "POST", "productId", "1009", "count", "1", "sp1", "规格 5斤装");
        JsonArray cart = cart();
        // Lines with the same product and sp1 merge: white 2 + 1 makes 3, while the black spec and
        // product 1009 each get a line of their own.
        assertEquals("[3, 1, 1]", ids(cart, "count"));
        String first = cart.get(0).getAsJsonObject().get("cartId").getAsString();
        String second = cart.get(1).getAsJsonObject().get("cartId").getAsString();
        String third = cart.get(2).getAsJsonObject().get("cartId").getAsString();

        assertEquals("购买数量至少为1", msg(HttpUrl.postCartChangeCount, "cartId", first, "count", "0"));
        // Both rejections ask for a total of 501: 501 set directly, and 3 already in the cart plus
        // 498 added.
        assertEquals("库存不足", msg(HttpUrl.postCartChangeCount, "cartId", first, "count", "501"));
        assertEquals("库存不足", msg(HttpUrl.addCart, "productId", "1001", "count", "498", "sp1", "颜色 白色"));
        // A list with one unknown id is rejected whole, so the next line still finds all three
        // lines.
        assertEquals("购物车商品不存在", msg(HttpUrl.postCartDelete, "cartIds", first + ",999"));
        assertEquals(3, cart().size());
        assertEquals("您还没选择商品", msg(HttpUrl.cartBuy, "cartIds", new ArrayList<>(), "receivingAddressId", a));
        assertEquals("地址不存在", msg(HttpUrl.cartBuy, "cartIds", Arrays.asList(first), "receivingAddressId", "999"));

        // Buys the white 1001 line and the 1009 line, leaving the black line in the cart.
        String num = data(HttpUrl.cartBuy, "POST", "cartIds", Arrays.asList(first, third), "receivingAddressId", a);
        // The payTest pays 49.90 for one 1001, so three make 149.70 and the 1009 line adds the
        // other 39.90.
        assertEquals("189.60", order(num).get("payAmount").getAsString());
        assertEquals("[" + second + "]", ids(cart(), "cartId"));
        // Lines that were bought leave the cart, so buying one again fails as unknown.
        assertEquals("购物车商品不存在", msg(HttpUrl.cartBuy, "cartIds", Arrays.asList(first), "receivingAddressId", a));
    }

    @Test
    public void payChecksAuthPayPasswordPasswordThenBalanceAndPaysOnce() {
        // Unverified user, so the pay checks can be passed one by one.
        newUser("13920000022", false);
        String num = buy(addAddress("郑二"), "1001", 1);
        // The results trace the order of checks: 1 without real name, 2 without pay password, 3
        // with a wrong password, 4 with too little balance, 0 once paid.
        assertEquals("1", pay(num));
        data(HttpUrl.realName, "POST", "name", "张三", "idCardNum", "110105199003071239");
        assertEquals("2", pay(num));
        data(HttpUrl.setPayPassWord, "POST", "password", PAY);
        assertEquals("3", json(data(HttpUrl.payByAccount, "POST", "orderNum", num, "password", "111111"))
                .getAsJsonObject().get("payResult").getAsString());
        assertEquals("4", pay(num));
        // Exactly the order's amount, so a paid order leaves 0.00.
        topUp("49.90");
        assertEquals("0", pay(num));
        assertEquals("0.00", balance());
        assertEquals(1, order(num).get("payStatus").getAsInt());
        assertEquals(1, order(num).get("payType").getAsInt());
        // A second payment of the paid order is refused and the balance stays unchanged.
        assertEquals("订单状态已变更，请刷新后重试", msg(HttpUrl.payByAccount, "orderNum", num, "password", PAY));
        assertEquals("0.00", balance());
    }

    @Test
    public void tabCodesPickTheirStatusAndEachStatusAllowsItsActions() {
        newUser("13920000023", true);
        // One top-up pays for both paid orders; the refund puts money back, so the wallet ends at
        // 71.00.
        topUp("200");
        String a = addAddress("郑三"), b = addAddress("郑四");
        String unpaid = buy(a, "1001", 1), paid = buy(a, "1002", 1), refunded = buy(a, "1009", 1);
        pay(paid);
        pay(refunded);
        // Refunds need a paid order, a reason code other than 0, and a remark that is more than
        // blank space.
        assertEquals("该订单当前不能申请退款", msg(HttpUrl.postOrderApplyRefund, "orderNum", unpaid, "remark", "不要了", "refundReason", "1"));
        assertEquals("请选择退款原因", msg(HttpUrl.postOrderApplyRefund, "orderNum", refunded, "remark", "不要了", "refundReason", "0"));
        assertEquals("请输入退款描述", msg(HttpUrl.postOrderApplyRefund, "orderNum", refunded, "remark", " ", "refundReason", "3"));
        data(HttpUrl.postOrderApplyRefund, "POST", "orderNum", refunded, "remark", "不要了", "refundReason", "3");
        assertEquals("71.00", balance());

        // Tab 0 lists every order, newest first; 1 unpaid, 2 paid, 5 refunded; 4, 6 and 7 are
        // empty here, and code 3 is rejected outright.
        assertEquals("[" + refunded + ", " + paid + ", " + unpaid + "]", orders("0", ""));
        assertEquals("[" + unpaid + "]", orders("1", ""));
        assertEquals("[" + paid + "]", orders("2", ""));
        assertEquals("[]", orders("6", ""));
        assertEquals("[]", orders("7", ""));
        assertEquals("[]", orders("4", ""));
        assertEquals("[" + refunded + "]", orders("5", ""));
        // Search matches either an order number or the name of a product in the order.
        assertEquals("[" + paid + "]", orders("0", paid));
        assertEquals("[" + refunded + "]", orders("0", "苹果"));
        assertEquals("订单状态错误", api(HttpUrl.getOrderList, "GET", "payStatus", "3")[1]);

        String paidId = order(paid).get("orderId").getAsString(), refundedId = order(refunded).get("orderId").getAsString();
        data(HttpUrl.postOrderChangeAddress, "POST", "orderId", paidId, "receivingAddressId", b);
        assertEquals(b, order(paid).get("receivingAddressId").getAsString());
        // A paid order can still change address, but a refunded one cannot; deletion is allowed
        // only for the refunded order, and it then leaves tab 0.
        assertEquals("订单已发货或已关闭，不能修改地址", msg(HttpUrl.postOrderChangeAddress, "orderId", refundedId, "receivingAddressId", b));
        assertEquals("该订单当前不能删除", msg(HttpUrl.postOrderDelete, "orderId", paidId));
        data(HttpUrl.postOrderDelete, "POST", "orderId", refundedId);
        assertEquals("[" + paid + ", " + unpaid + "]", orders("0", ""));
    }

    /** An order's goods row bound again, as the list recycles it, shows the spec of the goods it now holds. */
    @Test
    public void reboundGoodsRowShowsItsSpec() {
        // Both adapters take the same goods type, so one loop checks both.
        List<BaseQuickAdapter<NanOrderBean.ProductVoListDTO, BaseViewHolder>> adapters =
                Arrays.asList(new NanOrderGoodsAdapter(0), new NanOrderGoodsAdapter_Detail());
        for (BaseQuickAdapter<NanOrderBean.ProductVoListDTO, BaseViewHolder> adapter : adapters) {
            NanOrderBean.ProductVoListDTO plain = new NanOrderBean.ProductVoListDTO(), specced = new NanOrderBean.ProductVoListDTO();
            specced.setSp1("颜色 白色");
            adapter.setNewData(Arrays.asList(plain, specced));
            // One view holder bound first to the row without sp1 and then to the row with it, as a
            // recycled row would be.
            BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            TextView spec = row.getView(R.id.tv_type);
            assertEquals(View.VISIBLE, spec.getVisibility());
            // The expected text is sp1 with one trailing space.
            assertEquals("颜色 白色 ", spec.getText().toString());
        }
    }
}
