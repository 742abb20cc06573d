/*
 * Shows a PIN entry as a row of equal boxes separated by lines. A transparent, cursorless numeric
 * EditText stacked on top receives the actual input. initStyle builds both layers and must run
 * before typing. Each text change puts a dot in every box up to the text length, and reaching
 * pwdLength hands the full string to the listener.
 */
package com.sysavan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 支付密码输入框：pwdLength个格子，输满后回调onFinish
 */
public class PayPwdEditText extends RelativeLayout {
    private EditText editText;
    private TextView[] boxes;
    private OnTextFinishListener mListener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgRes          背景资源
     * @param pwdLength      密码位数
     * @param splitLineWidth 分割线宽度(dp)
     * @param splitLineColor 分割线颜色资源
     * @param pwdColor       密码点颜色资源
     * @param pwdSize        密码点大小(sp)
     */
    public void initStyle(int bgRes, final int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        // Clears views from an earlier initStyle so repeated calls rebuild for the new length
        // instead of stacking rows and inputs.
        removeAllViews();
        Context context = getContext();
        setBackgroundResource(bgRes);
        // Converts dp to px rounding down but keeps at least 1px, so 0.3dp at density 2 (0.6px)
        // still draws a 1px line.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        int lineColor = ContextCompat.getColor(context, splitLineColor);
        LinearLayout boxLayout = new LinearLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(lineWidth, lineColor);
        boxLayout.setBackground(border);
        boxes = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Lines go only between boxes, so n boxes get n-1 lines and the outer edge comes from
            // the border stroke.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(lineColor);
                boxLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(ContextCompat.getColor(context, pwdColor));
            box.setTextSize(pwdSize);
            boxes[i] = box;
            // Zero width with weight 1 splits the row width equally among the boxes.
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text and no cursor hide the real input, so only the dots in the boxes show.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at pwdLength characters, so the text can reach but never exceed the length
        // checked below.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < boxes.length; i++) {
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires each time the text becomes full length, so deleting a digit and typing
                // another fires again.
                if (s.length() == pwdLength && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
        // Added after the boxes so it lies on top and receives touches and focus.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.requestFocus();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    public interface OnTextFinishListener {
        void onFinish(String password);
    }
}
