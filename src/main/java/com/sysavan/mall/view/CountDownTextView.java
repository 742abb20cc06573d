/*
 * Counts down a disabled TextView from 60 seconds after start(). A Runnable that reposts itself
 * updates the text each second, then restores the earlier text and re-enables the view.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysavan.mall.R;

/**
 * 获取验证码倒计时：start()后60秒内不可点击，结束后恢复原文字
 */
public class CountDownTextView extends AppCompatTextView {
    private static final int TOTAL = 60;
    private int remain;
    private CharSequence normalText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Reached one tick after showing 1, so the view shows 60 down to 1 and is restored
            // after about 60 seconds.
            if (remain <= 0) {
                setText(normalText);
                setEnabled(true);
                return;
            }
            setText(getContext().getString(R.string.count_down_text, remain));
            remain--;
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Disabled means a countdown is already running; returning keeps a second start from
        // saving the countdown text as normalText.
        if (!isEnabled()) return;
        normalText = getText();
        remain = TOTAL;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
