/*
 * Covers editing the nickname from Mine's avatar and logging out from settings. The nickname test
 * checks the editor's local validation and its live length counter. It then checks that the new
 * name shows on the profile screen after a resume and comes back after a fresh login, which shows
 * the server stored it. The logout test checks that the app's login flag and the IM session are
 * both cleared, and that a newly built MainActivity gates Mine again.
 */
package com.sysavan.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garrino.mo.main.chat.activity.UserDetail_Set;
import com.hyphenate.chat.EMClient;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.activity.MainActivity;
import com.sysavan.mall.login.NanLoginActivity;
import com.sysavan.mall.mine.activity.NanChangeNameActivity;
import com.sysavan.mall.mine.activity.NanSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Edit the nickname from Mine's avatar, log out. */
public class ProfileTest extends AccountTestBase {

    @Test
    public void nicknameEditedFromMinesAvatar() {
        register("13900000601", "abc12345");
        MainActivity main = mine();
        TextView mineName = main.findViewById(R.id.tv_name);
        // The profile loads asynchronously; the default nickname is "用户" plus the phone's last
        // four digits, so 13900000601 gives 用户0601.
        waitFor("profile", () -> "用户0601".contentEquals(mineName.getText()));
        click(main, R.id.iv_userHeader);
        UserDetail_Set profile = startedActivity(UserDetail_Set.class);
        assertEquals("用户0601", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        profile.findViewById(R.id.btn_first).performClick();

        NanChangeNameActivity change = startedActivity(NanChangeNameActivity.class);
        // Submitting an unchanged name is refused before any other check.
        clickExpectingToast(change, R.id.tb_right, "请先修改在提交");
        // A lone space is refused as empty, so whitespace alone does not count as a name.
        setText(change, R.id.reset_name, " ");
        clickExpectingToast(change, R.id.tb_right, "昵称不能为空");
        // Twenty-five characters: the counter shows 25/24 and a warning toast appears, which shows
        // the text is not cut to fit.
        setText(change, R.id.reset_name, "一二三四五六七八九十一二三四五六七八九十一二三四五");
        toast("昵称应小于24个字");
        assertEquals("25/24", ((TextView) change.findViewById(R.id.change_name_number)).getText().toString());
        setText(change, R.id.reset_name, "小南");
        // The counter counts characters, not bytes: two Chinese characters give 2/24.
        assertEquals("2/24", ((TextView) change.findViewById(R.id.change_name_number)).getText().toString());
        click(change, R.id.tb_right);
        waitFor("nickname saved", change::isFinishing);

        // Resuming by hand makes the profile screen read the name again, as it would when
        // returning from the editor.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals("小南", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        // the server keeps it: the next login brings it back
        loggedOut();
        signIn("13900000601", "abc12345");
        assertEquals("小南", SharePref.user().getUserName());
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartIsLoggedOut() {
        register("13900000602", "abc12345");
        click(mine(), R.id.tv_setting);
        NanSettingActivity settings = startedActivity(NanSettingActivity.class);
        click(settings, R.id.logout);
        // The logout confirmation dialog is accepted through its right-hand button.
        latestDialog().findViewById(R.id.tv_right).performClick();
        NanLoginActivity login = next(NanLoginActivity.class);
        // The login screen is told through the "fromExitAct" extra that logout opened it.
        assertTrue(login.getIntent().getBooleanExtra("fromExitAct", false));
        assertFalse(PrefUtil.isLogin());
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        // A newly built MainActivity stands in for the next app start; Mine must still lead to
        // login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        startedActivity(NanLoginActivity.class);
    }
}
