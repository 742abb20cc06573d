/*
 * Reads the display height in pixels from the activity's resources once, at construction; later
 * changes such as rotation are not reflected in the stored value.
 */
package com.sysavan.mall.bean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息
 */
public class ScreenInfo {
    private int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
