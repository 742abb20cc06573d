/*
 * Second prompt with fixed warm-prompt text, offering exit or agree. Both buttons dismiss the
 * dialog and then call exit or agree on the listener. setCancelable(false) means the back key and
 * outside touches cannot close it, so the user can close it only through one of the two buttons.
 */
package com.sysavan.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

//不同意隐私政策后的再次确认弹窗：退出应用或同意
public class PrivacyPolicyDialogAgain extends Dialog {
    private Activity mActivity;
    private OnPrivacyPolicyAgainChooseListener listener;

    public PrivacyPolicyDialogAgain(Activity activity, OnPrivacyPolicyAgainChooseListener listener) {
        super(activity, R.style.CenterDialogStyle);
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCancelable(false);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Panel width is four fifths of the screen width, e.g. 720 px gives 576 px; the int cast
        // drops any fraction.
        lp.width = (int) (AndroidUtil.getScreenWidth(mActivity) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.toast_warm_prompt);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.privacy_again_content);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(R.string.privacy_exit);
        tv_right.setText(R.string.privacy_again_agree);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so an exit handler runs with the dialog
                // already closing.
                dismiss();
                listener.exit();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.agree();
            }
        });
    }

    public interface OnPrivacyPolicyAgainChooseListener {
        void exit();

        void agree();
    }
}
