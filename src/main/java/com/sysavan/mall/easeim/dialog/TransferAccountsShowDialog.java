/*
 * Bottom dialog that asks for a transfer note and passes it to a TransferAccountsListener.
 * onCreate sets the layout and places the window at the bottom at full width. Only then does it
 * call initView, whose findViewById calls need that content view. initView sizes the main layout
 * and wires cancel and confirm, and confirm hands over the trimmed text only when it is not blank.
 */
package com.sysavan.mall.easeim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.lib.commom.common.utils.T;
import com.sysavan.mall.R;

/**
 *转账时的说明界面
 */
public class TransferAccountsShowDialog extends Dialog  {

    private Context mContext;
    private TransferAccountsListener mListener;

    public TransferAccountsShowDialog(Context context, TransferAccountsListener mListener) {
        super(context, R.style.bottomrDialogStyle);
        this.mContext = context;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_transfer_accounts_show);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白区域,是否消失
        this.setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        float x = 3.0f;
        LinearLayout layout = findViewById(R.id.ll_layout);
        // The layout height is a third of the screen height, cut to an int; a 2000px screen gives
        // 666.67, stored as 666.
        int height = (int) (AndroidUtil.getScreenHeight(mContext) / x * 1.0f);
        ViewGroup.LayoutParams lp;
        lp = layout.getLayoutParams();
        lp.height = height;
        layout.setLayoutParams(lp);

        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        EditText etContent = findViewById(R.id.et_content);

        tvCancel.setOnClickListener(v -> {
            //取消
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            //确定
            String strContent = etContent.getText().toString().trim();
            // For blank or whitespace-only text, calls T.ss with a message and returns, so the
            // dialog stays open for more typing.
            if(StringUtil.isBlank(strContent)){
                T.ss("说明内容不可为空");
                return;
            }

            // With a null listener, confirm still closes the dialog and the entered text is
            // dropped.
            if(mListener!=null){
                mListener.onContented(strContent);
            }
            dismiss();
        });
    }

    public interface TransferAccountsListener{
        void onContented(String content);
    }

}
