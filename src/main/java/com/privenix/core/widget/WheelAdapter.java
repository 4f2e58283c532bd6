/*
 * Supplies a count of text items, each by index, plus a maximum length.
 */
package com.privenix.core.widget;

public interface WheelAdapter {
	
	int getItemsCount();
	
	String getItem(int index);
	
	int getMaximumLength();
}
