/*
 * Bottom sheet that shows the goods protection layout at four fifths of the screen height and
 * closes on its close button or on a touch outside.
 */
package com.sysavan.mall.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.AndroidUtil;
import com.sysavan.mall.R;

public class GoodsProtectDialog extends Dialog {
    private Context mContext;

    public GoodsProtectDialog(Context context) {
        super(context, R.style.bottomrDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_protect);
        Window window = getWindow();
        // Pinned to the bottom and stretched to full width; the height comes from the panel size
        // set in initView.
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT : 自适应内容大小 MATCH_PARENT : 填充父容器
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);

        initView();
    }



    private void initView() {
        LinearLayout ll_layout = findViewById(R.id.ll_layout);
        float screenHeight = AndroidUtil.getScreenHeight(mContext);
        // For example, a 2400 px screen gives 2400 / 5 * 4 = 1920 px, truncated to an int.
        int height = (int) (screenHeight/5*4);
        ViewGroup.LayoutParams layoutParams = ll_layout.getLayoutParams();
        layoutParams.height = height;
        ll_layout.setLayoutParams(layoutParams);

        TextView tv_close = findViewById(R.id.tv_close);
        // Only dismisses; there is no callback, so the caller is not told how the dialog was
        // closed.
        tv_close.setOnClickListener(view -> dismiss());

    }


}
