/*
 * Shows the user's stored phone number in masked form and opens one of two follow-up screens: a
 * code screen for changing the number, or a password-verification screen. During view setup it
 * registers on the event bus, so a FinishEvent of type 103 posted elsewhere closes this screen.
 */
package com.sysavan.mall.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.login.NanGetCodeActivity;

import org.greenrobot.eventbus.Subscribe;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    TextView phoneNumberView;

    @Override
    protected void initView() {
        super.initView();
        String phone = SharePref.local().getUserPhone();
        // Keeps the first three characters and the characters at positions 7 to 10, so
        // "13812345678" becomes "138****5678". The stored number must have at least 11 characters,
        // or substring throws.
        String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        phoneNumberView.setText("已绑定手机号：" + maskedPhone);
        // Registration happens here so that onFinishEvent can receive events; without it the
        // @Subscribe method below is never called.
        registerEventBus();
    }

    @OnClick({R.id.change_phone, R.id.phone_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_phone:
                // Passes the current stored number and the fixed "type" and "nowIndex" string
                // extras to the code screen.
                Intent intent = new Intent(mActivity, NanGetCodeActivity.class);
                intent.putExtra("phone", SharePref.local().getUserPhone());
                intent.putExtra("type", "4");
                intent.putExtra("nowIndex", "1");
                startActivity(intent);
                break;
            case R.id.phone_fail:
                skipAnotherActivity(NanVerifyPassWordActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Any other FinishEvent type is ignored, and the screen stays open.
        if (event.type==103) {
            back();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }
}
