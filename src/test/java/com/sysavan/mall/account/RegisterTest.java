/*
 * Registers a new phone starting from the login-gated Mine tab, checking the register form's
 * toasts in the order it raises them: empty phone, bad format, missing code, missing password,
 * unticked agreement. Registration must end on the real-name screen with the app logged in. It
 * must also leave the IM client signed in as "hx" plus the server user id, with the phone stored
 * locally. It then confirms that a second registration of the same phone is refused as soon as a
 * code is requested.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.login.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register with phone, SMS code and password from a login-gated tab; ends on the real-name screen. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerFromMineTabEndsOnRealNameLoggedInToServerAndIm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        NanLoginActivity login = startedActivity(NanLoginActivity.class);
        // Switches the login screen to its register form.
        click(login, R.id.Register_btn_click);

        clickExpectingToast(login, R.id.tv_getCode, "请输入手机号码");
        // Ten digits: too short, so the format toast appears.
        setText(login, R.id.register_phone, "1390000101");
        clickExpectingToast(login, R.id.tv_getCode, "手机号码格式不正确");
        setText(login, R.id.register_phone, "13900000101");
        click(login, R.id.tv_getCode);
        // Reads the code issued for this phone so it can be typed into the form.
        String code = code("13900000101");
        waitForToast("验证码已发送");

        clickExpectingToast(login, R.id.btn_registerNew, "请输入手机验证码");
        setText(login, R.id.register_code, code);
        clickExpectingToast(login, R.id.btn_registerNew, "请输入密码");
        setText(login, R.id.register_password, "abc12345");
        clickExpectingToast(login, R.id.btn_registerNew, "请先阅读并同意下方服务条款");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_registerNew);

        next(RealNameActivity.class);
        assertTrue(PrefUtil.isLogin());
        String userId = SharePref.user().getUserId();
        // The IM user name is derived from the server id: an id of 42 would give "hx42".
        assertEquals("hx" + userId, EMClient.getInstance().getCurrentUser());
        assertEquals("13900000101", SharePref.local().getUserPhone());
        // The login screen stays open beneath the real-name screen.
        assertFalse(login.isFinishing());

        // the same phone cannot register twice, not even for the code
        EMClient.getInstance().logout(true);
        // A fresh login screen; asking for a code for the already registered phone is refused with
        // the already-registered toast.
        NanLoginActivity again = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(again, R.id.Register_btn_click);
        setText(again, R.id.register_phone, "13900000101");
        click(again, R.id.tv_getCode);
        waitForToast("该手机号已注册，请直接登录");
    }
}
