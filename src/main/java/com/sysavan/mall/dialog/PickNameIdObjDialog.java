/*
 * Shows a full-width dialog pinned to the bottom with one wheel of StringPickerBean items, and
 * reports the confirmed choice as its text and its id. The constructor only stores the list, title
 * and callback. The layout is inflated and the wheel is built in onCreate. Confirm dismisses the
 * dialog and then reads value and id from the wheel for the callback. Close only dismisses, and so
 * does a touch outside, so the callback runs only on confirm.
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
import com.sysavan.mall.bean.StringPickerBean;
import com.sysavan.mall.view.wheelview.PickNameIdObjWheelMain;

import java.util.List;

/**
 * 单项选择弹窗
 */
public class PickNameIdObjDialog extends Dialog {
    private Activity activity;
    private ChooseCallback chooseCallback;
    private View view;
    private List<StringPickerBean> mList;
    private String title;

    public PickNameIdObjDialog(Activity activity, List<StringPickerBean> mList, String title, ChooseCallback chooseCallback) {
        super(activity, R.style.bottomrDialogStyle);
        this.activity = activity;
        this.chooseCallback = chooseCallback;
        this.mList = mList;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout width does not apply; the window width
        // is set to MATCH_PARENT at the end of onCreate instead.
        view = getLayoutInflater().inflate(R.layout.picker_single_layout, null);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvClose = view.findViewById(R.id.tv_close);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // The wheel takes the inflated view, so it must be built after inflation, and it gets the
        // list before initStringPicker runs.
        final PickNameIdObjWheelMain wheelMain = new PickNameIdObjWheelMain(view, activity);
        wheelMain.setList(mList);
        wheelMain.initStringPicker();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // wheelMain is captured by this listener, so its selection can still be read after
                // dismiss().
                dismiss();
                callback(wheelMain.getValue(),wheelMain.getId());
            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The window attributes are changed only after setContentView has attached the content.
        setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A null callback is allowed; confirm then just closes the dialog.
     */
    private void callback(String value,int id) {
        if (chooseCallback != null) chooseCallback.onConfirm(value,id);
    }


    public interface ChooseCallback {
        void onConfirm(String value, int id);
    }


}
