/*
 * Shows a full-width dialog pinned to the bottom with year and month wheels, starting at the given
 * year and month, and on confirm passes the wheel's time string to a callback. onCreate fills the
 * year and month lists from the current calendar year and gives them to the wheel. Only after that
 * does initDateTimePicker receive nowYear and nowMonth. The buttons are wired next, then the
 * window is sized. Close and an outside touch only dismiss, so the callback runs only on confirm.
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
import com.sysavan.mall.view.wheelview.YearMonthWheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择弹窗
 */
public class YearMonthDialog extends Dialog {
    private Activity activity;
    private TimePickerDismissCallback timePickerDismissCallback;
    private View view;
    /**
     * Filled only by initYearAndMonth in onCreate, newest first.
     */
    private List<String> wheel_years = new ArrayList<>();
    private List<String> wheel_months = new ArrayList<>();
    /**
     * Passed unchanged to initDateTimePicker to pick the wheels' start positions.
     */
    private String nowMonth, nowYear;

    public YearMonthDialog(Activity activity, String nowYear, String nowMonth, TimePickerDismissCallback timePickerDismissCallback) {
        super(activity, R.style.bottomrDialogStyle);
        this.activity = activity;
        this.timePickerDismissCallback = timePickerDismissCallback;
        this.nowMonth = nowMonth;
        this.nowYear = nowYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        view = getLayoutInflater().inflate(R.layout.wheel_year_date, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvClose = view.findViewById(R.id.tv_close);
        final YearMonthWheelMain wheelMain = new YearMonthWheelMain(view, activity);
        // The lists must be filled before setTimeDate hands them to the wheel.
        initYearAndMonth();
        wheelMain.setTimeDate(wheel_years, wheel_months);
        wheelMain.initDateTimePicker(nowYear, nowMonth);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // wheelMain is captured here, so getTime still reads the selection after
                // dismiss().
                dismiss();
                callback(wheelMain.getTime());
            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Window width and gravity are set after setContentView has attached the content.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Builds 30 years from the current year down, so year Y gives entries Y through Y-29. Months
     * are added as "12", "11", …, "01".
     */
    private void initYearAndMonth() {
        Calendar cal = Calendar.getInstance();
        int calendarYear = cal.get(Calendar.YEAR);
        // The exclusive lower bound stops after exactly 30 entries.
        for (int i = calendarYear; i > calendarYear - 30; i--) {
            wheel_years.add(i + "");
        }
        // Months run from 12 down to 1, zero-padded to two digits.
        for (int i = 12; i > 0; i--) {
            if (i > 9) {
                wheel_months.add(i + "");
            } else {
                wheel_months.add("0" + i);
            }
        }
    }

    /**
     * With no callback, confirm just closes the dialog.
     */
    private void callback(String time) {
        if (timePickerDismissCallback != null) timePickerDismissCallback.finish(time);
    }

    public interface TimePickerDismissCallback {
        void finish(String time);
    }


}
