/*
 * Shows a centered confirm dialog with a message and two text buttons, and hides the title view of
 * the two-button layout. Callers pass the message, the two button labels and, optionally, two
 * color resource ids; the shorter constructor supplies default grey and blue color resources.
 * onCreate builds the view, and both buttons share one onClick, which closes the dialog and then
 * calls the matching ConfirmListener method.
 */
package com.sysavan.lib.commom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysavan.lib.commom.R;
import com.sysavan.lib.commom.common.utils.AndroidUtil;

//确认，取消对话框（按钮文字可设颜色，默认左灰右蓝）
public class TwoButtonDialogBlue extends Dialog implements View.OnClickListener {
    /**
     * Kept so onCreate can resolve color resources and measure the screen width.
     */
    private Context mContext;
    private String content, left, right;
    /**
     * These are color resource ids, not color values; onCreate resolves them through
     * ContextCompat.
     */
    private int leftColor, rightColor;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private ConfirmListener listener;

    public TwoButtonDialogBlue(Context context, String content, String left, String right, ConfirmListener listener) {
        this(context, content, left, right, R.color.text_color_6f6f6f, R.color.text_color_2391F3, listener);
    }

    public TwoButtonDialogBlue(Context context, String content, String left, String right, int leftColor, int rightColor, ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.mContext = context;
        this.content = content;
        this.left = left;
        this.right = right;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCanceledOnTouchOutside(true);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // The dialog width is four fifths of the screen width; on a 1080-pixel-wide screen, 1080 /
        // 5 * 4 = 864 pixels.
        lp.width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setTextColor(ContextCompat.getColor(mContext, leftColor));
        tv_right.setTextColor(ContextCompat.getColor(mContext, rightColor));
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is called, so the callback runs with the
        // dialog already closing.
        dismiss();
        // Any view other than the left button counts as the right button; only these two views are
        // given this listener.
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
