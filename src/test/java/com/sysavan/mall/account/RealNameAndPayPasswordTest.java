/*
 * Covers the real-name check, first-time pay password setup, and resetting the pay password after
 * a second identity check. NAME and ID form the pair the checks accept; a different ID number with
 * the same name is refused. realNamed registers and passes the real-name check so that later tests
 * start at the pay-password screen. The reset test reaches the identity screen from the wallet's
 * charge keypad, where find locates the forgot-password link by its text. Each form's validation
 * messages are checked in the order the screen raises them.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.MakePayPassWordActivity;
import com.sysavan.mall.login.MakeSurePayPassWordActivity;
import com.sysavan.mall.login.RealNameActivity;
import com.sysavan.mall.main.activity.ChangePayWordIdentityActivity;
import com.sysavan.mall.main.activity.NanChangePayWordActivity;
import com.sysavan.mall.wallet.MineWalletActivity;
import com.sysavan.mall.wallet.WalletChargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Real name by typed name and ID number, set the pay password, reset it after the ID check. */
public class RealNameAndPayPasswordTest extends AccountTestBase {

    /**
     * The ID ends in the check character X; the tests also pass it in lowercase.
     */
    static final String NAME = "张三", ID = "11010519491231002X";

    @Test
    public void realNameByTypedNameAndIdAfterRegistering() {
        // register returns the intent used to open the real-name screen that registration leads
        // to.
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class,
                register("13900000401", "abc12345")).setup().get();
        click(real, R.id.real_qr);
        // The OCR scan fails here with this error toast, so the test falls back to typed entry.
        waitForToast("登录OCR sdk失败！errorCode= -10000 ;errorMsg=OCR服务不可用");

        clickExpectingToast(real, R.id.real_put, "请输入您的姓名");
        setText(real, R.id.real_name_name, NAME);
        clickExpectingToast(real, R.id.real_put, "请输入你的身份证号");
        // Same digits as ID but with 1 in place of X; the mismatch toast comes back and the auth
        // flag stays false.
        setText(real, R.id.real_idNumber, "110105194912310021");
        click(real, R.id.real_put);
        waitForToast("身份证号与姓名不符");
        assertFalse(PrefUtil.isHaveAuth());

        // A lowercase x still passes, and the pay-password screen opens next.
        setText(real, R.id.real_idNumber, ID.toLowerCase());
        click(real, R.id.real_put);
        next(MakePayPassWordActivity.class);
        assertTrue(PrefUtil.isHaveAuth());
    }

    @Test
    public void payPasswordTypedTwiceThenMain() {
        MakePayPassWordActivity make = realNamed("13900000402");
        typeInto(make.findViewById(R.id.pay_PassWord), "123456");
        MakeSurePayPassWordActivity sure = startedActivity(MakeSurePayPassWordActivity.class);
        // A second entry that differs shows a toast and closes the confirm screen, leaving the
        // first entry screen open.
        typeInto(sure.findViewById(R.id.paySure_PassWord), "654321");
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(sure.isFinishing());

        // The first screen stayed open, so the password is typed there again.
        typeInto(make.findViewById(R.id.pay_PassWord), "123456");
        sure = startedActivity(MakeSurePayPassWordActivity.class);
        typeInto(sure.findViewById(R.id.paySure_PassWord), "123456");
        // Matching entries end on MainActivity with a success toast and the pay-password flag set.
        next(MainActivity.class);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtil.isSetPayPassword());
    }

    @Test
    public void payPasswordResetFromChargeKeypadAfterIdCheck() {
        MakePayPassWordActivity make = realNamed("13900000403");
        typeInto(make.findViewById(R.id.pay_PassWord), "123456");
        typeInto(startedActivity(MakeSurePayPassWordActivity.class).findViewById(R.id.paySure_PassWord), "123456");
        next(MainActivity.class);

        click(mine(), R.id.tv_my_wallet);
        click(startedActivity(MineWalletActivity.class), R.id.wallet_PutMoney_Lin);
        WalletChargeActivity charge = startedActivity(WalletChargeActivity.class);
        setText(charge, R.id.charge_Money_number, "100");
        // The bank card label fills in asynchronously; the test treats a full-width opening
        // parenthesis in it as the card having loaded.
        waitFor("bank card", () -> ((TextView) charge.findViewById(R.id.chargeBank_name)).getText().toString().contains("（"));
        click(charge, R.id.btn_charge);
        // The keypad dialog's forgot-password link is found by its exact text "忘记密码?" rather than
        // by an id.
        find(latestDialog().getWindow().getDecorView(), "忘记密码?").performClick();
        idle();

        ChangePayWordIdentityActivity identity = startedActivity(ChangePayWordIdentityActivity.class);
        clickExpectingToast(identity, R.id.btn_changePayWord_Next, "请输入您的姓名");
        setText(identity, R.id.changePayWord_name, NAME);
        clickExpectingToast(identity, R.id.btn_changePayWord_Next, "请输入你的身份证号");
        // A mismatched ID here is reported in a dialog instead of a toast.
        setText(identity, R.id.changePayWord_Idard, "440304199001011233");
        click(identity, R.id.btn_changePayWord_Next);
        waitFor("mismatch dialog", () -> latestDialog().isShowing() && dialogText().contains("身份证号与姓名不符"));
        // Dismissed before the retry, so the dialog read at the end is the success dialog and not
        // this one.
        latestDialog().dismiss();
        setText(identity, R.id.changePayWord_Idard, ID);
        click(identity, R.id.btn_changePayWord_Next);

        NanChangePayWordActivity change = next(NanChangePayWordActivity.class);
        // Checks run in order: empty new password, empty confirmation, then a mismatch between the
        // two.
        clickExpectingToast(change, R.id.btn_changePayWord_Sure, "请输入您的新密码");
        setText(change, R.id.changePayWord_Passwd, "222222");
        clickExpectingToast(change, R.id.btn_changePayWord_Sure, "请再次确认新密码");
        setText(change, R.id.changePayWord_SurePasswd, "222223");
        clickExpectingToast(change, R.id.btn_changePayWord_Sure, "两次输入密码不一致");
        setText(change, R.id.changePayWord_SurePasswd, "222222");
        click(change, R.id.btn_changePayWord_Sure);
        waitFor("changed", change::isFinishing);
        // Success closes the identity screen as well and reports through a dialog.
        assertTrue(identity.isFinishing());
        assertTrue(dialogText().contains("修改成功"));
    }

    /** Registers phone and passes the real-name check; answers the pay-password screen it opens. */
    private static MakePayPassWordActivity realNamed(String phone) {
        // Typing the accepted pair and submitting opens the pay-password screen, which is returned
        // to the caller.
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class, register(phone, "abc12345")).setup().get();
        setText(real, R.id.real_name_name, NAME);
        setText(real, R.id.real_idNumber, ID);
        click(real, R.id.real_put);
        return next(MakePayPassWordActivity.class);
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly, buttons included since
     * they extend TextView; returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
