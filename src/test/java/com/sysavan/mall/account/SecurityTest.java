/*
 * Covers the account-security screens reached from the account page. The password-change test
 * walks the form's local checks in order: length, confirmation match, then letters and digits. The
 * server's old-password check comes last, and the test then proves the new password by logging in
 * with it. The two phone-change tests reach the new-phone screen either through the old phone's
 * SMS code or through the login password. Both finish in bindNewPhone, which checks that the
 * stored phone follows the new number and that the screens close.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.login.NanGetCodeActivity;
import com.sysavan.mall.login.NanPhoneCodeLoginActiyity;
import com.sysavan.mall.mine.activity.BindPhoneActivity;
import com.sysavan.mall.mine.activity.NanAccountActivity;
import com.sysavan.mall.mine.activity.NanChangeLoginPassWordActivity;
import com.sysavan.mall.mine.activity.NanVerifyPassWordActivity;

import org.junit.Test;

/** Change the login password, change the bound phone by the old phone's code or by the login password. */
public class SecurityTest extends AccountTestBase {

    @Test
    public void changeLoginPasswordChecksThenLogsInWithTheNewOne() {
        register("13900000501", "abc12345");
        click(account(), R.id.account_login_password);
        NanChangeLoginPassWordActivity change = startedActivity(NanChangeLoginPassWordActivity.class);
        setText(change, R.id.reset_login_password_old, "abc12345");
        // With the confirmation still empty, the submit button stays disabled, so all three fields
        // are required.
        setText(change, R.id.reset_login_password_new, "abc1234");
        assertFalse(change.findViewById(R.id.change_login_pass_put).isEnabled());
        setText(change, R.id.reset_login_password_sure, "abc1234");
        // Seven characters fail this check, while eight characters pass it in the next step, so
        // eight is the minimum.
        clickExpectingToast(change, R.id.change_login_pass_put, "新密码必须大于8位");
        setText(change, R.id.reset_login_password_new, "abcdefgh");
        setText(change, R.id.reset_login_password_sure, "abcdefgi");
        // The confirmation match is checked before the password's makeup.
        clickExpectingToast(change, R.id.change_login_pass_put, "两次输入密码不一致");
        setText(change, R.id.reset_login_password_sure, "abcdefgh");
        // Letters alone fail the rule that a password needs both letters and digits.
        clickExpectingToast(change, R.id.change_login_pass_put, "新密码必须包含数字和字母");
        setText(change, R.id.reset_login_password_new, "xyz98765");
        setText(change, R.id.reset_login_password_sure, "xyz98765");
        // A wrong old password passes every local check; only the server refuses it.
        setText(change, R.id.reset_login_password_old, "abc99999");
        click(change, R.id.change_login_pass_put);
        waitForToast("原密码错误");
        setText(change, R.id.reset_login_password_old, "abc12345");
        click(change, R.id.change_login_pass_put);
        waitFor("changed", change::isFinishing);
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        loggedOut();
        // Signing in with the new password proves the change reached the server.
        signIn("13900000501", "xyz98765");
    }

    @Test
    public void changePhoneByOldPhonesCode() {
        register("13900000502", "abc12345");
        NanAccountActivity account = account();
        click(account, R.id.account_phone_view);
        BindPhoneActivity bind = startedActivity(BindPhoneActivity.class);
        // The phone is masked to its first three and last four digits: 13900000502 shows as
        // 139****0502.
        assertEquals("已绑定手机号：139****0502", ((TextView) bind.findViewById(R.id.bind_phone)).getText().toString());
        click(bind, R.id.change_phone);
        NanGetCodeActivity oldCode = startedActivity(NanGetCodeActivity.class);
        // The old phone's code proves ownership before the new-number screen opens.
        typeInto(oldCode.findViewById(R.id.icv), code("13900000502"));

        NanPhoneCodeLoginActiyity newPhone = next(NanPhoneCodeLoginActiyity.class);
        // a phone another account uses is refused when its code is asked for
        setText(newPhone, R.id.phoneCode_edit, "13800000001");
        click(newPhone, R.id.phoneCode_btn);
        // The code screen still opens; the refusal arrives afterwards as a toast.
        startedActivity(NanGetCodeActivity.class);
        waitForToast("该手机号已被绑定");

        bindNewPhone(newPhone, "13900000512");
        assertTrue(bind.isFinishing() && oldCode.isFinishing());
        // Resuming by hand makes the account page read the stored phone again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(account);
        assertEquals("139****0512", ((TextView) account.findViewById(R.id.account_phone)).getText().toString());
    }

    @Test
    public void changePhoneByLoginPasswordWhenOldPhoneIsLost() {
        register("13900000503", "abc12345");
        click(account(), R.id.account_phone_view);
        click(startedActivity(BindPhoneActivity.class), R.id.phone_fail);
        NanVerifyPassWordActivity verify = startedActivity(NanVerifyPassWordActivity.class);
        // The verify button stays disabled until a password is typed.
        assertFalse(verify.findViewById(R.id.verify_password_btn).isEnabled());
        // One character short of the real password, so the server answers that the password is
        // wrong.
        setText(verify, R.id.verify_login_password, "abc1234");
        click(verify, R.id.verify_password_btn);
        waitForToast("密码错误");
        setText(verify, R.id.verify_login_password, "abc12345");
        click(verify, R.id.verify_password_btn);

        bindNewPhone(next(NanPhoneCodeLoginActiyity.class), "13900000513");
        assertTrue(verify.isFinishing());
        loggedOut();
        // The old password together with the new phone logs in, so the binding changed the login
        // phone.
        signIn("13900000513", "abc12345");
    }

    /** New phone → its code → bound: the stored phone follows and the chain closes. */
    private static void bindNewPhone(NanPhoneCodeLoginActiyity newPhone, String phone) {
        // Requests and types the new phone's code; success must store the phone and close both the
        // code screen and the phone screen.
        setText(newPhone, R.id.phoneCode_edit, phone);
        click(newPhone, R.id.phoneCode_btn);
        NanGetCodeActivity newCode = startedActivity(NanGetCodeActivity.class);
        typeInto(newCode.findViewById(R.id.icv), code(phone));
        waitForToast("绑定成功");
        assertEquals(phone, SharePref.local().getUserPhone());
        assertTrue(newCode.isFinishing() && newPhone.isFinishing());
    }
}
