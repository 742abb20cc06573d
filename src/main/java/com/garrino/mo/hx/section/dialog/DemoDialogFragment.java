/*
 * A dialog fragment with a title, a confirm button and an optional cancel button. Its fields are
 * only read in onCreateView, so they must be set before the dialog is shown, which
 * SimpleDialogFragment's Builder does.
 */
package com.garrino.mo.hx.section.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrino.mo.R;

/**
 * 标题加确定/取消按钮的对话框
 */
public class DemoDialogFragment extends DialogFragment {
    protected String title;
    /**
     * If this is null or empty, the confirm button keeps the label from the layout.
     */
    protected String confirmText;
    /**
     * Defaults to false, so the cancel button stays hidden unless it is asked for.
     */
    protected boolean showCancel;
    /**
     * May be null; confirm then only closes the dialog.
     */
    protected OnConfirmClickListener confirmClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.demo_fragment_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }
        btnConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener acts after the
            // dialog is gone.
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onConfirmClick(v);
            }
        });
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }
}
