/*
 * Bottom sheet for picking one of three refund reasons and returning the choice through
 * ChooseReasonListener. The constructor keeps the caller's preselected reason code. onCreate pins
 * the window to the bottom and calls initView, which sizes the content, records the code and label
 * whenever a radio button is checked, and checks the button for the incoming code. Tapping the
 * close text passes the current code and label to the listener and dismisses the sheet; a tap
 * outside does not close it.
 */
package com.sysavan.mall.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

public class ChooseRefundReasonDialog extends Dialog {

    /**
     * Label text of the checked radio button, sent with the code; it is filled only when a button
     * gets checked in initView.
     */
    private String mReasonName;
    private Context mContext;
    /**
     * Reason code kept in step with the checked button (1, 2 or 3); any other incoming value is
     * replaced by 1 in initView.
     */
    private int mChooseReason;
    private ChooseReasonListener mListener;

    public ChooseRefundReasonDialog(Context context, int chooseReason, ChooseReasonListener listener) {
        super(context, R.style.bottomrDialogStyle);
        this.mContext = context;
        this.mListener = listener;
        this.mChooseReason = chooseReason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_refund_reason);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The sheet spans the full width and sizes its height to content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps cannot close the sheet, so that path cannot skip the listener call made by
        // the close text.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        FrameLayout frame_layout = findViewById(R.id.frame_layout);
        // The frame takes three fifths of the screen height, e.g. a 2000 px screen gives 2000 /
        // 5.0 * 3 = 1200 px.
        int screen_Height = (int) ((AndroidUtil.getScreenHeight(mContext)) / 5.0f * 3);
        ViewGroup.LayoutParams layoutParams = frame_layout.getLayoutParams();
        layoutParams.height = screen_Height;
        frame_layout.setLayoutParams(layoutParams);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        RadioButton rb_1 = findViewById(R.id.rb_1);
        RadioButton rb_2 = findViewById(R.id.rb_2);
        RadioButton rb_3 = findViewById(R.id.rb_3);
        TextView tv_close = findViewById(R.id.tv_close);
        // The listener is registered before the preselection below, so a setChecked call that
        // changes the checked button also stores its code and label.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    mChooseReason = 1;
                    mReasonName = rb_1.getText().toString();
                } else if (checkedId == R.id.rb_2) {
                    mChooseReason = 2;
                    mReasonName = rb_2.getText().toString();
                } else if (checkedId == R.id.rb_3) {
                    mChooseReason = 3;
                    mReasonName = rb_3.getText().toString();
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null the sheet just closes.
                if (mListener != null) {
                    mListener.chooseReasoned(mChooseReason, mReasonName);
                }
                dismiss();
            }
        });

        if (mChooseReason == 1) {
            rb_1.setChecked(true);
        } else if (mChooseReason == 2) {
            rb_2.setChecked(true);
        } else if (mChooseReason == 3) {
            rb_3.setChecked(true);
        } else {
            rb_1.setChecked(true);
            mChooseReason = 1;
            mReasonName = rb_1.getText().toString();
        }

    }

    /**
     * Receives the reason code and the label of the checked button when the close text is tapped.
     */
    public interface ChooseReasonListener {
        void chooseReasoned(int reason, String reasonName);
    }
}
