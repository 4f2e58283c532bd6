/*
 * Supplies an item count, item views by index and an empty-item view, each given a convertView and
 * parent, and registers or unregisters DataSetObservers.
 */
package com.privenix.core.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
	int getItemsCount();
	
	View getItem(int index, View convertView, ViewGroup parent);
	
	View getEmptyItem(View convertView, ViewGroup parent);
	
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
