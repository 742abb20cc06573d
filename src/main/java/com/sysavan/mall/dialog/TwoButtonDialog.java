/*
 * Two-button confirm dialog with no title: the title view is hidden and the caller supplies the
 * content and both button texts. Both buttons route to this class's onClick, which dismisses first
 * and then calls onClickLeft or onClickRight. Touching outside closes it without calling either.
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

//确认，取消对话框（无标题）
public class TwoButtonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content, left, right;
    private ConfirmListener listener;

    public TwoButtonDialog(Context context, String content, String left, String right, ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.mContext = context;
        this.content = content;
        this.left = left;
        this.right = right;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCanceledOnTouchOutside(true);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Four fifths of the screen width: 1080 px gives 864 px.
        lp.width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        // GONE rather than INVISIBLE, so the title takes no space and the content moves up.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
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
