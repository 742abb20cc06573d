/*
 * Account settings screen. It shows the stored phone number in masked form and opens the
 * bind-phone, change-login-password or login-settings screen from three rows. The masked number is
 * written in initView and again in each onResume, so a number changed on a screen opened from here
 * shows when the user comes back.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavan.lib.commom.common.preferences.SharePref;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

public class NanAccountActivity extends BaseActivity {

    @BindView(R.id.account_phone)
    TextView phoneView;

    @Override
    protected void initView() {
        super.initView();
        String userPhone = SharePref.local().getUserPhone();
        // Same masking as in onResume: "13812345678" gives "138****5678". The stored number needs
        // at least 11 characters, or substring throws.
        String phone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
        phoneView.setText(phone);
    }

    @OnClick({R.id.account_phone_view, R.id.account_login_password,R.id.account_login_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.account_phone_view:
                //绑定手机号
                skipAnotherActivity(BindPhoneActivity.class);
                break;

            case R.id.account_login_password:
                //修改登录密码
                skipAnotherActivity(NanChangeLoginPassWordActivity.class);
                break;

            case R.id.account_login_set:
                //登录设置
                skipAnotherActivity(NanLoginSetActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads SharePref again instead of keeping a cached value, because the stored number may
        // have changed while another screen was on top.
        String userPhone = SharePref.local().getUserPhone();
        String phone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
        phoneView.setText(phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nan_account;
    }
}
