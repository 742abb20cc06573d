/*
 * Full-screen image viewer built in code: a black FrameLayout holds a ViewPager of images loaded
 * with Glide and a page counter near the bottom. The image list and the starting index come from
 * the Intent, and a tap on any image or the back key closes the screen with a fade.
 */
package com.sysavan.mall.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sysavan.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：Intent 带 "imgList"（图片地址列表）和 "index"（首先显示第几张），左右滑动切换，点击关闭
 */
public class PhotoShowActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-List extra becomes an empty list, so the pager has no pages and the
        // counter stays blank.
        Object extra = getIntent().getSerializableExtra("imgList");
        final List<String> imgList = extra instanceof List ? (List<String>) extra : new ArrayList<>();
        int index = getIntent().getIntExtra("index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Converts 30 dp to pixels; at a density of 3.0 the margin is 90 pixels.
        params.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indicator, params);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is created new for its position and removed when destroyed, so only
                // the pages the ViewPager keeps near the current one exist at any time.
                ImageView imageView = new ImageView(PhotoShowActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finishShow());
                Glide.with(PhotoShowActivity.this).load(imgList.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based, so position 0 of 5 reads "1/5".
                indicator.setText((position + 1) + "/" + imgList.size());
            }
        });
        // The counter is set here directly so it shows even when the start page is the pager's
        // default first page and no selection change is reported.
        if (!imgList.isEmpty()) {
            // The index is clamped into range: index 7 with 3 images shows the third image, and a
            // negative index shows the first.
            int current = Math.max(0, Math.min(index, imgList.size() - 1));
            viewPager.setCurrentItem(current);
            indicator.setText((current + 1) + "/" + imgList.size());
        }
    }

    private void finishShow() {
        finish();
        // Called right after finish so the fade replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        finishShow();
    }
}
