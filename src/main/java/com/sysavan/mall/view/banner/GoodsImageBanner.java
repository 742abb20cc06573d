/*
 * Banner that pages through GoodsBean items, building one ImageView per page from each item's
 * goods image URL. setSource picks the indicator and auto-scroll settings from the list size, then
 * hands the list to the base banner. onCreateItemView loads a non-empty URL through ImgLoader with
 * a square fallback resource, and shows the placeholder drawable for an empty URL. A placeholder()
 * call only affects views created after it, because the drawable is read when each view is built.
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

import com.sysavan.lib.commom.common.imgloader.ImgLoader;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.GoodsBean;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.util.List;

/**
 * 商品图片轮播图，只有1张图时不显示指示器、不自动滚动
 */

public class GoodsImageBanner extends BaseIndicatorBanner<GoodsBean, GoodsImageBanner> {
    /**
     * Solid grey default, shown for items whose image URL is empty until placeholder() replaces
     * it.
     */
    private Drawable drawable = new ColorDrawable(Color.parseColor("#555555"));

    public GoodsImageBanner(Context context) {
        this(context, null);
    }

    public GoodsImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsImageBanner placeholder(int holderId) {
        // A holderId of zero or below keeps the current drawable, since 0 is never a valid Android
        // resource ID.
        if (holderId > 0) {
            drawable = getContext().getResources().getDrawable(holderId);
        }
        return this;
    }

    @Override
    public GoodsImageBanner setSource(List<GoodsBean> list) {
        // Example: a null or one-item list hides the indicator and stops auto-scroll, while two or
        // more items turn both on.
        if (list == null || list.size() <= 1) {
            setIndicatorShow(false);
            setAutoScrollEnable(false);
        } else {
            setIndicatorShow(true);
            setAutoScrollEnable(true);
        }
        return super.setSource(list);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView iv = new ImageView(mContext);
        GoodsBean inforBean = mDatas.get(position);
        // FIT_CENTER shows the whole image inside the view and keeps its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = inforBean.getGoods_img();
        if (!TextUtils.isEmpty(url)) {
            ImgLoader.getInstance().displayFit(mContext, iv, url, R.mipmap.img_pic_none_square);
        } else {
            iv.setImageDrawable(drawable);
        }
        return iv;
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }
}
