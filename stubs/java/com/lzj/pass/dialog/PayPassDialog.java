// Stand-in for PayPass's PayPassDialog: a bottom dialog holding a PayPassView; it shows itself when made, as the callers expect.
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class PayPassDialog extends Dialog {
    private final PayPassView mPayPassView;

    public PayPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayPassView = new PayPassView(context);
        setContentView(mPayPassView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public PayPassView getPayViewPass() {
        return mPayPassView;
    }
}
