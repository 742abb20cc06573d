// Stand-in for VerificationCodeView (com.tuo.customview): four code boxes filled from a hidden EditText over them.
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeView extends FrameLayout {
    /**
     * There are always four boxes here; the library reads the box count and look from the view's
     * XML attributes, which this stub only passes on to FrameLayout.
     */
    private static final int NUMBER = 4;
    private final TextView[] mBoxes = new TextView[NUMBER];
    private final EditText mEditText;
    private InputCompleteListener mListener;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < NUMBER; i++) {
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(22);
            mBoxes[i].setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp, Color.GRAY);
            mBoxes[i].setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 48 * dp, 1);
            lp.setMargins(6 * dp, 0, 6 * dp, 0);
            row.addView(mBoxes[i], lp);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUMBER)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (int i = 0; i < NUMBER; i++) {
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener == null) return;
                if (count > before) {
                    mListener.inputComplete();
                } else {
                    mListener.deleteContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }
}
