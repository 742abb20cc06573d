/*
 * Shows a full-width dialog pinned to the bottom with one wheel of plain strings, and passes the
 * confirmed string to a callback. The list and title are kept by the constructor and used in
 * onCreate, where the layout is inflated, the wheel is filled and initialised, and the buttons are
 * wired. Confirm dismisses the dialog first and then reads the wheel's value. Close only
 * dismisses, and so does a touch outside, so the callback is reached only through confirm.
 */
package com.sysavan.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysavan.mall.R;
import com.sysavan.mall.view.wheelview.PickStringWheelMain;

import java.util.List;

/**
 * 单项选择弹窗
 */
public class PickStringDialog extends Dialog {
    private Activity activity;
    private ChooseCallback chooseCallback;
    private View view;
    private List<String> mList;
    private String title;

    public PickStringDialog(Activity activity, List<String> mList, String title, ChooseCallback chooseCallback) {
        super(activity, R.style.bottomrDialogStyle);
        this.activity = activity;
        this.chooseCallback = chooseCallback;
        this.mList = mList;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the full width comes from the window attributes set after
        // setContentView.
        view = getLayoutInflater().inflate(R.layout.picker_single_layout, null);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvClose = view.findViewById(R.id.tv_close);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // Built on the inflated view, and it receives mList before initStringPicker.
        final PickStringWheelMain wheelMain = new PickStringWheelMain(view, activity);
        wheelMain.setList(mList);
        wheelMain.initStringPicker();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener holds wheelMain, so getValue still works after the dialog is
                // dismissed.
                dismiss();
                callback(wheelMain.getValue());
            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A null callback is skipped, so confirm then only closes the dialog.
     */
    private void callback(String value) {
        if (chooseCallback != null) chooseCallback.onConfirm(value);
    }


    public interface ChooseCallback {
        void onConfirm(String value);
    }



}
