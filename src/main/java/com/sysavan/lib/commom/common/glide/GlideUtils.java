/*
 * Loads a URL into an ImageView with Glide, either unchanged or center-cropped with rounded
 * corners; the crop runs before the rounding, so the corners are cut from the area actually shown.
 */
package com.sysavan.lib.commom.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片，radius 单位为像素
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius) {
        // The radius is clamped to at least 1, so a radius of 0 or below still gives a valid
        // 1-pixel rounding.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    /**
     * 指定哪几个角为圆角
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius,
                                      boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, hence
        // rightBottom is passed before leftBottom; a false flag gives that corner radius 0.
        Glide.with(context).load(url).transform(new CenterCrop(), new GranularRoundedCorners(
                leftTop ? radius : 0, rightTop ? radius : 0, rightBottom ? radius : 0, leftBottom ? radius : 0)).into(imageView);
    }
}
