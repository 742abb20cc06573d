/*
 * Clips an image view's normal drawing to a circle when type is 0, the default, or to a rounded
 * rectangle for any other type. The clip path is rebuilt on each draw from the current size.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形(type 0，默认)或圆角(type 1，半径borderRadius dp)图片
 */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private int type;
    private int borderRadius = 10;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        if (type == 0) {
            // Radius comes from the shorter side, so a 200x100 view shows a 100px-wide circle
            // centred in it.
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            // borderRadius is in dp; e.g. 10 at density 3 gives 30px.
            float r = borderRadius * getResources().getDisplayMetrics().density;
            path.addRoundRect(0, 0, w, h, r, r, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
