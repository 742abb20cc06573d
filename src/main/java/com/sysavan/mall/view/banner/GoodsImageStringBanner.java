/*
 * Banner whose pages are plain image URL strings, one ImageView each. setSource turns auto-scroll
 * off for a null or one-item list and on otherwise, then passes the list to the base banner.
 * Unlike the goods banners, it never changes the indicator. onCreateItemView loads a non-empty URL
 * with GlideUtils, or shows the placeholder drawable, grey by default, when the URL is empty.
 */
package com.sysavan.mall.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.lib.commom.common.glide.GlideUtils;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.util.List;

/**
 * 图片地址轮播图，只有1张图时不自动滚动
 */

public class GoodsImageStringBanner extends BaseIndicatorBanner<String, GoodsImageStringBanner> {
    private Drawable drawable = new ColorDrawable(Color.parseColor("#555555"));

    public GoodsImageStringBanner(Context context) {
        this(context, null);
    }

    public GoodsImageStringBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsImageStringBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsImageStringBanner placeholder(int holderId) {
        // Non-positive IDs are ignored and the previous drawable stays in use.
        if (holderId > 0) {
            drawable = getContext().getResources().getDrawable(holderId);
        }
        return this;
    }

    @Override
    public GoodsImageStringBanner setSource(List<String> list) {
        // Only auto-scroll depends on the size, so the indicator keeps whatever setting it had
        // before.
        if (list == null || list.size() <= 1) {
            setAutoScrollEnable(false);
        } else {
            setAutoScrollEnable(true);
        }
        return super.setSource(list);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView iv = new ImageView(mContext);
        String url = mDatas.get(position);
        // CENTER_CROP fills the whole view and trims the image edges that do not fit.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(mContext, iv, url);
        } else {
            iv.setImageDrawable(drawable);
        }
        return iv;
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }
}
