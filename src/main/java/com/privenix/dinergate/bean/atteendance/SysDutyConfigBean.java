package com.privenix.dinergate.bean.atteendance;

/**
 * 公司的上下班时间设置，时间为 "HH:mm"。
 */
public class SysDutyConfigBean {

    private Integer sysId;//设置id
    private String onDutyTime;//上班时间
    private String offDutyTime;//下班时间

    public Integer getSysId() {
        return sysId;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }
}
