/*
 * Pages a fixed list of ready-made views in a ViewPager, and each page's key object is the view
 * itself. A view is added to the container when its page is instantiated and removed when the page
 * is destroyed, so no view may already have another parent.
 */
package com.sysavan.mall.adpter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 引导页适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final ArrayList<View> views;

    public GuidePagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This check works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
