/*
 * First step of setting a payment password. The layout's PayPwdEditText reports a finished entry
 * through onFinish. That opens MakeSurePayPassWordActivity with the entry in the "pass" extra, so
 * it can be typed again and compared.
 */
package com.sysavan.mall.login;

import android.content.Intent;

import butterknife.BindView;

import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.view.PayPwdEditText;

public class MakePayPassWordActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener{

    /**
     * description:输入支付密码
     */

    @BindView(R.id.pay_PassWord)
    PayPwdEditText payView;

    private String PassString; //密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_pay_password;
    }


    @Override
    protected void initView() {
        super.initView();
        payView.initStyle(R.color.transparent,6, 1, R.color.gray_color,R.color.black,20);
        // Without this registration, finished input would never reach onFinish.
        payView.setOnTextFinishListener(this);
    }

    @Override
    public void onFinish(String password) {
        // The extra key "pass" must match the one MakeSurePayPassWordActivity reads in
        // initLocalData.
        startActivity(new Intent(mActivity,MakeSurePayPassWordActivity.class).putExtra("pass",password));
    }
}
