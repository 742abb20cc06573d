package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.mall.MallTestBase;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.mine.activity.NanAccountActivity;
import com.sysavan.mall.mine.activity.NanSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: typing, clicking, the SMS code the server sent, a new account. */
abstract class AccountTestBase extends MallTestBase {

    static void clickExpectingToast(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void waitForToast(String toast) {
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the server last sent to phone, once it has been sent. */
    static String code(String phone) {
        waitFor("SMS code for " + phone, () -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /** Types into the hidden field of a VerificationCodeView / PayPwdEditText (cleared first), as the keyboard does. */
    static void typeInto(View boxes, String text) {
        EditText hidden = (EditText) ((ViewGroup) boxes).getChildAt(1);
        hidden.setText("");
        hidden.setText(text);
        idle();
    }

    /** The latest dialog's texts, joined. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /**
     * Registers phone through the login screen's register tab (code from the server, agreement ticked); answers
     * the Intent of the screen registration opens next (RealNameActivity).
     */
    static Intent register(String phone, String password) {
        NanLoginActivity login = Robolectric.buildActivity(NanLoginActivity.class).setup().get();
        click(login, R.id.Register_btn_click);
        setText(login, R.id.register_phone, phone);
        click(login, R.id.tv_getCode);
        setText(login, R.id.register_code, code(phone));
        setText(login, R.id.register_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_registerNew);
        waitFor("register", () -> PrefUtil.isLogin() && EMClient.getInstance().isLoggedInBefore()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Leaves this device logged out (prefs and IM), as after a fresh install; the account stays on the server. */
    static void loggedOut() {
        PrefUtil.clearSharePrefInfo();
        EMClient.getInstance().logout(true);
        idle();
    }

    /** MainActivity with the Mine tab open (the user is logged in). */
    static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        return main;
    }

    /**
     * Waits for the app to start an activity (after a server answer), then builds it as startedActivity does;
     * drops intents for no component of the app (RealNameActivity's permission request).
     */
    static <T extends Activity> T next(Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        return startedActivity(type);
    }

    /** Mine tab → Settings → Account (the user is logged in). */
    static NanAccountActivity account() {
        click(mine(), R.id.tv_setting);
        click(startedActivity(NanSettingActivity.class), R.id.account_set);
        return startedActivity(NanAccountActivity.class);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
