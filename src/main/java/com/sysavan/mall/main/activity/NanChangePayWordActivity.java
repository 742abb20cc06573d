/*
 * Lets the user set a new payment password: both entries must be non-blank and equal before the
 * first one is posted to the server. On a success code, the reply's payResult field picks the
 * outcome. "0" broadcasts a FinishEvent, closes this screen and shows a success dialog. Any other
 * value shows one of two message dialogs and leaves the screen open.
 */
package com.sysavan.mall.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.GsonUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NanChangePayWordActivity extends BaseActivity {
    @BindView(R.id.changePayWord_Passwd)
    EditText passView;
    @BindView(R.id.changePayWord_SurePasswd)
    EditText surePassView;
    /**
     * Filled from the inputs on each click and read by next().
     */
    private String passString, surePassString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_payword;
    }

    @OnClick({R.id.btn_changePayWord_Sure})
    public void onViewClicked(View view) {
        // Both inputs are read before validation, so next() sends what was typed at the moment of
        // the click.
        passString = StringUtil.getEditText(passView);
        surePassString = StringUtil.getEditText(surePassView);

        switch (view.getId()) {
            case R.id.btn_changePayWord_Sure:
                // Checks run in order: new password blank, then confirmation blank, then mismatch.
                // The first failure shows a toast and nothing is sent.
                if (StringUtil.isBlank(passString)) {
                    T.ss("请输入您的新密码");
                } else if (StringUtil.isBlank(surePassString)) {
                    T.ss("请再次确认新密码");
                } else if (!passString.equals(surePassString)) {
                    T.ss("两次输入密码不一致");
                } else {
                    next();
                }
                break;
        }
    }

    private void next() {
        Map<String, String> requestBodyMap = new HashMap<>();
        // Only the first entry is sent; the confirmation serves only the local equality check.
        requestBodyMap.put("password", passString);
        HttpSender httpSender = new HttpSender(HttpUrl.changePayWord, "修改支付密码", requestBodyMap, new OnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    String payResult = GsonUtil.getInstance().getValue(json_data, "payResult");
                    // Example: payResult "0" posts FinishEvent(105), closes the page and then
                    // shows the success dialog; "1" gets its own message dialog, and any other
                    // value gets a third.
                    if (payResult.equals("0")) {
                        EventBus.getDefault().post(new FinishEvent(105));
                        NanChangePayWordActivity.this.back();//关闭当前
                        showCommonToastDialog("修改成功", 1);
                    } else if (payResult.equals("1")) {
                        showCommonToastDialog("请先进行实名认证", 0);
                    } else {
                        showCommonToastDialog("未开通钱包服务", 0);
                    }
                } else {
                    // A non-success code shows the server's message as a toast.
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }
}
