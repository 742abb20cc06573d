/*
 * Explains why a permission is needed and lets the user cancel or go on. The caller passes the
 * text and whether the user chose not to be asked again; that flag only picks the right button's
 * label, settings or confirm, and the same clickRightButton callback fires either way, so the
 * caller decides what to do. Outside touches do not close it, though the back key still can.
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

//权限申请说明框：用户勾选了不再提示时右键为“去设置”，否则为“确定”（重新申请）
public class PermissionApplyDialog extends Dialog {
    private Activity mActivity;
    private String content;
    private boolean isNotAskAgain;
    private OnJumpToSettingListener listener;

    public PermissionApplyDialog(Activity activity, String content, boolean isNotAskAgain, OnJumpToSettingListener listener) {
        super(activity, R.style.CenterDialogStyle);
        this.mActivity = activity;
        this.content = content;
        this.isNotAskAgain = isNotAskAgain;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button_new);
        setCanceledOnTouchOutside(false);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Panel width is four fifths of the screen width: on a 1080 px screen, 1080 / 5f * 4 = 864
        // px.
        lp.width = (int) (AndroidUtil.getScreenWidth(mActivity) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.permission_apply_title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_left = findViewById(R.id.tv_left);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_left.setText(R.string.Cancel);
        tv_right.setText(isNotAskAgain ? R.string.permission_go_setting : R.string.Sure);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the listener is not told.
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the callback runs with the dialog
                // already closing.
                dismiss();
                listener.clickRightButton();
            }
        });
    }

    public interface OnJumpToSettingListener {
        void clickRightButton();
    }
}
