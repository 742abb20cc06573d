/*
 * A clickable two-state switch drawn as a pill with a round knob at the left or right end. With no
 * listener, a click flips the state itself. With a listener, a click only asks it to turn on or
 * off, and the look changes only when setOpened is called.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时只通知监听者(toggleToOn/toggleToOff)，由监听者调用setOpened改变状态；没有监听者时直接切换
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The base call runs any ordinary click listener and the accessibility click event first,
        // and its result is returned unchanged.
        boolean handled = super.performClick();
        if (mListener == null) {
            setOpened(!opened);
        } else if (opened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#4CD864") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2px less than half the height, leaving a thin ring of track around
        // it.
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
