/*
 * Privacy settings menu whose two entries each open their own screen.
 */
package com.sysavan.mall.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.sysavan.mall.R;
import com.sysavan.mall.base.BaseActivity;

/**
 * des:隐私设置
 */
public class NanPrivacySetActivity extends BaseActivity {


    /**
     * The first entry opens the screen for how others may add the user; the second opens the
     * blocked-friends list.
     */
    @OnClick({R.id.privacy_add, R.id.privacy_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_add:
                skipAnotherActivity(NanAddMeTypeActivity.class);
                break;
            case R.id.privacy_black:
                skipAnotherActivity(NanBlackFriendBookActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_set;
    }
}
