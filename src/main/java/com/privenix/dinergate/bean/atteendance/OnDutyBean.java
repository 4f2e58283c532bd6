package com.privenix.dinergate.bean.atteendance;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 一天的考勤记录（未上班/未下班、迟到、早退、上下班打卡列表的一行）。
 * onDutyTime / offDutyTime 是实际打卡时间 "HH:mm"，没有打卡时为空；onDutyDate 是毫秒时间戳。
 */
public class OnDutyBean {

    private Integer id;//记录id，分页用
    private Integer userId;//用户id
    private String userName;//用户名
    private Date onDutyDate;//考勤日期
    private String onDutyTime;//实际上班时间
    private String offDutyTime;//实际下班时间
    private Integer isLate;//是否迟到 0 否 1 是
    private Integer isLeaveEarly;//是否早退 0 否 1 是
    private BigDecimal lateDuration;//迟到时长（小时）
    private BigDecimal leaveEarlyDuration;//早退时长（小时）

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Date getOnDutyDate() {
        return onDutyDate;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }

    public Integer getIsLate() {
        return isLate;
    }

    public Integer getIsLeaveEarly() {
        return isLeaveEarly;
    }

    public BigDecimal getLateDuration() {
        return lateDuration;
    }

    public BigDecimal getLeaveEarlyDuration() {
        return leaveEarlyDuration;
    }
}
