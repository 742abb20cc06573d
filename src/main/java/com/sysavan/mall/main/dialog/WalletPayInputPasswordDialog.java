/*
 * Shows a password dialog at the bottom of the screen and reports the result through
 * onInputCompleteListener. When the PayPwdEditText finishes input, the text goes to
 * onInputComplete, and a tap on the cancel icon calls onCancelInput. Neither path dismisses the
 * dialog, so the listener has to close it.
 */
package com.sysavan.mall.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sysavan.mall.R;
import com.sysavan.mall.view.PayPwdEditText;

public class WalletPayInputPasswordDialog extends Dialog implements View.OnClickListener, PayPwdEditText.OnTextFinishListener {
    private Context mContext;
    private PayPwdEditText payView;
    private ImageView iv_cancel;
    private onInputCompleteListener mListener;

    public WalletPayInputPasswordDialog(Context context, onInputCompleteListener mListener) {
        super(context, R.style.InputDialog);
        this.mContext = context;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_input_password);
        Window window = getWindow();
        // Opens the soft keyboard with the dialog and pins the window to the bottom edge, at full
        // screen width and the height of its content.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();

    }

    private void initView() {
        iv_cancel = findViewById(R.id.iv_cancel);
        payView = findViewById(R.id.pay_PassWord);
        payView.initStyle(R.color.transparent, 6, 1f, R.color.gray_color, R.color.black, 20);
        payView.setOnTextFinishListener(this);
    }

    private void initEvent() {
        iv_cancel.setOnClickListener(this);
    }

    /**
     * Only iv_cancel registers this handler, so every click that arrives here is a cancel.
     */
    @Override
    public void onClick(View v) {
        mListener.onCancelInput();
    }

    /**
     * PayPwdEditText calls this with the finished text, which is passed on unchanged.
     */
    @Override
    public void onFinish(String data) {
        mListener.onInputComplete(data);
    }


    public interface onInputCompleteListener {
        void onInputComplete(String payPsd);

        void onCancelInput();
    }

}
