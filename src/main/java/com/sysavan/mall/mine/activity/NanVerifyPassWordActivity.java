/*
 * Asks the user to type the login password again and has the server check it before going on. The
 * next button stays disabled while the field is blank, and this is checked again on every text
 * change. Pressing the button copies the field into passwordString and POSTs it. On the success
 * code the app opens NanPhoneCodeLoginActiyity with extra type "4"; otherwise the server message
 * is shown. The activity stays on the event bus and closes itself when a FinishEvent of type 103
 * arrives.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.OnHttpResListener;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.login.NanPhoneCodeLoginActiyity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NanVerifyPassWordActivity extends BaseActivity {

    @BindView(R.id.verify_password_btn)
    Button nextBtn;
    @BindView(R.id.verify_login_password)
    EditText passwordEdit;

    private String passwordString;

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Registering here is what makes onFinishEvent receive FinishEvent posts.
        registerEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_password;
    }

    @Override
    protected void initView() {
        super.initView();

        // Starts disabled because the field is empty when the screen is built; the TextWatcher
        // enables it once text is entered.
        nextBtn.setEnabled(false);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                judgeButtonIsClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The button is enabled exactly when the field is not blank by StringUtil.isBlank's rule, so
     * clearing the field disables it again.
     */
    public void judgeButtonIsClickable() {
        String passwordText = StringUtil.getEditText(passwordEdit);
        if (StringUtil.isBlank(passwordText)) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @OnClick({R.id.verify_password_btn})
    public void onViewClicked(View view) {
        // The text is read before the switch so verifyPass sends the field's value at tap time.
        passwordString=StringUtil.getEditText(passwordEdit);
        switch (view.getId()) {
            case R.id.verify_password_btn:
                verifyPass();
                break;
        }
    }

    private void verifyPass(){
        Map<String, Object> map = new HashMap<>();

        // The password is sent as the form field "password"; a non-success code only shows msg and
        // keeps the user on this screen.
        map.put("password", passwordString);
        HttpSender httpSender = new HttpSender(HttpUrl.checkLoginPassword, "校验登录密码", map,
                new OnHttpResListener() {
                    @Override
                    public void onComplete(String json_root, int code, String msg, String json_data) {
                        if (code == Constants.REQUEST_SUCCESS_CODE) {
                            Intent intent = new Intent(mActivity, NanPhoneCodeLoginActiyity.class);
                            intent.putExtra("type","4");
                            startActivity(intent);
                        } else {
                            T.ss(msg);
                        }
                    }
                }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Other FinishEvent types leave this screen open.
        if(event.type==103){
            back();
        }
    }

}
