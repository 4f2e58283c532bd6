/*
 * Callback pair called as scrolling on a wheel starts and finishes.
 */
package com.privenix.core.widget;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
	
}
