/*
 * Tests the Mine tab and the settings screens against server state that is set up through
 * endpoints before the screens open. One test checks the profile, the order badges, the banner,
 * pull-to-refresh and the screen each entry starts. Others check that the login switches and the
 * friend-search choices are stored on the server and enforced there, read back with setting(), and
 * that a block made through an endpoint shows in the blacklist and can be removed from it. Screen
 * updates are asynchronous, so results are polled with waitFor rather than asserted at once.
 */
package com.sysavan.mall.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.main.fragment.GoodsDetailActivity;
import com.sysavan.mall.mine.activity.NanAccountActivity;
import com.sysavan.mall.mine.activity.NanAddMeTypeActivity;
import com.sysavan.mall.mine.activity.NanBlackFriendBookActivity;
import com.sysavan.mall.mine.activity.NanLoginSetActivity;
import com.sysavan.mall.mine.activity.NanPrivacySetActivity;
import com.sysavan.mall.mine.activity.NanSettingActivity;
import com.sysavan.mall.mine.fragment.NanMineFragment;
import com.sysavan.mall.view.banner.GoodsImageStringBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import q.rorbin.badgeview.QBadgeView;

/** Mine tab, login-security switches, who may find me, blacklist. */
public class MineJobsTest extends MineTestBase {

    /**
     * Needs an address on the server already, or get(0) throws; it buys one unit at the first
     * listed address.
     */
    private static String buy(String productId) {
        String address = list(HttpUrl.getAddressList).get(0).getAsJsonObject().get("receivingAddressId").getAsString();
        return data(HttpUrl.straightBuy, "POST", "productId", productId, "count", "1", "receivingAddressId", address);
    }

    /**
     * The badge view is taken as the second child of the entry's parent, so this breaks if the
     * layout puts anything else in that slot.
     */
    private static int badge(View mine, int id) {
        return ((QBadgeView) ((ViewGroup) mine.findViewById(id).getParent()).getChildAt(1)).getBadgeNumber();
    }

    /**
     * Reads from the Mine fragment's view rather than from an activity.
     */
    private static String text(View mine, int id) {
        return ((android.widget.TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the settings from the server on every call, so waitFor sees changes as soon as they
     * are stored.
     */
    private static String setting(String key) {
        return JsonParser.parseString(data(HttpUrl.getUserInfoSet, "GET")).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void mineTabShowsProfileBadgesAndBannerAndPullRefreshes() {
        newUser("13930000001");
        JsonObject me = JsonParser.parseString(data(HttpUrl.UserInfo, "GET")).getAsJsonObject();
        addAddress("王五", "1");
        // One unpaid order, so the to-pay badge (tv_dfk) should read 1 while tv_dfh stays 0.
        buy("1009");
        MainActivity main = mineTab();
        // get() throws if the Mine fragment was not added by the tab tap.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NanMineFragment).findFirst().get().getView();
        // Both the ID text built from southId and the badge load asynchronously, so the test waits
        // on both together.
        waitFor("profile", () -> text(mine, R.id.tv_id).equals("ID:" + me.get("southId").getAsString())
                && badge(mine, R.id.tv_dfk) == 1);
        // The expected default name carries the last four digits of the phone: 0001 here and 0005
        // in the blacklist test.
        assertEquals("用户0001", text(mine, R.id.tv_name));
        assertEquals(0, badge(mine, R.id.tv_dfh));
        GoodsImageStringBanner banner = mine.findViewById(R.id.img_top_banner);
        waitFor("banner", () -> banner.getViewPager().getAdapter() != null);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());

        // The nickname and a second order change only on the server; autoRefresh must fetch both,
        // giving the new name and a badge of 2.
        data(HttpUrl.ChangeNickName, "POST", "nickname", "小七");
        buy("1003");
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor("refreshed", () -> text(mine, R.id.tv_name).equals("小七") && badge(mine, R.id.tv_dfk) == 2);

        // The first banner page leads to goods detail for product 1009.
        banner.getViewPager().getChildAt(0).performClick();
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1009", goods.getStringExtra("productId"));

        // Pairs each entry's view id with the simple class name of the activity it should start;
        // two entries lead to the QR screen, and the wallet entry is expected to open the
        // real-name screen for this user, who was registered without the real-name step.
        Object[][] entries = {{R.id.tv_address_manage, "NanChooseAddressActivity"}, {R.id.tv_feedback, "NanFeedbackActivity"},
                {R.id.tv_setting, "NanSettingActivity"}, {R.id.iv_qrcode, "NanQRCodeActivity"}, {R.id.tv_share, "NanQRCodeActivity"},
                {R.id.tv_policy, "WebviewActivity"}, {R.id.tv_dfh, "NanOrderManageActivity"}, {R.id.tv_tk, "NanThOrderManageActivity"},
                {R.id.tv_red_record, "NanEnvelopeListActivity"}, {R.id.tv_my_card, "MineBankCardActivity"},
                {R.id.tv_my_wallet, "RealNameActivity"}, {R.id.cl_user, "UserDetail_Set"}};
        for (Object[] e : entries) {
            // getNextStartedActivity removes the intent it returns, and mineTab cleared earlier
            // ones, so each pass sees only what its own click started; a null is reported through
            // the message.
            click(main, (int) e[0]);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matching on "." plus the simple name ignores the package but does not accept a class
            // whose name only ends with the same letters.
            assertTrue(e[1] + " from " + started, started != null && started.getComponent().getClassName().endsWith("." + e[1]));
        }
    }

    @Test
    public void loginSwitchesAreKeptOnTheServer() {
        newUser("13930000002");
        click(mineTab(), R.id.tv_setting);
        click(startedActivity(NanSettingActivity.class), R.id.account_set);
        click(startedActivity(NanAccountActivity.class), R.id.account_login_set);
        NanLoginSetActivity set = startedActivity(NanLoginSetActivity.class);
        View pass = set.findViewById(R.id.login_set_password), code = set.findViewById(R.id.login_set_code),
                device = set.findViewById(R.id.login_set_newDevice);
        // A new user starts with all three switches on.
        waitFor("switches", () -> on(pass) && on(code) && on(device));

        click(set, R.id.login_set_password);
        waitFor("password login off", () -> setting("isPasswordLogin").equals("0"));
        // Turning SMS login off as well is refused with a toast, and the server keeps it at 1,
        // since at least one of the two login ways must stay on.
        click(set, R.id.login_set_code);
        toast("密码登录和验证码登录至少保留一种");
        assertEquals("1", setting("isSmsLogin"));
        click(set, R.id.login_set_newDevice);
        waitFor("new device check off", () -> setting("isNewEquipmentSms").equals("0"));

        // A fresh screen reads the switches from the server, which shows that the earlier changes
        // were stored.
        NanLoginSetActivity again = org.robolectric.Robolectric.buildActivity(NanLoginSetActivity.class).setup().get();
        waitFor("kept", () -> on(again.findViewById(R.id.login_set_code)));
        assertFalse(on(again.findViewById(R.id.login_set_password)));
        assertFalse(on(again.findViewById(R.id.login_set_newDevice)));
        // Index 1 of api's result holds the server's message; password login is now refused with
        // it.
        assertEquals("您已关闭密码登录，请使用验证码登录",
                api(HttpUrl.accountLogin, "POST", "phoneNum", "13930000002", "password", PASSWORD)[1]);
    }

    @Test
    public void whoMayFindAndAddMe() {
        newUser("13930000003");
        click(mineTab(), R.id.tv_setting);
        click(startedActivity(NanSettingActivity.class), R.id.account_privacy);
        click(startedActivity(NanPrivacySetActivity.class), R.id.privacy_add);
        NanAddMeTypeActivity add = startedActivity(NanAddMeTypeActivity.class);
        View rows = add.findViewById(R.id.allow_id_lin);
        // At first, searching is allowed and the rows for each search method are visible.
        waitFor("settings", () -> on(add.findViewById(R.id.allow_search)) && rows.getVisibility() == View.VISIBLE);

        // Turning off phone search changes only isPhoneSearch.
        click(add, R.id.allow_search_phone);
        waitFor("phone search off", () -> setting("isPhoneSearch").equals("0"));
        // Turning off allow_search hides the method rows and sets isAllowFriend to 0, but
        // isSouthIdSearch stays 1, so the method settings are not reset.
        click(add, R.id.allow_search);
        waitFor("rows hidden", () -> rows.getVisibility() == View.GONE);
        assertEquals("0", setting("isAllowFriend"));
        assertEquals("1", setting("isSouthIdSearch"));
        // Turning it back on shows the rows again, with phone search still off as it was left.
        click(add, R.id.allow_search);
        waitFor("rows shown", () -> rows.getVisibility() == View.VISIBLE);
        assertFalse(on(add.findViewById(R.id.allow_search_phone)));
        assertEquals("1", setting("isAllowFriend"));
    }

    @Test
    public void blacklistShowsWhoTheServerHasAndRemovesThem() {
        // The user to be blocked is only registered through endpoints and never signed in; its
        // userId comes from the register response.
        data(HttpUrl.sendCode, "GET", "phoneNum", "13930000005", "type", "1");
        JsonObject blocked = JsonParser.parseString(data(HttpUrl.register, "POST", "phoneNum", "13930000005",
                "smsCode", server.lastCode("13930000005"), "password", PASSWORD)).getAsJsonObject();
        // newUser then signs in as the blocking user.
        newUser("13930000004");
        // as a block from the friend's profile records it
        data(HttpUrl.RemoveOrJoin, "POST", "friendUserId", blocked.get("userId").getAsString());

        click(mineTab(), R.id.tv_setting);
        click(startedActivity(NanSettingActivity.class), R.id.account_privacy);
        click(startedActivity(NanPrivacySetActivity.class), R.id.privacy_black);
        NanBlackFriendBookActivity black = startedActivity(NanBlackFriendBookActivity.class);
        RecyclerView rows = black.findViewById(R.id.black_book_Recycler);
        waitRows(rows, 1);
        // The blocked user's default name ends with 0005, the last four digits of its phone.
        assertEquals("用户0005", ((android.widget.TextView) row(rows, 0).findViewById(R.id.black_user_name)).getText().toString());

        // In this test a tap on the row removes the block directly, with a toast and no
        // confirmation dialog.
        row(rows, 0).performClick();
        toast("移除成功");
        waitRows(rows, 0);
        // The server's blacklist is empty afterwards as well.
        assertEquals(0, list(HttpUrl.FriendBlacks).size());
    }
}
