/*
 * Callbacks fired when a PickDateWheelView starts scrolling and when it stops.
 */
package com.sysavan.mall.view.datewheelview;

/**
 * @Title: OnDateWheelScrollListener
 * @Description: 时间选择滚动响应
 */
public interface OnDateWheelScrollListener {
	void onScrollingStarted(PickDateWheelView wheel);
	void onScrollingFinished(PickDateWheelView wheel);
}
