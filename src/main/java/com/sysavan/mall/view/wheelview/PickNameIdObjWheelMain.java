/*
 * Fills a wheel found in a given view with the names of a StringPickerBean list, and reads back
 * the name or id of the selected entry. Call setList, then initStringPicker, before getValue or
 * getId, since those read mList and the wheel by the current index.
 */
package com.sysavan.mall.view.wheelview;

import android.app.Activity;
import android.view.View;

import com.sysavan.mall.R;
import com.sysavan.mall.bean.StringPickerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项选择（名称 + id）：先setList，再initStringPicker，getValue/getId取选中项
 */
public class PickNameIdObjWheelMain {
    private View view;
    private Activity activity;
    private List<StringPickerBean> mList;
    private WheelView wv_string;

    public PickNameIdObjWheelMain(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void setList(List<StringPickerBean> list) {
        mList = list;
    }

    public void initStringPicker() {
        List<String> names = new ArrayList<>();
        // mList must be set first. Names keep list order, so wheel index i maps back to mList item
        // i.
        for (StringPickerBean bean : mList) {
            names.add(bean.getName());
        }
        wv_string = view.findViewById(R.id.wheel_view);
        wv_string.setVisibleItems(5);
        wv_string.setViewAdapter(new StringWheelAdapter(activity, names));
    }

    public String getValue() {
        return mList.get(wv_string.getCurrentItem()).getName();
    }

    public int getId() {
        return mList.get(wv_string.getCurrentItem()).getId();
    }
}
