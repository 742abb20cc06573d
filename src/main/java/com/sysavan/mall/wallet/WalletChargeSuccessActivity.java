/*
 * Shows the top-up success page; leaving it by the left button also posts FinishEvent 102, which
 * closes WalletChargeActivity.
 */
package com.sysavan.mall.wallet;

import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值成功页面
 */
public class WalletChargeSuccessActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_charge_success;
    }


    @Override
    public void onLeftClick() {
        super.onLeftClick();
        EventBus.getDefault().post(new FinishEvent(102));
    }
}
