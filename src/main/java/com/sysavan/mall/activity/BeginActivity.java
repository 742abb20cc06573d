/*
 * Splash screen that blocks startup until the user has agreed to the privacy policy, then moves on
 * to the main screen. Agreement is kept in local preferences as the value 1. If it is already
 * stored, the login check starts after a 500 ms delay. Otherwise a dialog asks for agreement, and
 * a second dialog offers the choice between agreeing and exiting. The login check observes the
 * view model's login data and sends every emission through parseResource, which calls the callback
 * according to the resource status.
 */
package com.sysavan.mall.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sysavan.lib.commom.common.http.H5Url;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.activity.webview.WebviewActivity;
import com.sysavan.mall.base.MallApplication;
import com.sysavan.mall.dialog.PrivacyPolicyDialog;
import com.sysavan.mall.dialog.PrivacyPolicyDialogAgain;
import com.gyf.barlibrary.ImmersionBar;
import com.garrino.mo.hx.common.enums.Status;
import com.garrino.mo.hx.common.interfaceOrImplement.OnResourceParseCallback;
import com.garrino.mo.hx.common.net.Resource;
import com.garrino.mo.hx.section.login.viewmodels.SplashViewModel;

public class BeginActivity extends FragmentActivity {

    /**
     * Set in onCreate; loginSDK observes it, so it must exist before the delayed login runs.
     */
    private SplashViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before judgePrivacyPolicy because that call can schedule loginSDK, which reads
        // this model.
        model = new ViewModelProvider(this).get(SplashViewModel.class);
        judgePrivacyPolicy();
        setStatusBar();
    }

    /**
     * 判断用户是否已经勾选过同意隐私协议
     */
    private void judgePrivacyPolicy() {
        // Only the stored value 1 counts as agreed; any other value, including one never written,
        // shows the dialog.
        if (SharePref.local().getIsAgreePrivacyPolicy() == 1) {
            postDelayedLoginSDK();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    /**
     * 延迟跳转
     */
    private void postDelayedLoginSDK() {
        // A Handler built without a Looper binds to the calling thread's looper; called here from
        // the UI thread, so loginSDK and its LiveData observe run on the main thread as observe
        // requires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginSDK();
            }
        }, 500);
    }

    /**
     * 沉浸式状态栏
     */
    private void setStatusBar() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    /**
     * 隐私政策的dialog
     */
    private void showPrivacyPolicyDialog() {
        new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnPrivacyPolicyChooseListener() {
            @Override
            public void notAgree() {
                // Declining stores nothing, so the first dialog returns on the next launch unless
                // the second dialog is accepted.
                showPrivacyPolicyDialogAgain();
            }

            @Override
            public void agree() {
                // Written before the delay so later launches skip both dialogs.
                SharePref.local().setIsAgreePrivacyPolicy(1);
                postDelayedLoginSDK();
            }

            @Override
            public void clickPrivacyPolicy() {
                jumpToWebView("隐私政策", H5Url.H5PrivatePolicy);
            }

            @Override
            public void clickAgreement() {
                jumpToWebView("用户协议", H5Url.H5UserPolicy);
            }
        }).show();
    }

    /**
     * 内置的浏览器
     */
    protected void jumpToWebView(final String title, final String link) {
        final Intent intent = new Intent(this, WebviewActivity.class);
        // Title and link travel as the "title" and "url" extras; the web view screen must read the
        // same keys.
        intent.putExtra("title", title);
        intent.putExtra("url", link);
        startActivity(intent);
    }

    /**
     * 询问是否退出应用的dialog
     */
    private void showPrivacyPolicyDialogAgain() {
        new PrivacyPolicyDialogAgain(this, new PrivacyPolicyDialogAgain.OnPrivacyPolicyAgainChooseListener() {
            @Override
            public void exit() {
                closeApp();
            }

            @Override
            public void agree() {
                SharePref.local().setIsAgreePrivacyPolicy(1);
                postDelayedLoginSDK();
            }
        }).show();
    }

    /**
     * 退出app
     */
    protected void closeApp() {
        MallApplication.getInstance().clearActivity();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
    }

    /**
     * 判断跳转去哪个界面
     */
    private void goToWhere() {
        // Reached from both success and error, so startup goes to the main screen whatever the
        // login result.
        jumpToMainActivity();
    }

    /**
     * 跳转到主界面
     */
    private void jumpToMainActivity() {
        startActivity(new Intent(BeginActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back on the main screen cannot
        // return here.
        finish();
    }

    /**
     * 启动时检测是否已经登录
     */
    private void loginSDK() {
        // Observed with this activity as lifecycle owner; each emission, whether loading, success
        // or error, goes through parseResource.
        model.getLoginData().observe(BeginActivity.this, response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>(true) {

                @Override
                public void onSuccess(Boolean data) {
                    goToWhere();
                }

                @Override
                public void onError(int errorCode, String message) {
                    // The base error handling runs first, then navigation continues as on success.
                    super.onError(errorCode, message);
                    goToWhere();
                }
            });
        });
    }

    /**
     * 阻断启动时按返回键
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 此处是处理sdk启动的地方，
     * 根据SDK返回的结果，判断后续的跳转
     */
    public <T> void parseResource(Resource<T> response, @NonNull OnResourceParseCallback<T> callback) {
        // A null emission is dropped and no callback method runs.
        if (response == null) {
            return ;
        }

        // Success and error hide the loading state before reporting; LOADING passes its data to
        // onLoading without hiding. A status other than these three does nothing.
        if (response.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.hideLoading();

            // The toast is shown only when the callback's hideErrorMsg is false; onError is called
            // either way.
            if (!callback.hideErrorMsg) {
                showToast(response.getMessage());
            }

            callback.onError(response.errorCode, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onLoading(response.data);
        }
    }

    private void showToast(String toast_string) {
        T.ss(toast_string);
    }
}
