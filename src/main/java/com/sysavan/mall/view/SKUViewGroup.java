/*
 * A FlowLayout with only the XML constructor, adding no behaviour of its own.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrino.mo.main.baseView.FlowLayout;

/**
 * 规格选择的流式布局，放不下时换行
 */
public class SKUViewGroup extends FlowLayout {

    public SKUViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
