package com.privenix.dinergate.bean.atteendance;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one leave record for display. absentDate and createTime are stored as Date while the
 * setters take a String, so each setter parses its input as epoch milliseconds (absentDate also as
 * the date of the sample below).
 */
public class AbsentInfoBean {

    /**
     * isCheckOn : 1
     * absentId : 11
     * absentDate : 2017-01-09 00:00:00-2017-01-16 23:59:59
     * signInId : 557
     * leaveTime : 2017/1/9 15:31:00
     * duration : 32.00
     * returnTime : 2017/1/9 15:35:19
     * taskName : 重庆巴南测试任务2-20161213
     * taskId : 93
     * userId : 136
     * createTime : 1486015971755
     */

    private Integer isCheckOn;//是否已经考勤 0 未考勤 1已考勤
    /**
     * Ids stay boxed Integer, so a field the response leaves out or sends as null stays null
     * instead of becoming 0.
     */
    private Integer absentId;//请假任务id
    private Date absentDate;//请假时间段
    private Integer signInId;//签到表id
    private String leaveTime;//离岗时间
    /**
     * BigDecimal keeps the exact decimal form of the duration, e.g. 32.00 stays 32.00 and is not
     * turned into a binary double.
     */
    private BigDecimal duration;//请假时长
    private String returnTime;//归岗时间
    private String taskName;//门店
    private Integer taskId;//任务id
    private String userName;//用户名
    private Integer userId;//用户id
    private String mobile;//手机号
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The input must be a decimal count of milliseconds, e.g. "1486015971755". Long.valueOf throws
     * NumberFormatException on null, empty or non-numeric text such as "2017/1/9 15:31:00".
     */
    public void setCreateTime(String createTime) {
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd ");
        long millis=Long.valueOf(createTime);
        // The formatted string is thrown away, so the pattern has no effect on the stored Date.
        format.format(millis);
        this.createTime = new Date(millis);
    }

    public Integer getIsCheckOn() {
        return isCheckOn;
    }

    public void setIsCheckOn(Integer isCheckOn) {
        this.isCheckOn = isCheckOn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getAbsentId() {
        return absentId;
    }

    public void setAbsentId(Integer absentId) {
        this.absentId = absentId;
    }

    public Date getAbsentDate() {
        return absentDate;
    }

    /**
     * Reads millisecond numbers like setCreateTime, or a date as in the sample above. A range such
     * as "1484064000000-1484150399000" or "2017-01-09 00:00:00-2017-01-16 23:59:59" keeps the day
     * or time of its start; a single value is taken whole.
     */
    public void setAbsentDate(String absentDate) {

        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        long millis=absentDate.indexOf('-')==4 ? format.parse(absentDate, new ParsePosition(0)).getTime()
                : Long.valueOf(absentDate.split("-")[0]);
        format.format(millis);
        this.absentDate = new Date(millis);
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    public void setDuration(BigDecimal duration) {
        this.duration = duration;
    }

    public Integer getSignInId() {
        return signInId;
    }

    public void setSignInId(Integer signInId) {
        this.signInId = signInId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    /**
     * Prints every field. Date values appear through Date.toString, in the default time zone.
     */
    @Override
    public String toString() {
        return "AbsentInfoBean{" +
                "isCheckOn=" + isCheckOn +
                ", absentId=" + absentId +
                ", absentDate=" + absentDate +
                ", signInId=" + signInId +
                ", leaveTime='" + leaveTime + '\'' +
                ", duration=" + duration +
                ", returnTime='" + returnTime + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskId=" + taskId +
                ", userName='" + userName + '\'' +
                ", userId=" + userId +
                ", mobile='" + mobile + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
