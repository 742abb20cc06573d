/*
 * Titled two-button dialog that stays open when a button is tapped: onClick only forwards to
 * onClickLeft or onClickRight, and the caller must dismiss it. Outside touches do not close it, so
 * without a dismiss from the caller it closes only through the back key.
 */
package com.sysavan.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

//带标题的两个按钮对话框，点击按钮不自动关闭，由调用者dismiss
public class TwoButtonDialogWithTitle extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title, content, left, right;
    private ConfirmListener listener;

    public TwoButtonDialogWithTitle(Context context, String title, String content, String left, String right, ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCanceledOnTouchOutside(false);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Four fifths of the screen width: 1080 px gives 864 px.
        lp.width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * No dismiss here, unlike TwoButtonDialog; a handler that never dismisses leaves the dialog
     * showing after the tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            listener.onClickLeft();
        } else {
            listener.onClickRight();
        }
    }

    public interface ConfirmListener {
        void onClickLeft();

        void onClickRight();
    }
}
