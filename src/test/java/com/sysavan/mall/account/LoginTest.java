/*
 * Drives the two login paths through real activities under Robolectric, each test first
 * registering a phone and then logging out. The password test walks the login screen's checks in
 * the order it runs them: empty phone, phone format, empty password, unticked agreement, then a
 * wrong password and finally the right one. The SMS test goes from the login screen to phone entry
 * and then to code entry. Success is judged by the stored login flag, the IM client's session and
 * which screens have finished; mineShown looks through MainActivity's fragments to confirm the
 * gated tab opened.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.NanGetCodeActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.login.NanPhoneCodeLoginActiyity;
import com.sysavan.mall.mine.fragment.NanMineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in from a login-gated tab, by password and by SMS code. */
public class LoginTest extends AccountTestBase {

    @Test
    public void passwordLoginFromMineTabOpensTheTab() {
        // The assertion below expects the login screen to arrive prefilled with this registered
        // phone.
        register("13900000201", "abc12345");
        loggedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, tapping the Mine tab must start the login screen instead of showing
        // the tab.
        click(main, R.id.ll_mine);
        NanLoginActivity login = startedActivity(NanLoginActivity.class);
        assertEquals("13900000201", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());

        setText(login, R.id.login_phone, "");
        clickExpectingToast(login, R.id.btn_login, "请输入手机号码");
        // Ten digits starting with 2 fail the format check, so the next toast is about the format
        // and not the password.
        setText(login, R.id.login_phone, "2390000020");
        clickExpectingToast(login, R.id.btn_login, "手机号码格式不正确");
        setText(login, R.id.login_phone, "13900000201");
        clickExpectingToast(login, R.id.btn_login, "请输入密码");
        // One character short of the real password: it passes every local check and only the
        // server refuses it, so the login flag stays false.
        setText(login, R.id.login_password, "abc1234");
        clickExpectingToast(login, R.id.btn_login, "请先阅读并同意下方服务条款");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        assertFalse(PrefUtil.isLogin());

        setText(login, R.id.login_password, "abc12345");
        click(login, R.id.btn_login);
        // Login completes asynchronously, so the test polls until the screen closes itself.
        waitFor("login", login::isFinishing);
        assertEquals(NanLoginActivity.LOGIN, shadowOf(login).getResultCode());
        assertTrue(PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore());
        // Robolectric does not hand this result back to the caller on its own, so it is delivered
        // by hand; MainActivity should then switch to Mine.
        shadowOf(main).receiveResult(login.getIntent(), NanLoginActivity.LOGIN, null);
        idle();
        assertTrue(mineShown(main));
    }

    @Test
    public void smsCodeLoginClosesTheLoginScreens() {
        register("13900000202", "abc12345");
        loggedOut();
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(login, R.id.for_phone_code);
        NanPhoneCodeLoginActiyity phone = startedActivity(NanPhoneCodeLoginActiyity.class);
        // The send-code button stays disabled until a phone number is typed.
        assertFalse(phone.findViewById(R.id.phoneCode_btn).isEnabled());
        setText(phone, R.id.phoneCode_edit, "13900000202");
        assertTrue(phone.findViewById(R.id.phoneCode_btn).isEnabled());
        click(phone, R.id.phoneCode_btn);

        NanGetCodeActivity codeScreen = startedActivity(NanGetCodeActivity.class);
        String code = code("13900000202");
        // Chooses a wrong code that can never equal the real one: "1111" when the real code is
        // "0000", otherwise "0000".
        typeInto(codeScreen.findViewById(R.id.icv), code.equals("0000") ? "1111" : "0000");
        waitForToast("验证码错误");
        typeInto(codeScreen.findViewById(R.id.icv), code);
        waitFor("code login", codeScreen::isFinishing);
        assertTrue(PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore());
        // A successful code login closes the whole chain, including the password screen and the
        // phone-entry screen beneath it.
        assertTrue(login.isFinishing() && phone.isFinishing());
    }

    /**
     * Returns true only when an attached NanMineFragment is visible; other tabs' fragments are
     * skipped, and an empty fragment list gives false.
     */
    private static boolean mineShown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NanMineFragment && f.isVisible()) return true;
        }
        return false;
    }
}
