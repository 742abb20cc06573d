/*
 * Loading dialog in CenterDialogStyle showing a fixed message; the text is applied in onCreate,
 * which runs on first show, so the constructor argument is what appears.
 */
package com.sysavan.lib.commom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sysavan.lib.commom.R;

//加载中对话框
public class LoadingDialog extends Dialog {
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CenterDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(message);
    }
}
