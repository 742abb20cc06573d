/*
 * Draws a pill-shaped progress bar: a full-width track, a filled part whose width follows progress
 * from 0 to 100, and centred text. The text shows the whole percent, or a finished message after
 * finishLoad(). Both setters invalidate so onDraw repaints from the stored state.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.mall.R;

/**
 * 下载进度条：圆角条 + 居中百分比，finishLoad()后显示“下载完成”
 */
public class DownloadProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean finish;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0, so the filled part never leaves
        // the view.
        this.progress = Math.min(100, Math.max(0, progress));
        invalidate();
    }

    public void finishLoad() {
        finish = true;
        progress = 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, r, r, paint);
        // Fill width is proportional, e.g. a 300px view at progress 40 gives a right edge of
        // 120px.
        rect.right = getWidth() * progress / 100;
        paint.setColor(getResources().getColor(R.color.app_red_color));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(h * 0.6f);
        // The int cast truncates, so 42.9 shows as 42%.
        String text = finish ? getContext().getString(R.string.download_finish) : (int) progress + "%";
        // Subtracting half of ascent plus descent centres the glyphs vertically on the bar's
        // midline r.
        canvas.drawText(text, getWidth() / 2f, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
