/*
 * Holds the strings a text wheel shows; a null list counts as zero rows, while getItem expects a
 * non-null list and a valid index.
 */
package com.sysavan.mall.view.wheelview;

import android.content.Context;

import java.util.List;

/**
 * 文字滚轮的数据
 */
public class StringWheelAdapter {
    private List<String> items;

    public StringWheelAdapter(Context context, List<String> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItem(int index) {
        return items.get(index);
    }
}
