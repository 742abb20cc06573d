/*
 * Home-page banner over IndexBean.BannerProductVoList2DTO entries, building one ImageView per page
 * from each entry's banner picture URL. setSource hides the indicator and stops auto-scroll for a
 * null or one-item list, enables both for two or more, and then hands the list to the base banner.
 * onCreateItemView loads a non-empty URL through ImgLoader's crop display with a half-size
 * fallback resource. An empty URL shows the placeholder drawable, which defaults to grey and can
 * be swapped with placeholder().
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
import com.sysavan.mall.bean.IndexBean;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.util.List;

/**
 * 首页 轮播banner
 */

public class NanGoodsImageBanner extends BaseIndicatorBanner<IndexBean.BannerProductVoList2DTO, NanGoodsImageBanner> {
    /**
     * Grey default used for entries with no banner picture; placeholder() can replace it.
     */
    private Drawable drawable = new ColorDrawable(Color.parseColor("#555555"));

    public NanGoodsImageBanner(Context context) {
        this(context, null);
    }

    public NanGoodsImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NanGoodsImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NanGoodsImageBanner placeholder(int holderId) {
        // Zero or negative IDs leave the current drawable unchanged; only views built afterwards
        // pick up a new one.
        if (holderId > 0) {
            drawable = getContext().getResources().getDrawable(holderId);
        }
        return this;
    }

    @Override
    public NanGoodsImageBanner setSource(List<IndexBean.BannerProductVoList2DTO> list) {
        // Example: a single entry gives a still page with no indicator, while three entries show
        // the indicator and scroll automatically.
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
        IndexBean.BannerProductVoList2DTO inforBean = mDatas.get(position);
        // CENTER_INSIDE shrinks a larger image to fit inside the view and leaves a smaller one at
        // its own size.
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        String url = inforBean.getBannerPic();
        if (!TextUtils.isEmpty(url)) {
            ImgLoader.getInstance().displayCrop(mContext, iv, url, R.mipmap.img_pic_none_half);
        } else {
            iv.setImageDrawable(drawable);
        }
        return iv;
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }
}
