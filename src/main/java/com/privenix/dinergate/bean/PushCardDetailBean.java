package com.privenix.dinergate.bean;

/**
 * 外勤打卡详情，只被 PushCardDetailListBean 引用，没有代码读它的字段。
 */
public class PushCardDetailBean {
}
