/*
 * Drives the forgot-password flow through the app's screens twice: once from the login screen's
 * forgot button after logging out, and once from the change-password screen under Settings while
 * logged in. Both go through resetByCode, which fills the phone screen, types the server's SMS
 * code into the code boxes, then makes the reset screen show its empty-password, missing-repeat
 * and mismatch toasts before submitting.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertTrue;

import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.login.NanGetCodeActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.login.NanPhoneCodeLoginActiyity;
import com.sysavan.mall.login.ReSetPassWordActivity;
import com.sysavan.mall.mine.activity.NanChangeLoginPassWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Reset a forgotten login password by SMS code, from the login screen and from Settings. */
public class ForgotPasswordTest extends AccountTestBase {

    @Test
    public void resetFromLoginScreensForgotButton() {
        register("13900000301", "abc12345");
        // Logging out lets the new password be proven by a full sign-in afterwards.
        loggedOut();
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(login, R.id.for_btn);
        resetByCode("13900000301", "new12345");
        // signIn waits for both the stored login and the IM login, so the server must accept the
        // new password.
        signIn("13900000301", "new12345");
        assertTrue(PrefUtil.isLogin());
    }

    @Test
    public void resetFromSettingsClosesTheChain() {
        register("13900000302", "abc12345");
        click(account(), R.id.account_login_password);
        NanChangeLoginPassWordActivity change = startedActivity(NanChangeLoginPassWordActivity.class);
        click(change, R.id.forger_old_btn);
        resetByCode("13900000302", "new12345");
        // The change-password screen that opened the chain finishes as well once the reset
        // completes.
        assertTrue(change.isFinishing());
    }

    /** Phone screen → code screen → new password screen, with the reset screen's own checks. */
    private static void resetByCode(String phone, String password) {
        NanPhoneCodeLoginActiyity phoneScreen = startedActivity(NanPhoneCodeLoginActiyity.class);
        setText(phoneScreen, R.id.phoneCode_edit, phone);
        click(phoneScreen, R.id.phoneCode_btn);
        NanGetCodeActivity codeScreen = startedActivity(NanGetCodeActivity.class);
        typeInto(codeScreen.findViewById(R.id.icv), code(phone));
        // next discards intents that name no component before expecting the reset screen.
        ReSetPassWordActivity reset = next(ReSetPassWordActivity.class);

        clickExpectingToast(reset, R.id.phoneCode_btn, "请输入您的登录密码");
        setText(reset, R.id.reset_pass_one, password);
        clickExpectingToast(reset, R.id.phoneCode_btn, "请再次输入你的登录密码");
        setText(reset, R.id.reset_pass_two, password + "x");
        clickExpectingToast(reset, R.id.phoneCode_btn, "两次输入密码不一致");
        setText(reset, R.id.reset_pass_two, password);
        click(reset, R.id.phoneCode_btn);
        waitFor("reset", reset::isFinishing);
        // A completed reset closes every screen opened for it, not only the reset screen.
        assertTrue(codeScreen.isFinishing() && phoneScreen.isFinishing());
    }
}
