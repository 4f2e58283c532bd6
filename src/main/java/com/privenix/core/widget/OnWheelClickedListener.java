/*
 * Callback receiving a wheel and the index of its clicked item.
 */
package com.privenix.core.widget;

public interface OnWheelClickedListener {
	
    void onItemClicked(WheelView wheel, int itemIndex);

}
