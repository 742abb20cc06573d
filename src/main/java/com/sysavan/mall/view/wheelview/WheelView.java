/*
 * Text wheel that answers the base wheel's row count and row lookups from a StringWheelAdapter,
 * counting zero rows while no adapter is set.
 */
package com.sysavan.mall.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.sysavan.mall.view.datewheelview.PickDateWheelView;

/**
 * 文字滚轮，数据来自StringWheelAdapter
 */
public class WheelView extends PickDateWheelView {
    private StringWheelAdapter viewAdapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(StringWheelAdapter adapter) {
        viewAdapter = adapter;
        // Runs after the field is assigned, so anything the base class rereads in response already
        // sees the new adapter.
        onAdapterChanged();
    }

    @Override
    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected String getItem(int index) {
        return viewAdapter.getItem(index);
    }
}
