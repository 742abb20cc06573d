/*
 * Drives five PickDateWheelView wheels (year, month, day, hour, minute) looked up in a given
 * layout to form a date-time picker. initDateTimePicker must run before judgeMonth or getTime,
 * because it looks up the wheels, builds the month lists and sets START_YEAR. It preselects the
 * current time plus ten minutes and lets the year span that year and the next three. The year and
 * month listeners resize the day wheel to the selected month's length, pulling the day index back
 * first. getTime turns the wheel indexes back into a "yyyy-MM-dd HH:mm" string.
 */
package com.sysavan.mall.view.datewheelview;

import android.view.View;

import com.sysavan.mall.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickDateWheelMain {

    private View view;
    private PickDateWheelView wv_year;
    private PickDateWheelView wv_month;
    private PickDateWheelView wv_day;
    private PickDateWheelView wv_hours;
    private PickDateWheelView wv_mins;
    /**
     * Set this before initDateTimePicker, which reads it once to size the wheel text; left at 0
     * the text size becomes 0.
     */
    public int screenheight;
    /**
     * Static, so every instance shares it, and the most recent initDateTimePicker call sets the
     * value.
     */
    private static int END_YEAR;
    private int START_YEAR;

    /**
     * Month numbers with 31 days and then 30 days, held as strings so they can be matched against
     * String.valueOf of a month number.
     */
    String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    String[] months_little = {"4", "6", "9", "11"};

    private List<String> list_big;
    private List<String> list_little;


    public PickDateWheelMain(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void initDateTimePicker() {

        Calendar calendarup = Calendar.getInstance();
        // The ten-minute offset can roll the date forward. Example: 23:55 on 31 December becomes
        // 00:05 on 1 January, so START_YEAR becomes the new year. Every field is read after the
        // add, so all the wheels agree.
        calendarup.add(Calendar.MINUTE, 10);     //后推10分钟
        int YEAR = calendarup.get(Calendar.YEAR);
        int MONTH = calendarup.get(Calendar.MONTH);
        int DAY = calendarup.get(Calendar.DATE);
        int HOURS = calendarup.get(Calendar.HOUR_OF_DAY);
        int MINS = calendarup.get(Calendar.MINUTE);
        START_YEAR = YEAR;
        END_YEAR = START_YEAR + 3;

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

        // 年
        wv_year = (PickDateWheelView) view.findViewById(R.id.year);
        wv_year.setVisibleItems(7);// 设置显示行数
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // YEAR equals START_YEAR here, so the year wheel always starts on its first item.
        wv_year.setCurrentItem(YEAR - START_YEAR);// 初始化时显示的数据

        // 月
        wv_month = (PickDateWheelView) view.findViewById(R.id.month);
        wv_month.setVisibleItems(7);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is zero-based, which matches the index of the 1 to 12 adapter: January is
        // 0 and shows as 1.
        wv_month.setCurrentItem(MONTH);

        // 日
        wv_day = (PickDateWheelView) view.findViewById(R.id.day);
        wv_day.setVisibleItems(7);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(MONTH + 1))) { // 大月
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(MONTH + 1))) {// 小月
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {// 2月
            // Gregorian leap rule: 2024 and 2000 are leap years, but 1900 is not.
            if (((YEAR % 4 == 0) && (YEAR % 100 != 0)) || (YEAR % 400 == 0)) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        wv_day.setLabel("日");
        // DAY is 1-based, so subtracting 1 gives the index in the 1-based adapter.
        wv_day.setCurrentItem(DAY - 1);

        wv_hours = (PickDateWheelView) view.findViewById(R.id.hour);
        wv_mins = (PickDateWheelView) view.findViewById(R.id.mins);

        // 时
        wv_hours.setVisibleItems(7);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(HOURS);

        // 分
        wv_mins.setVisibleItems(7);
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
        wv_mins.setCyclic(true);
        wv_mins.setLabel("分");
        wv_mins.setCurrentItem(MINS);

        // 年 变化事件回调
        OnDateWheelChangedListener wheelListenerYear = new OnDateWheelChangedListener() {
            @Override
            public void onChanged(PickDateWheelView wheel, int oldValue, int newValue) {
                int year_num = wv_year.getCurrentItem() + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                boolean isLeapYear = false;
                if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400 == 0)) {
                    isLeapYear = true;
                }
                // Only February's length depends on the year, so the other months need no change
                // when the year moves.
                if (wv_month.getCurrentItem() == 1) {
                    ifMonthIsTwo(isLeapYear);
                }
            }
        };

        // 月
        OnDateWheelChangedListener wheelListenerMonth = new OnDateWheelChangedListener() {
            @Override
            public void onChanged(PickDateWheelView wheel, int oldValue, int newValue) {
                // newValue is an index, so index 3 means April.
                int month_num = newValue + 1;
                int year_num = wv_year.getCurrentItem() + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                boolean isLeapYear = false;
                if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400 == 0)) {
                    isLeapYear = true;
                }
                judgeMonth(month_num, isLeapYear);
            }


        };
        wv_year.addChangingListener(wheelListenerYear);
        wv_month.addChangingListener(wheelListenerMonth);

        // 根据屏幕高度来指定选择器字体的大小
        int textSize;

        // The integer division happens first. Example: a height of 1920 gives 1920 / 140 = 13,
        // times 4 = 52; any height under 140 gives 0.
        textSize = (screenheight / 140) * 4;

        wv_day.TEXT_SIZE = textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;

    }

    /**
     * isLeapYear means the selected year is a leap year. The day index is clamped before the adapter is
     * swapped so it stays in range. Example: index 30 (day 31) becomes 29 (day 30) when switching
     * to a 30-day month.
     */
    public void judgeMonth(int month_num, boolean isLeapYear) {
        // A 31-day month fits every possible day index, so it needs no clamping.
        if (list_big.contains(String.valueOf(month_num))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month_num))) {
            if (wv_day.getCurrentItem() > 29) {
                wv_day.setCurrentItem(29);
            }
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if (wv_month.getCurrentItem() == 1) {
                ifMonthIsTwo(isLeapYear);
            }
        }
    }

    /**
     * Pulls the day index back to 28 (day 29) in a leap year, or to 27 (day 28) otherwise, before
     * installing the shorter adapter. Example: day 31 (index 30) in a non-leap year becomes index
     * 27, day 28.
     */
    private void ifMonthIsTwo(boolean isLeapYear){
        if ((isLeapYear)) {
            if (wv_day.getCurrentItem() > 28) {
                wv_day.setCurrentItem(28);
            }
            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            if (wv_day.getCurrentItem() > 27) {
                wv_day.setCurrentItem(27);
            }
            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
    }

    /**
     * Each field is zero-padded to two digits. Example: START_YEAR 2024 with indexes year 1, month
     * 2, day 4, hour 9, minute 5 gives "2025-03-05 09:05".
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        int month = wv_month.getCurrentItem() + 1;
        int day = wv_day.getCurrentItem() + 1;
        int hours = wv_hours.getCurrentItem();
        int mins = wv_mins.getCurrentItem();

        String strmon = null;
        String strdat = null;
        String strhour = null;
        String strmin = null;
        if (month <= 9) {
            strmon = "0" + month;
        } else {
            strmon = String.valueOf(month);
        }
        if (day <= 9) {
            strdat = "0" + day;
        } else {
            strdat = String.valueOf(day);
        }
        if (hours <= 9) {
            strhour = "0" + hours;
        } else {
            strhour = String.valueOf(hours);
        }
        if (mins <= 9) {
            strmin = "0" + mins;
        } else {
            strmin = String.valueOf(mins);
        }
        // The year wheel holds offsets from START_YEAR, so the offset is added back to give the
        // calendar year.
        sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append(strmon).append("-").append(strdat).append(" ").append(strhour).append(":").append(strmin);
        return sb.toString();
    }

}
