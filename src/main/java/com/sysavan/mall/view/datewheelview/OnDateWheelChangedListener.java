/*
 * Callback a PickDateWheelView calls with its old and new item indexes.
 */
package com.sysavan.mall.view.datewheelview;

/**
 * @Title: OnDateWheelChangedListener
 * @Description: 时间选择listener
 */
public interface OnDateWheelChangedListener {
	void onChanged(PickDateWheelView wheel, int oldValue, int newValue);
}
