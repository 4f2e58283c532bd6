/*
 * Carries one user's shift times next to the times actually recorded, with flags for arriving late
 * and leaving early. Every field is a boxed value or a String, set and read through plain
 * accessors with no parsing or checks, so values come back exactly as they were given.
 */
package com.privenix.dinergate.bean.atteendance;

public class GetReallyOnOffWorkTime {

    /**
     * userId : 208
     * sysDutyConfigId : 4
     * onDutyTime : 09:00
     * offDutyTime : 18:00
     * realOnDutyTime : 03-01 09:42
     * realOffDutyTime : null
     * isLate : 1
     * isLeaveEarly : 0
     */

    private Integer userId;
    private Integer sysDutyConfigId;//班次id
    private String onDutyTime;//上班时间
    private String offDutyTime;//下班时间
    /**
     * Held as text with no date parsing; the sample shows a month-day form such as 03-01 09:42,
     * unlike the bare 09:00 of onDutyTime.
     */
    private String realOnDutyTime;//实际上班时间
    /**
     * May be null, as in the sample; nothing here replaces a null, so callers must check it before
     * use.
     */
    private String realOffDutyTime;//实际下班时间
    /**
     * Kept as Integer rather than int, so a flag that was never set stays null and can be told
     * apart from 0.
     */
    private Integer isLate;//是否迟到 0 否 1 是
    private Integer isLeaveEarly;//是否早退  0 否 1 是

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getOnDutyTime() {
        return onDutyTime;
    }

    public void setOnDutyTime(String onDutyTime) {
        this.onDutyTime = onDutyTime;
    }

    public Integer getSysDutyConfigId() {
        return sysDutyConfigId;
    }

    public void setSysDutyConfigId(Integer sysDutyConfigId) {
        this.sysDutyConfigId = sysDutyConfigId;
    }

    public String getOffDutyTime() {
        return offDutyTime;
    }

    public void setOffDutyTime(String offDutyTime) {
        this.offDutyTime = offDutyTime;
    }

    public String getRealOnDutyTime() {
        return realOnDutyTime;
    }

    public void setRealOnDutyTime(String realOnDutyTime) {
        this.realOnDutyTime = realOnDutyTime;
    }

    public String getRealOffDutyTime() {
        return realOffDutyTime;
    }

    public void setRealOffDutyTime(String realOffDutyTime) {
        this.realOffDutyTime = realOffDutyTime;
    }

    public Integer getIsLate() {
        return isLate;
    }

    public void setIsLate(Integer isLate) {
        this.isLate = isLate;
    }

    public Integer getIsLeaveEarly() {
        return isLeaveEarly;
    }

    public void setIsLeaveEarly(Integer isLeaveEarly) {
        this.isLeaveEarly = isLeaveEarly;
    }

    /**
     * Quotes the String fields and prints the numbers bare, so a null time shows as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "GetReallyOnOffWorkTime{" +
                "userId=" + userId +
                ", sysDutyConfigId=" + sysDutyConfigId +
                ", onDutyTime='" + onDutyTime + '\'' +
                ", offDutyTime='" + offDutyTime + '\'' +
                ", realOnDutyTime='" + realOnDutyTime + '\'' +
                ", realOffDutyTime='" + realOffDutyTime + '\'' +
                ", isLate=" + isLate +
                ", isLeaveEarly=" + isLeaveEarly +
                '}';
    }
}
