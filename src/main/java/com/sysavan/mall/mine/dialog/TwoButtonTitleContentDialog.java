/*
 * Centered confirmation dialog that shows a title, body text and two button labels passed to the
 * constructor, and reports which button was tapped to a ConfirmListener. onCreate sets the layout
 * and lets outside taps cancel. It then runs initView, which sizes the panel, fills the texts and
 * assigns tv_left and tv_right, before initEvent, which attaches clicks to those two fields. Each
 * button calls its listener method and then dismisses the dialog.
 */
package com.sysavan.mall.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

public class TwoButtonTitleContentDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener listener;
    private String title;
    private String content;
    private String left;
    private String right;
    private Context mContext;


    public TwoButtonTitleContentDialog(Context context, String title, String content, String left, String right, TwoButtonTitleContentDialog.ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_title_content);
        // An outside tap closes the dialog without calling either listener method.
        this.setCanceledOnTouchOutside(true);

        initView();

        // Must run after initView, because tv_left and tv_right are still null until initView
        // assigns them.
        initEvent();

    }

    private void initView() {
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        // The panel width is four fifths of the screen width, e.g. a 1080 px screen gives 1080 /
        // 5.0 * 4 = 864 px.
        int screenWidth = (int) (AndroidUtil.getScreenWidth(mContext) / 5.0f * 4);
        ViewGroup.LayoutParams params = ll_parent.getLayoutParams();
        params.width = screenWidth;
        ll_parent.setLayoutParams(params);
        tv_right = findViewById(R.id.tv_right);
        tv_left = findViewById(R.id.tv_left);
        TextView content_tv = findViewById(R.id.tv_content);
        TextView title_tv = findViewById(R.id.tv_title);
        tv_right.setText(right);
        tv_left.setText(left);
        title_tv.setText(title);
        content_tv.setText(content);

    }


    /**
     * Declared after initView but assigned inside it, and read by initEvent and onClick.
     */
    private TextView tv_left;
    private TextView tv_right;

    private void initEvent() {
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is dereferenced with no null check, so it must be non-null by the time
        // either button is tapped.
        switch (v.getId()) {
            case R.id.tv_left:
                listener.onClickLeft();
                dismiss();
                break;
            case R.id.tv_right:
                listener.onClickRight();
                dismiss();
                break;
        }

    }

    /**
     * The dialog dismisses itself after each callback, so implementations do not need to close it.
     */
    public interface ConfirmListener {
        void onClickLeft();

        void onClickRight();
    }
}
