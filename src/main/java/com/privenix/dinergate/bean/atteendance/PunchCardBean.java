package com.privenix.dinergate.bean.atteendance;

/**
 * 外勤打卡记录，只被 PunchCardBeanList 引用，没有代码读它的字段。
 */
public class PunchCardBean {
}
