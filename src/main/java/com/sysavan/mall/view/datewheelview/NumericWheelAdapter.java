/*
 * Supplies the integers from minValue to maxValue inclusive as strings by index; e.g. 1 to 12
 * gives 12 items, and index 0 yields "1".
 */
package com.sysavan.mall.view.datewheelview;

/**
 * 数字滚轮的数据：minValue ~ maxValue
 */
public class NumericWheelAdapter {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        return String.valueOf(minValue + index);
    }
}
