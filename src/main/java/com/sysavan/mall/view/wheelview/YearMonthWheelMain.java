/*
 * Drives a two-wheel year and month picker inside a supplied view. Callers pass the option lists
 * through setTimeDate, then call initDateTimePicker to bind both wheels and preselect the current
 * values, and later read the choice back with getTime. The lists are shared between these steps
 * and read directly, so setTimeDate must be called first.
 */
package com.sysavan.mall.view.wheelview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sysavan.mall.R;

import java.util.List;

public class YearMonthWheelMain {
    private WheelView wv_year;
    private WheelView wv_month;
    private Activity activity;
    private View view;
    private List<String> wheel_years;
    private List<String> wheel_months;


    public YearMonthWheelMain(View view,Activity activity) {
        super();
        this.view = view;
        this.activity = activity;
        setView(view);
    }

    private void setView(View view) {
        this.view = view;
    }

    public void setTimeDate(List<String> wheel_years,List<String> wheel_months){
        this.wheel_years = wheel_years;
        this.wheel_months = wheel_months;
    }

    /**
     * Each wheel is preselected at the first entry equal to the given string. If nothing matches,
     * setCurrentItem is never called and the wheel stays at its default position.
     */
    public void initDateTimePicker(final String nowYear, String nowMonth){
        ((TextView)view.findViewById(R.id.tv_title)).setText("请选择年月");
        wv_year = view.findViewById(R.id.wv_year);
        wv_year.setVisibleItems(6);
        wv_month = view.findViewById(R.id.wv_month);
        wv_month.setVisibleItems(6);

        wv_year.setViewAdapter(new StringWheelAdapter(activity, wheel_years));
        for (int i = 0;i<wheel_years.size();i++){
            if (wheel_years.get(i).equals(nowYear)){
                wv_year.setCurrentItem(i);
                break;
            }
        }

        wv_month.setViewAdapter(new StringWheelAdapter(activity, wheel_months));
        for (int i = 0;i<wheel_months.size();i++){
            if (wheel_months.get(i).equals(nowMonth)){
                wv_month.setCurrentItem(i);
                break;
            }
        }

    }
    /**
     * Joins the two selected entries with a hyphen. For example, year index 2 and month index 0
     * give wheel_years.get(2) + "-" + wheel_months.get(0).
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(wheel_years.get(wv_year.getCurrentItem())).append("-")
                .append(wheel_months.get(wv_month.getCurrentItem()));

        return sb.toString();
    }

}
