/*
 * Lets the user change the login password by entering the old password and the new one twice.
 * Three TextWatchers call judgeButtonIsClickable on every edit, so the submit button is enabled
 * only while all three fields are non-blank. Submitting runs the local checks in a fixed order
 * before checkNewPass posts both passwords. The screen also closes itself on a FinishEvent of type
 * 101 received through the event bus registered in initView. The forgot-password button opens the
 * phone-code screen instead.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.Constants;
import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.http.HttpSender;
import com.sysavan.lib.commom.common.http.HttpUrl;
import com.sysavan.lib.commom.common.http.MyOnHttpResListener;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.login.NanPhoneCodeLoginActiyity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NanChangeLoginPassWordActivity extends BaseActivity {
    @BindView(R.id.reset_login_password_old)
    EditText oldView;
    @BindView(R.id.reset_login_password_id)
    TextView IDView;
    @BindView(R.id.reset_login_password_sure)
    EditText sureView;
    @BindView(R.id.reset_login_password_new)
    EditText newView;
    @BindView(R.id.change_login_pass_put)
    Button pushBtn;

    /**
     * Reached only after registerEventBus in initView has run. Type 101 closes this screen and any
     * other type is ignored.
     */
    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        switch (event.type) {
            case 101:

                back();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the stored user's id, prefixed with "ID:", as read-only context.
        IDView.setText("ID:" + SharePref.user().getsouthID());
        // Starts disabled because all three fields begin empty, and stays so until a watcher
        // re-evaluates it.
        pushBtn.setEnabled(false);
        registerEventBus();
        // The three watchers are identical and each re-checks every field. Editing any one field
        // can therefore enable or disable the button.
        oldView.addTextChangedListener(new TextWatcher() {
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
        newView.addTextChangedListener(new TextWatcher() {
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
        sureView.addTextChangedListener(new TextWatcher() {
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
     * Enables the button only when none of the old, new or confirm fields is blank by
     * StringUtil.isBlank. Clearing any one field disables it again.
     */
    public void judgeButtonIsClickable() {
        if (StringUtil.isBlank(StringUtil.getEditText(oldView)) || StringUtil.isBlank(StringUtil.getEditText(newView)) || StringUtil.isBlank(StringUtil.getEditText(sureView))) {
            pushBtn.setEnabled(false);
        } else {
            pushBtn.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_loginpassword;
    }

    @OnClick({R.id.forger_old_btn, R.id.change_login_pass_put})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_login_pass_put:
                // The length check reads the confirm field and rejects fewer than 8 characters, so
                // exactly 8, as in "abc12345", passes. Because the match check comes next, this
                // length effectively applies to the new password.
                if (StringUtil.getEditText(sureView).length() < 8) {
                    T.ss("新密码必须大于8位");
                    return;
                }
                // Compares the raw texts exactly, with case and spaces counted, so "Abc12345" and
                // "abc12345" are rejected as different.
                if (!StringUtil.getEditText(newView).equals(StringUtil.getEditText(sureView))) {
                    T.ss("两次输入密码不一致");
                    return;
                }
                // Runs only after length and match pass, so the user sees at most one message per
                // tap, in this order.
                if (!StringUtil.isLetterDigit(StringUtil.getEditText(newView))) {
                    T.ss("新密码必须包含数字和字母");
                    return;
                }
                checkNewPass();

                break;
            case R.id.forger_old_btn:
                // Type "3" is passed as a string extra to the phone-code screen.
                Intent intent = new Intent(mActivity, NanPhoneCodeLoginActiyity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the new and old passwords as read at send time. A success shows a toast and closes the
     * screen; any other code shows the server's message and keeps the input.
     */
    private void checkNewPass() {
        Map map = new HashMap();
        map.put("newPassword", StringUtil.getEditText(newView));
        map.put("oldPassword", StringUtil.getEditText(oldView));

        HttpSender sender = new HttpSender(HttpUrl.setLoginPassword, "修改登录密码", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(String json_root, int res_code, String res_message, String data) {
                if (res_code == Constants.REQUEST_SUCCESS_CODE) {
                    T.ss("修改成功");
                    back();
                } else {
                    T.ss(res_message);
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
