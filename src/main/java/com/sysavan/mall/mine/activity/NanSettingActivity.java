/*
 * Settings menu that opens the account, notification and privacy screens and runs the logout
 * sequence. Logout goes from a confirm dialog to a server logout POST. If the server accepts it,
 * auto-login is switched off and the chat client logs out behind a loading dialog. Either chat
 * outcome ends in exit, which clears stored preferences and the activity list and opens the login
 * route. Only a chat success also clears the stored session id first.
 */
package com.sysavan.mall.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.PrefUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.lib.commom.dialog.LoadingDialog;
import com.sysavan.lib.commom.dialog.TwoButtonDialogBlue;
import com.sysavan.lib.commom.router.RouterIntentUtils;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.base.MallApplication;
import com.hyphenate.EMCallBack;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.network.saveFile;

import java.util.HashMap;

public class NanSettingActivity extends BaseActivity {
    /**
     * Created on the first logout attempt and reused after that.
     */
    private LoadingDialog mDialog;

    @OnClick({R.id.account_set, R.id.account_message, R.id.account_privacy, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_set:
                skipAnotherActivity(NanAccountActivity.class);
                break;
            case R.id.account_message:
                skipAnotherActivity(NanNoticeSetActivity.class);
                break;
            case R.id.account_privacy:
                skipAnotherActivity(NanPrivacySetActivity.class);
                break;
            case R.id.logout:
                // Nothing is sent until the user confirms in the dialog.
                showExitDialog();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_setting;
    }


    /**
     * 显示退出dialog
     */
    private void showExitDialog() {
        TwoButtonDialogBlue twoButtonDialog = new TwoButtonDialogBlue(this, getString(R.string.setting_exit)
                , getString(R.string.Cancel), getString(R.string.Sure),
                new TwoButtonDialogBlue.ConfirmListener() {
                    @Override
                    public void onClickRight() {
                        // The right button carries the confirm text and starts logout; the left
                        // button has no action.
                        goLoginOut();
                    }

                    @Override
                    public void onClickLeft() {
                    }
                });
        twoButtonDialog.show();
    }

    /**
     * 退出登录
     */
    private void goLoginOut() {
        HashMap map = new HashMap<>();
        // The logout request carries an empty parameter map.
        HttpSender httpSender = new HttpSender(HttpUrl.logout, "退出登录", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // Auto-login is turned off and the chat logout started only after the server
                // accepts; otherwise the server message is shown and the sequence stops.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    DemoHelper.getInstance().setAutoLogin(false);
                    exitLoginHX();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    public void showLoadingDialog() {
        // Reuses one dialog and skips show() when it is already visible, so repeated calls never
        // stack dialogs.
        if (mDialog == null) {
            mDialog = new LoadingDialog(this, "正在退出中...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 退出登录环信
     */
    private void exitLoginHX() {
        showLoadingDialog();
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The chat callback is not assumed to be on the main thread, so dialog and
                // navigation work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // Only the success path clears the stored JSESSIONID; the error path below
                        // goes straight to exit.
                        saveFile.clearShareData("JSESSIONID", NanSettingActivity.this);
                        exit();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        // A chat logout error still finishes the local exit, so the user always
                        // reaches the login screen.
                        exit();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 退出
     */
    private void exit() {
        // Clears stored preferences and the app's tracked activities before login opens.
        PrefUtil.clearSharePrefInfo();
        MallApplication.getInstance().clearActivity();
        jumpToLoginActivity();
    }

    private void jumpToLoginActivity() {
        Bundle bundle = new Bundle();
        // Marks the login route as reached from logout.
        bundle.putBoolean("fromExitAct", true);
        RouterIntentUtils.jumpTo("/main/login", bundle);
    }
}
