/*
 * Shows two switches, for allowing message notifications and for vibration. Their state lives in
 * the model returned by DemoHelper. initLocalData reads the stored values into the switches, and
 * each switch listener writes changes straight back to the model. No server call is involved.
 */
package com.sysavan.mall.mine.activity;

import butterknife.BindView;

import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;
import com.garrino.mo.hx.DemoHelper;
import com.garrino.mo.hx.common.model.DemoModel;

public class NanNoticeSetActivity extends BaseActivity {
    /**
     * Assigned in initLocalData. Both switch listeners dereference it, so it must be set before
     * any switch change is handled.
     */
    private DemoModel model;
    @BindView(R.id.notice_allow)
    LSwitch notice_allow;
    @BindView(R.id.notice_zd)
    LSwitch notice_zd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_set;
    }

    @Override
    protected void initView() {
        super.initView();
        notice_allow.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                //保存是否允许消息提醒设置
                model.setSettingMsgNotification(isChecked);
            }
        });

        notice_zd.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                //保存是否开启震动设置
                model.setSettingMsgVibrate(isChecked);
            }
        });
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        model=DemoHelper.getInstance().getModel();
        // The switches start from the values already saved in the model.
        notice_allow.setChecked(model.getSettingMsgNotification());
        notice_zd.setChecked(model.getSettingMsgVibrate());
    }
}
