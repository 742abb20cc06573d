/*
 * Password reset screen. The user types a new password twice, a checkbox toggles whether both
 * fields show their text, and the confirm button validates the pair and posts it with the phone
 * number received through the intent. On a 200 reply it posts FinishEvent(101) on the event bus
 * before finishing, so subscribed screens such as the phone-code entry screen close as well. Any
 * other reply shows the server's message.
 */
package com.sysavan.mall.login;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ReSetPassWordActivity extends BaseActivity {
    @BindView(R.id.reset_pass_one)
    EditText passOneView;
    @BindView(R.id.reset_pass_two)
    EditText passTwoView;
    @BindView(R.id.cb_agreement)
    CheckBox myCheckbox;

    /**
     * Filled from the fields at the start of each click, so resetPass sends the values read during
     * that same click.
     */
    private String PassOneString;
    private String PassTwoString;
    /**
     * Taken from the "phoneNumber" extra and sent as phoneNum.
     */
    private String userPhoneNumber;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        userPhoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    @OnClick({R.id.cb_agreement, R.id.phoneCode_btn})
    public void onViewClicked(View view) {
        PassOneString = StringUtil.getEditText(passOneView);
        PassTwoString = StringUtil.getEditText(passTwoView);
        switch (view.getId()) {
            // A CompoundButton toggles before calling its click listener, so isChecked already
            // holds the new state. The same input type is applied to both fields, so they always
            // show or hide together.
            case R.id.cb_agreement:
                //更改密码状态
                if (myCheckbox.isChecked()) {
                    //明文展示
                    passOneView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passTwoView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐文
                    passOneView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passTwoView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.phoneCode_btn:
                //判断两次是否相同
                if (StringUtil.isBlank(PassOneString)) {
                    T.ss("请输入您的登录密码");
                } else if (StringUtil.isBlank(PassTwoString)) {
                    T.ss("请再次输入你的登录密码");
                } else {
                    if (!PassOneString.equals(PassTwoString)) {
                        T.ss("两次输入密码不一致");
                    } else {
                        //提交更改
                        resetPass();
                    }
                }
                break;
        }
    }

    private void resetPass() {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", PassOneString);
        map.put("phoneNum", userPhoneNumber);
        HttpSender httpSender = new HttpSender(HttpUrl.resetPassword, "修改密码", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int code, String msg, String json_data) {
                // Only code 200 counts as success. For any other code, the screen stays open and
                // shows msg.
                if (code == Constants.REQUEST_SUCCESS_CODE) {
                    //发送结束事件
                    EventBus.getDefault().post(new FinishEvent(101));
                    finish();
                } else {
                    T.ss(msg);
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }
}
