package com.privenix.core.widget;

/**
 * 滚轮控件（监听接口所引用的类型）
 */
public class WheelView {
}
