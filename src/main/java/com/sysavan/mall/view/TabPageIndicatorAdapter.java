/*
 * Serves pages and tab titles to a ViewPager from two caller-supplied lists matched by index. The
 * page count comes from the fragment list, so the title list needs at least as many entries.
 */
package com.sysavan.mall.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的 Fragment 适配器，标题与页面按下标对应
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPageIndicatorAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
        // behavior goes straight to FragmentPagerAdapter, which uses it to decide how off-screen
        // fragments are resumed.
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
