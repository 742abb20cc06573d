/*
 * Bottom sheet with a date wheel that passes the picked date as a string to DateChooseCallback.
 * onCreate inflates the wheel layout by hand and wires the OK and close buttons. It then builds
 * PickDateWheelMain on the inflated view, and only after that sets the view as content and
 * stretches the window to full width at the bottom.
 */
package com.sysavan.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysavan.lib.commom.common.utils.StringUtil;
import com.sysavan.mall.R;
import com.sysavan.mall.bean.ScreenInfo;
import com.sysavan.mall.view.datewheelview.PickDateWheelMain;

public class PickDateDialog extends Dialog {
    private DateChooseCallback dateChooseCallback;
    private Activity activity;
    private PickDateWheelMain wheelMainDate;


    public PickDateDialog(Activity context,DateChooseCallback dateChooseCallback) {
        super(context, R.style.bottomrDialogStyle);
        this.activity = context;
        this.dateChooseCallback = dateChooseCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // 获取Dialog布局
        LayoutInflater inflater = getLayoutInflater();
        // Views are looked up on dlgView rather than on the dialog, since setContentView has not
        // been called yet at this point.
        View dlgView = inflater.inflate(R.layout.wheel_view_select_date,null);
        TextView tv_ok = (TextView) dlgView.findViewById(R.id.tv_ok);
        TextView tv_title = (TextView) dlgView.findViewById(R.id.tv_title);
        tv_title.setText(activity.getString(R.string.Dialog_XZSJ));
        TextView tv_close = (TextView) dlgView.findViewById(R.id.tv_close);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's time is turned into a string with toString. A blank result skips
                // the callback, but the sheet is dismissed either way.
                String date = wheelMainDate.getTime().toString();
                if(!StringUtil.isBlank(date)){
                    callback(date);
                }
                dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ScreenInfo screenInfo = new ScreenInfo(activity);
        wheelMainDate = new PickDateWheelMain(dlgView);
        // The screen height is assigned before initDateTimePicker is called, so it is already set
        // when the wheels are initialized.
        wheelMainDate.screenheight = screenInfo.getHeight();
        wheelMainDate.initDateTimePicker();
        // 设置布局
        setContentView(dlgView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is changed; the height keeps the window's existing value.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;    // 宽度

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void callback(String date){
        // A null callback is allowed, and the chosen date is then dropped.
        if(dateChooseCallback != null){
            dateChooseCallback.finish(date);
        }
    }
    public interface DateChooseCallback{
        void finish(String date);
    }
}
