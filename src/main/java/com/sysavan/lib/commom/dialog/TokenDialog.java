/*
 * One-button dialog for an expired login. The content and button text come from the constructor,
 * the title view is hidden, the dialog takes four fifths of the screen width, and tapping the
 * button dismisses it and then calls the listener. The button is its only close control.
 */
package com.sysavan.lib.commom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.R;
import com.sysavan.lib.commom.common.utils.AndroidUtil;

//登录失效提示框（一个确认键，不可取消）
public class TokenDialog extends Dialog {
    private Context mContext;
    private String content, confirm;
    private DialogConfirmListener listener;

    public TokenDialog(Context context, String content, String confirm, DialogConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.mContext = context;
        this.content = content;
        this.confirm = confirm;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        // The back key and taps outside the dialog do not close it.
        setCancelable(false);
        LinearLayout ll_parent = findViewById(R.id.ll_parent);
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // A 1080-pixel-wide screen gives 1080 / 5 * 4 = 864 pixels.
        lp.width = (int) (AndroidUtil.getScreenWidth(mContext) / 5f * 4);
        ll_parent.setLayoutParams(lp);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setText(confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is gone before the listener runs whatever
                // comes next.
                dismiss();
                listener.onConfirmClick();
            }
        });
    }

    public interface DialogConfirmListener {
        void onConfirmClick();
    }
}
