/*
 * Walks the buying flows under Robolectric against the test server: finding a product through
 * search, the detail screen's pictures, address and spec dialog, adding to the cart and buying
 * now. When the app is a guest, the detail screen starts the login screen for a result; logInFrom
 * signs in there and hands the result back, and the cart or buy action that was waiting goes on.
 * Results are checked on screen and also through the server's cart and order endpoints.
 */
package com.sysavan.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.main.activity.ConfirmOrderActivity_Detail;
import com.sysavan.mall.main.activity.ConfirmPayActivity;
import com.sysavan.mall.main.activity.GoodsListActivity;
import com.sysavan.mall.main.dialog.ChoosePayTypeDialog;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Goods detail, add to cart, buy now; a guest goes through login and the action goes on. */
public class BuyJobsTest extends GoodsTestBase {

    /** Home → search box → keyword → first hit's detail, as a user finds a product. */
    private static GoodsDetailActivity detailOf(String keyword, String name) {
        // Opens home and taps its search box, which starts an unfiltered goods list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.et_search);
        GoodsListActivity list = startedActivity(GoodsListActivity.class);
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        // Waits for the first page of 10 before searching, so the later wait for 1 row sees the
        // search answer and not the first load.
        filled(goods, 10);
        ((EditText) list.findViewById(R.id.et_search)).setText(keyword);
        ((EditText) list.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        filled(goods, 1);
        clickRow(goods, 0);
        GoodsDetailActivity d = startedActivity(GoodsDetailActivity.class);
        // The detail loads later, so this waits until the name shown matches the product asked
        // for.
        waitFor("detail", () -> text(d, R.id.tv_goods_name).equals(name));
        return d;
    }

    /** The login screen the detail page opened: logs in there and hands its result back, as Android does. */
    private static void logInFrom(GoodsDetailActivity d, String phone) {
        // Keeps the exact intent the detail asked with, because the result handed back below must
        // carry the same request.
        Intent asked = shadowOf(d).getNextStartedActivityForResult().intent;
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class, asked).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        // Logging in must end the screen with the LOGIN result code, which is what the detail
        // screen acts on.
        assertEquals(NanLoginActivity.LOGIN, shadowOf(login).getResultCode());
        // Clears what the login started, so later checks of started screens see only what the
        // detail does next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Hands the result back with no data, the same way Android returns it to the detail
        // screen.
        shadowOf(d).receiveResult(asked, shadowOf(login).getResultCode(), null);
        idle();
    }

    /** A user known to the server while the app is a guest. */
    private static void guestWithAccount(String phone, boolean verified, boolean address) {
        // A third argument of "1" makes the address the default, as the detail test shows when the
        // 1-flagged address is picked.
        newUser(phone, verified);
        if (address) addAddress("李四", "浙江省杭州市西湖区", "1");
        // Clearing the stored login and the IM session makes the app a guest while the server
        // keeps the account.
        PrefUtil.clearSharePrefInfo();
        EMClient.getInstance().logout(true);
    }

    private static JsonArray cart() {
        // The cart endpoint's data is a JSON array of cart lines, oldest first, as the second-line
        // check reads it.
        return JsonParser.parseString(data(HttpUrl.getCartList, "GET")).getAsJsonArray();
    }

    @Test
    public void detailShowsPicturesPriceSpecsAndAddress() {
        newUser("13910000001", false);
        addAddress("李四", "浙江省杭州市西湖区", "0");
        addAddress("王五", "广东省深圳市南山区", "1");
        GoodsDetailActivity d = detailOf("T恤", "纯棉圆领短袖T恤 男款");
        assertEquals("￥49.90", text(d, R.id.tv_goods_price));
        assertEquals("月销：3260", text(d, R.id.tv_sale_month));
        assertEquals("1/3", text(d, R.id.tv_indicator));
        assertEquals(3, ((GoodsImageStringBanner) d.findViewById(R.id.img_banner)).getViewPager().getAdapter().getCount());
        assertEquals(3, ((LinearLayout) d.findViewById(R.id.ll_container_tag)).getChildCount());
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.ll_container_bottom_image)).getChildCount());
        // Of the two addresses, the one added with flag 1 is shown first as the default.
        waitFor("default address", () -> text(d, R.id.tv_address).equals("配送至：广东省深圳市南山区文三路1号"));
        click(d, R.id.ll_address);
        // Picking row 0 in the address dialog switches delivery to the first address added.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0);
        assertEquals("配送至：浙江省杭州市西湖区文三路1号", text(d, R.id.tv_address));
        click(d, R.id.rl_comment);
        toast("暂时没有评论哦~");

        click(d, R.id.ll_spec);
        Dialog spec = ShadowDialog.getLatestDialog();
        // The count starts at 1, so decreasing it is refused with a toast.
        click(spec, R.id.ll_minus);
        toast("受不了了，宝贝不能再减少了哦");
        click(spec, R.id.tv_buy);
        toast("请选择颜色");
        // chooseSpec's arguments are the spec row and option: row 0 option 1 gives black, row 1
        // option 2 gives XL.
        chooseSpec(0, 1);
        click(spec, R.id.tv_cart);
        toast("请选择尺码");
        chooseSpec(1, 2);
        click(spec, R.id.ll_add);
        click(spec, R.id.ll_add);
        click(spec, R.id.ll_minus);
        click(spec, R.id.ll_cancel);
        // One count starts at 1, then two increases and one decrease make 2; cancelling keeps the
        // choice and shows it on the page.
        assertEquals("已选：黑色/XL/2件", text(d, R.id.tv_spec));
        assertEquals(1, ((LinearLayout) d.findViewById(R.id.ll_container_spec_image)).getChildCount());

        // the choice stays for the next dialog; an unverified buyer is sent to the real-name check
        click(d, R.id.tv_buy);
        // The next dialog opens with the choice still set, so confirming goes straight to the
        // order with 2 items.
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        ConfirmOrderActivity_Detail order = startedActivity(ConfirmOrderActivity_Detail.class);
        assertEquals("×2", text(order, R.id.tv_goods_number));
        click(order, R.id.tv_submit);
        // This user was made unverified, so submitting shows a dialog asking for the real-name
        // check.
        assertTrue(dialogText(), dialogText().contains("实名认证"));
    }

    @Test
    public void guestAddsChosenSpecToCartAfterLogin() {
        guestWithAccount("13910000002", false, false);
        GoodsDetailActivity d = detailOf("T恤", "纯棉圆领短袖T恤 男款");
        click(d, R.id.tv_cart);
        Dialog spec = ShadowDialog.getLatestDialog();
        chooseSpec(0, 1);
        chooseSpec(1, 1);
        click(spec, R.id.ll_add);
        // As a guest, confirming starts the login screen instead of adding.
        click(spec, R.id.tv_confirm);
        logInFrom(d, "13910000002");
        // The success text appears in a new dialog once the waiting add has run after login.
        waitFor("added", () -> ShadowDialog.getLatestDialog() != spec && dialogText().contains("加入购物车成功"));
        JsonObject line = cart().get(0).getAsJsonObject();
        assertEquals("1001", line.get("productId").getAsString());
        assertEquals("颜色 黑色", line.get("sp1").getAsString());
        assertEquals("尺码 L", line.get("sp2").getAsString());
        // Count 1 plus one increase gives the 2 stored on the cart line.
        assertEquals(2, line.get("count").getAsInt());

        click(d, R.id.ll_spec);
        chooseSpec(0, 0);
        Dialog again = ShadowDialog.getLatestDialog();
        // Once logged in, the cart button adds right away; a different colour makes a second line
        // instead of raising the first line's count.
        click(again, R.id.tv_cart);
        waitFor("second line", () -> cart().size() == 2);
        assertEquals("颜色 白色", cart().get(1).getAsJsonObject().get("sp1").getAsString());
        // buying needs an address, and this user has none
        click(d, R.id.ll_spec);
        click(ShadowDialog.getLatestDialog(), R.id.tv_buy);
        toast("请填写收货地址");
    }

    @Test
    public void guestBuysNowAfterLoginAndSubmitsTheOrder() {
        guestWithAccount("13910000003", true, true);
        GoodsDetailActivity d = detailOf("苹果", "烟台红富士苹果 新鲜水果");
        click(d, R.id.tv_buy);
        Dialog spec = ShadowDialog.getLatestDialog();
        click(spec, R.id.tv_confirm);
        // Confirming with no spec chosen is refused before any login is asked for.
        toast("请选择规格");
        chooseSpec(0, 0);
        click(spec, R.id.ll_add);
        click(spec, R.id.ll_add);
        // Count 1 plus two increases makes 3; confirming as a guest starts the login screen.
        click(spec, R.id.tv_confirm);
        logInFrom(d, "13910000003");

        // After login the waiting buy opens the order screen itself, so this waits for it to
        // start.
        ConfirmOrderActivity_Detail order = waitStarted(ConfirmOrderActivity_Detail.class);
        assertEquals("烟台红富士苹果 新鲜水果", text(order, R.id.tv_goods_name));
        assertEquals("×3", text(order, R.id.tv_goods_number));
        assertEquals("规格 5斤装", text(order, R.id.tv_type));
        assertEquals("李四", text(order, R.id.tv_user_name));
        // 3 boxes at 39.90 each give a total of 119.7.
        assertEquals("￥119.7", text(order, R.id.tv_total_price_little));
        click(order, R.id.tv_submit);
        toast("请选择支付方式");
        click(order, R.id.rl_pay_type);
        // The pay-type dialog need not be the latest dialog, so it is found among all dialogs
        // shown.
        for (Dialog pick : ShadowDialog.getShownDialogs()) if (pick instanceof ChoosePayTypeDialog) click(pick, R.id.tv_submit);
        assertEquals("钱包支付", text(order, R.id.tv_pay_type));
        ((EditText) order.findViewById(R.id.et_remark)).setText("尽快发货");
        click(order, R.id.tv_submit);

        waitFor("pay screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // Wallet pay is handed to the pay screen as pay_type 1 with the order total.
        assertEquals(1, pay.getIntExtra("pay_type", 0));
        assertEquals(119.7, pay.getDoubleExtra("total_price", 0), 0);
        assertTrue(order.isFinishing());
        // The order number the pay screen got is looked up on the server to check the price,
        // remark and spec were saved.
        String placed = data(HttpUrl.getOrderInfo, "GET", "orderNum", pay.getStringExtra("order_number"));
        assertTrue(placed, placed.contains("119.70") && placed.contains("尽快发货") && placed.contains("规格 5斤装"));
    }
}
