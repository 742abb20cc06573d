/*
 * A RoundImageView preset to rounded-corner mode with a 5dp radius instead of the default circle.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（5dp）
 */
public class RadiusImageWidget extends RoundImageView {

    public RadiusImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
        setBorderRadius(5);
    }
}
