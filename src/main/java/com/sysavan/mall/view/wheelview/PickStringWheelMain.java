/*
 * Lets a caller pick one string from a list on a wheel found inside a given view; setList must
 * come before initStringPicker, and both before getValue.
 */
package com.sysavan.mall.view.wheelview;

import android.app.Activity;
import android.view.View;

import com.sysavan.mall.R;

import java.util.List;

/**
 * 单项文字选择：先setList，再initStringPicker，getValue取选中的文字
 */
public class PickStringWheelMain {
    private View view;
    private Activity activity;
    private List<String> mList;
    private WheelView wv_string;

    public PickStringWheelMain(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void initStringPicker() {
        wv_string = view.findViewById(R.id.wheel_view);
        wv_string.setVisibleItems(5);
        wv_string.setViewAdapter(new StringWheelAdapter(activity, mList));
    }

    public String getValue() {
        // The wheel's current row is used directly as an index into the same list the adapter
        // shows.
        return mList.get(wv_string.getCurrentItem());
    }
}
