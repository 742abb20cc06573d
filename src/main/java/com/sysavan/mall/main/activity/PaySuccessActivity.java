/*
 * Screen shown after a payment. When it starts, it reads the order number and a source type from
 * the intent and posts EventBus events. The user can then open that order's details or go home,
 * and both paths end with back().
 */
package com.sysavan.mall.main.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.sysavan.lib.commom.common.eventbus.FinishEvent;
import com.sysavan.lib.commom.common.eventbus.NoticeOrderEvent;
import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;
import com.sysavan.mall.mine.activity.NanOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    /**
     * Read from the "fromType" extra; only the value 2 triggers the order refresh event.
     */
    private int fromType;
    private String order_number;

    @Override
    protected void initLocalData() {
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        order_number = getIntent().getStringExtra("order_number");
        // Defaults to 2 when the extra is missing, so a launch without it still posts the refresh
        // event.
        fromType = getIntent().getIntExtra("fromType", 2);
        if (fromType == 2) {
            EventBus.getDefault().post(new NoticeOrderEvent(NoticeOrderEvent.FRESH_DATA));
        }
        // Posted for every fromType, unlike the refresh event above.
        EventBus.getDefault().post(new FinishEvent(2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    /**
     * The two button ids share this handler; any other id falls through and does nothing.
     */
    @OnClick({R.id.tv_check_order, R.id.tv_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_order:
                jumpToOrderDetailActivity();
                break;
            case R.id.tv_back_home:
                back();
                break;
        }
    }

    private void jumpToOrderDetailActivity() {
        Intent intent = new Intent(mActivity, NanOrderDetailActivity.class);
        // order_number is passed on exactly as it was read and may be null if the launching intent
        // had no such extra.
        intent.putExtra("order_number", order_number);
        startActivity(intent);
        // back() runs right after the details screen is started, so this screen is left in both
        // the details path and the home path.
        back();

    }
}
