// Stand-in for FlycoBanner's BaseBanner: a ViewPager of onCreateItemView() pages with a bottom bar (title + indicator) and auto scroll.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    /**
     * Both the first delay and the period between pages are fixed at 5 seconds here, whereas the
     * library lets the delay and the period be set.
     */
    private static final long PERIOD_MS = 5000;
    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager mViewPager;
    private final TextView mTvTitle;
    private final LinearLayout mLlBottomBar;
    private boolean mAutoScrollEnable = true;
    private OnItemClickL mOnItemClickL;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            postDelayed(this, PERIOD_MS);
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLlBottomBar = new LinearLayout(context);
        mLlBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mLlBottomBar.setPadding(pad, pad, pad, pad);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(0xffffffff);
        mLlBottomBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLlBottomBar, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
                onTitleSelect(mTvTitle, position);
            }
        });
    }

    public abstract View onCreateItemView(int position);

    public abstract void onTitleSelect(TextView tv, int position);

    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAutoScrollEnable(boolean isAutoScrollEnable) {
        mAutoScrollEnable = isAutoScrollEnable;
        return (T) this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /** Builds the pages and the indicator for the current data, then starts auto scroll if enabled. */
    public void startScroll() {
        if (mDatas.isEmpty()) return;
        pauseScroll();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                item.setOnClickListener(v -> {
                    if (mOnItemClickL != null) mOnItemClickL.onItemClick(position);
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (mLlBottomBar.getChildCount() > 1) mLlBottomBar.removeViewAt(1);
        mLlBottomBar.addView(onCreateIndicator());
        setCurrentIndicator(0);
        onTitleSelect(mTvTitle, 0);
        goOnScroll();
    }

    public void pauseScroll() {
        removeCallbacks(mScrollTask);
    }

    public void goOnScroll() {
        pauseScroll();
        if (mAutoScrollEnable && mDatas.size() > 1) postDelayed(mScrollTask, PERIOD_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }
}
