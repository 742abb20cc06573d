// Stand-in for PayPass's PayPassView: six password boxes over a digit keypad; the sixth digit calls onPassFinish with all six.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayPassView extends LinearLayout {
    private static final int LENGTH = 6;
    private final StringBuilder mPass = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private final List<TextView> mDigitKeys = new ArrayList<>();
    private OnPayClickListener mListener;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int dp = (int) getResources().getDisplayMetrics().density;

        LinearLayout top = new LinearLayout(context);
        TextView close = text(context, "×", 22);
        close.setOnClickListener(v -> {
            if (mListener != null) mListener.onPayClose();
        });
        top.addView(close, new LayoutParams(48 * dp, 48 * dp));
        top.addView(text(context, "请输入支付密码", 16), new LayoutParams(0, 48 * dp, 1));
        top.addView(new View(context), new LayoutParams(48 * dp, 48 * dp));
        addView(top);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i] = text(context, "", 20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp, Color.LTGRAY);
            mBoxes[i].setBackground(border);
            boxes.addView(mBoxes[i], new LayoutParams(0, 44 * dp, 1));
        }
        addView(boxes);

        TextView forget = text(context, "忘记密码?", 14);
        forget.setTextColor(Color.parseColor("#2886F0"));
        forget.setGravity(Gravity.END);
        forget.setPadding(0, 0, 16 * dp, 8 * dp);
        forget.setOnClickListener(v -> {
            if (mListener != null) mListener.onPayForget();
        });
        addView(forget);

        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        for (int i = 0; i < 12; i++) {
            TextView key = text(context, "", 22);
            if (i < 9 || i == 10) {
                mDigitKeys.add(key);
                key.setOnClickListener(v -> {
                    if (mPass.length() >= LENGTH) return;
                    mPass.append(((TextView) v).getText());
                    showPass();
                    if (mPass.length() == LENGTH && mListener != null) mListener.onPassFinish(mPass.toString());
                });
            } else if (i == 11) {
                key.setText("删除");
                key.setOnClickListener(v -> {
                    if (mPass.length() > 0) mPass.deleteCharAt(mPass.length() - 1);
                    showPass();
                });
            }
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            lp.width = 0;
            lp.height = 52 * dp;
            keypad.addView(key, lp);
        }
        addView(keypad);
        setRandomNumber(false);
    }

    private static TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void showPass() {
        for (int i = 0; i < LENGTH; i++) mBoxes[i].setText(i < mPass.length() ? "●" : "");
    }

    /** Digits 1-9 then 0 in keypad order, or shuffled when random. */
    public PayPassView setRandomNumber(boolean random) {
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 10; i++) digits.add(String.valueOf(i % 10));
        if (random) Collections.shuffle(digits);
        for (int i = 0; i < digits.size(); i++) mDigitKeys.get(i).setText(digits.get(i));
        return this;
    }

    public PayPassView setPayClickListener(OnPayClickListener listener) {
        mListener = listener;
        return this;
    }
}
