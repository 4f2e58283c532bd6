/*
 * Callback receiving a wheel together with its old and new values.
 */
package com.privenix.core.widget;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
