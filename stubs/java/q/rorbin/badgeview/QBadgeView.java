// Stand-in for badgeview's (q.rorbin) QBadgeView: wraps its target with itself in a frame and draws the number in a
// coloured circle at the target's top-right corner; nothing is drawn at 0 or after hide(), a negative number draws a dot.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;
    private boolean mShowShadow = true;
    private float mOffsetX, mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mOffsetX = mOffsetY = DisplayUtil.dp2px(context, 1);
        applyShadow();
    }

    private void applyShadow() {
        if (mShowShadow) {
            mBackgroundPaint.setShadowLayer(DisplayUtil.dp2px(getContext(), 1), 0, DisplayUtil.dp2px(getContext(), 1), 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        applyShadow();
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : offsetX;
        mOffsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : offsetY;
        invalidate();
        return this;
    }

    /** Puts a frame where the target was (same index and layout params) holding the target and this badge. */
    @Override
    public Badge bindTarget(View target) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge just disappears; the library plays an
        // exploding animation when it is true.
        setBadgeNumber(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) return;
        float pad = DisplayUtil.dp2px(getContext(), 4);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        String text = mBadgeNumber < 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        float height = mBadgeNumber < 0 ? pad * 2 : fm.descent - fm.ascent + pad;
        float width = Math.max(height, mTextPaint.measureText(text) + pad * 2);
        float right = getWidth() - mOffsetX, top = mOffsetY;
        canvas.drawRoundRect(new RectF(right - width, top, right, top + height), height / 2, height / 2, mBackgroundPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, right - width / 2, top + height / 2 - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
