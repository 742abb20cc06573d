/*
 * Shows a swipeable guide made of full-screen images, one per drawable id in pics. initView
 * attaches the adapter to the shared views list, then initData fills that list and notifies the
 * adapter. Only the last image responds to taps, which open the main screen and close the guide.
 * Back presses are ignored.
 */
package com.sysavan.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.mall.R;
import com.sysavan.mall.adpter.GuidePagerAdapter;
import com.sysavan.mall.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class GuidePagerActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager          viewPager;
    /**
     * Handed to the adapter in initView and filled afterwards in initData.
     */
    private ArrayList<View>    views    = new ArrayList<>();
    private GuidePagerAdapter  mAdapter;
    private static final int[] pics = new int[]{};

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        mAdapter = new GuidePagerAdapter(views);
        viewPager.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        LinearLayout.LayoutParams mParams;
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            //当是最后一个时候，添加触控事件
            if (i == pics.length - 1) {
                // Only index pics.length - 1 gets the listener; with three ids, only the image at
                // index 2 reacts to a tap.
                iv.setOnClickListener(this);
            }
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            // The tag holds the page position.
            iv.setTag(i);
            views.add(iv);
        }
        // Needed because the views were added after setAdapter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        skipAnotherActivity(MainActivity.class);
        // Finishing means back from the main screen cannot return to the guide.
        finish();
    }

    /**
     *  阻断启动时按返回键
     */
    @Override
    public void onBackPressed() {

    }
}
