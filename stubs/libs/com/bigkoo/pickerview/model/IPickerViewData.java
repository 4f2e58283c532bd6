/*
 * Stand-in for the Android-PickerView library's (com.bigkoo.pickerview) IPickerViewData: an item
 * of an OptionsPickerView column that gives its own text.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
