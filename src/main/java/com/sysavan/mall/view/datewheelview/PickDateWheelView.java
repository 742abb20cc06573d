/*
 * A vertical wheel that draws numbers from a NumericWheelAdapter around a centre row and lets the
 * user drag to change the selected index. Drag distance builds up in offset, which shifts the
 * drawn rows. Each time offset passes half a row, the current item steps by one and offset is
 * pulled back by a row. Each change goes through setCurrentItem, which notifies every listener.
 */
package com.sysavan.mall.view.datewheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选中项，选中项变化时通知OnDateWheelChangedListener
 */
public class PickDateWheelView extends View {
    /** 字体大小(px)，不大于0时用默认16sp */
    public int TEXT_SIZE;
    private NumericWheelAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    private int currentItem;
    private float offset;
    private float lastY;
    private final List<OnDateWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickDateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        onAdapterChanged();
    }

    /**
     * A null adapter counts as empty; onDraw and onTouchEvent stop early on 0, so getItem is
     * reached only with an adapter.
     */
    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    protected String getItem(int index) {
        return adapter.getItem(index);
    }

    protected void onAdapterChanged() {
        int count = getItemsCount();
        // Pulls the selection back inside a shorter adapter, e.g. item 30 with 28 values becomes
        // 27, without notifying listeners.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps out-of-range indexes only when cyclic, e.g. -1 with 12 items becomes 11 and 12
            // becomes 0; otherwise the call does nothing.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnDateWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnDateWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float getTextSize() {
        return TEXT_SIZE > 0 ? TEXT_SIZE : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    private float getItemHeight() {
        // Before layout the height is 0, so two text sizes per row is used. Afterwards rows split
        // the height evenly, e.g. 500px over 5 visible items is 100px.
        return getHeight() > 0 ? (float) getHeight() / visibleItems : getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textSize = getTextSize();
        // Asks for four text sizes of width and two text sizes of height per visible row, which
        // the parent's measure spec may override.
        setMeasuredDimension(resolveSize((int) (textSize * 4), widthMeasureSpec),
                resolveSize((int) (textSize * 2 * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float itemHeight = getItemHeight();
        float center = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setTextSize(getTextSize());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        // Paints one extra row above and below the visible ones, e.g. 5 visible gives i from -3 to
        // 3, so rows sliding in during a drag are already drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) continue;
                index = (index % count + count) % count;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            String text = getItem(index);
            float y = center + i * itemHeight + offset + baseline;
            canvas.drawText(text, x, y, paint);
            if (i == 0 && label != null) {
                // The label sits 4px right of the centred selected text in a smaller size. The
                // paint is reset afterwards so later rows keep the normal size and centre
                // alignment.
                float labelX = x + paint.measureText(text) / 2 + 4;
                paint.setTextSize(getTextSize() * 0.75f);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, labelX, y, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(getTextSize());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0) return true;
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent, such as a scrolling container, from taking over the gesture
                // while the wheel is dragged.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down moves to earlier items. At index 0 with cyclic off the loop stops
                // and offset keeps growing, so the rows follow the finger until release.
                while (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action drop the partial offset, snapping the rows back
                // onto the current item.
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
