// Stand-in for FlycoBanner's BaseIndicatorBanner: a BaseBanner whose indicator is a row of dots, the current one highlighted.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private LinearLayout mIndicator;
    private boolean mIndicatorShow = true;

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorShow(boolean indicatorShow) {
        mIndicatorShow = indicatorShow;
        if (mIndicator != null) mIndicator.setVisibility(indicatorShow ? VISIBLE : GONE);
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        mIndicator = new LinearLayout(mContext);
        // Dot size, gap and colours are fixed here at 6 dp and white. The library lets these
        // indicator settings be changed through its XML attributes and setters.
        int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = i == 0 ? 0 : size;
            mIndicator.addView(dot, lp);
        }
        mIndicator.setVisibility(mIndicatorShow ? VISIBLE : GONE);
        return mIndicator;
    }

    @Override
    public void setCurrentIndicator(int position) {
        if (mIndicator == null) return;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xffffffff : 0x88ffffff);
            mIndicator.getChildAt(i).setBackground(d);
        }
    }
}
