/*
 * Shows a fixed withdrawal-audit layout. When onLeftClick runs, it posts FinishEvent 104 after the
 * base handling, and MineWalletActivity answers that event by reloading its wallet figures.
 */
package com.sysavan.mall.wallet;

import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class NanAuditExtractActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_extract;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        //下个页面返回需要更新
        EventBus.getDefault().post(new FinishEvent(104));
    }
}
