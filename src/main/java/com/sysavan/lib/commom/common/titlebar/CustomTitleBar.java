/*
 * Title bar view that inflates its own layout into itself and then wires clicks: the left view and
 * the right container both call onClick, which forwards each click to one OnTitleClickListener.
 * Right text can come from the rightText XML attribute during construction or from setRightText
 * later, and either one makes the right container visible.
 */
package com.sysavan.lib.commom.common.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.R;

/**
 * 标题栏：左边返回键，中间标题，右边文字（默认隐藏，布局 rightText 或 setRightText 后显示）
 */
public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_right;
    private LinearLayout ll_right;
    private OnTitleClickListener mListener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_title_bar, this);
        // Fills white only when neither the XML nor a style supplied a background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        tv_title = findViewById(R.id.tb_title);
        tv_right = findViewById(R.id.tb_right_text);
        ll_right = findViewById(R.id.tb_right);
        findViewById(R.id.tb_left).setOnClickListener(this);
        // The listener sits on the container, so a tap anywhere in it, not just on the text,
        // counts as a right click.
        ll_right.setOnClickListener(this);
        // Attributes are read once here and the TypedArray is recycled straight after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        String right = a.getString(R.styleable.CustomTitleBar_rightText);
        a.recycle();
        // Without the attribute, the right side keeps the visibility its layout gives it.
        if (right != null) {
            setRightText(right);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    public void setRightText(String text) {
        tv_right.setText(text);
        showRight();
    }

    public void showRight() {
        ll_right.setVisibility(VISIBLE);
    }

    public void hideRight() {
        ll_right.setVisibility(GONE);
    }

    /**
     * Exposes the right container so callers can add views to it or restyle it.
     */
    public View getRightLayout() {
        return ll_right;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setOnTitleClickListener is called are dropped.
        if (mListener == null) return;
        // Only two views carry this listener, so any id other than tb_left is the right container.
        if (v.getId() == R.id.tb_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
    }

    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
