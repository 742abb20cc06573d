/*
 * Phone-number entry screen. The next button is enabled only while the phone field is non-blank,
 * and a tap forwards the number to NanGetCodeActivity with a type chosen from the incoming
 * intent's type extra. The screen registers on the event bus and closes when a FinishEvent of type
 * 101, 103 or 106 arrives, such as the 101 posted after a successful password reset.
 */
package com.sysavan.mall.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

//短信登录
public class NanPhoneCodeLoginActiyity extends BaseActivity {
    @BindView(R.id.phoneCode_btn)
    Button nextBtn;
    @BindView(R.id.phoneCode_edit)
    EditText phoneEdit;
    private String phoneNumber;

    /**
     * Read from the intent extra in initLocalData, defaulting to false. It is passed on only in
     * the type "2" branch.
     */
    private boolean fromExitAct;


    @Override
    protected void initEvent() {
        addEditTextListener(phoneEdit);
    }

    private void addEditTextListener(EditText et_text) {
        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every edit, so clearing the field disables the button again.
                judgeButtonIsClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    ///设置登录按钮是否点击
    public void judgeButtonIsClickable() {
        // A blank check on the field's text decides the state. For example, a number typed and
        // then fully deleted leaves an empty string and disables the button.
        if (StringUtil.isBlank(StringUtil.getEditText(phoneEdit))) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Starts disabled because the watcher fires only on changes, not for the initial empty
        // text.
        nextBtn.setEnabled(false);
        fromExitAct = getIntent().getBooleanExtra("fromExitAct", false);
        //注册eventbus
        registerEventBus();

    }

    @OnClick({R.id.phoneCode_btn, R.id.phoneCode_edit})
    public void onViewClicked(View view) {
        // The number is read on every click, including clicks on the edit field itself. That id
        // has no case in the switch, so those clicks do nothing else.
        phoneNumber = StringUtil.getEditText(phoneEdit);
        switch (view.getId()) {
            // Type "4" also forwards nowIndex "2", and type "2" also forwards fromExitAct. Any
            // other value is sent on as type "3"; for example, an incoming type "1" reaches the
            // next screen as "3".
            case R.id.phoneCode_btn:
                //按类型判断跳转页面
                if (getIntent().getStringExtra("type").equals("4")) {
                    //跳转
                    Intent intent = new Intent(mActivity, NanGetCodeActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("type", "4");
                    intent.putExtra("nowIndex", "2");
                    startActivity(intent);
                } else if (getIntent().getStringExtra("type").equals("2")) {
                    //跳转
                    Intent intent = new Intent(mActivity, NanGetCodeActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("type", "2");
                    intent.putExtra("fromExitAct", fromExitAct);

                    startActivity(intent);
                } else {
                    //跳转
                    Intent intent = new Intent(mActivity, NanGetCodeActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {

        // Any other event type is ignored and leaves this screen open.
        if (event.type == 101) {
            back();
        } else if (event.type == 103) {
            back();
        } else if (event.type == 106) {
            back();
        }

    }


}
