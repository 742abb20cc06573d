/*
 * Bottom sheet that offers take photo, choose from album or cancel, and reports the choice to a
 * ChoosePhotoListener. onCreate inflates the layout, wires all three buttons to this class and
 * stretches the window across the bottom of the screen. onClick dismisses first and then calls the
 * listener.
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

import com.sysavan.mall.R;

//拍照/相册选择框
public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {
    private ChoosePhotoListener listener;

    public ChoosePhotoDialog(Activity activity, ChoosePhotoListener listener) {
        super(activity, R.style.bottomrDialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_choose_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Full width plus bottom gravity makes the dialog span the screen's bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Dismisses on any of the three buttons; cancel matches neither branch, so the listener hears
     * nothing for it.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_take_photo) {
            listener.takePhoto();
        } else if (v.getId() == R.id.tv_choose_photo) {
            listener.choosePhoto();
        }
    }

    public interface ChoosePhotoListener {
        void takePhoto();

        void choosePhoto();
    }
}
