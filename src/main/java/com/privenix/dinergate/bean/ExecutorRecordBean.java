/*
 * Serializable record of one scan day for a task executor, holding date, step count, effective
 * time and the clock-in and clock-out values as plain strings. It is the element type of
 * ExecutorBean's record list.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;

/**
 * No toString, equals or hashCode are overridden, so records compare by identity and print in the
 * default object form.
 */
public class ExecutorRecordBean implements Serializable{

    private String date;//扫描日期
    private String step;//扫描日期步数
    private String checkData;//上班打卡时间
    private String executorTime;//扫描日期有效时间
    private String leaveData;//下班打卡时间
    private String startData;//上班打卡地址
    private String leaveTime;//下班打卡地址

    public ExecutorRecordBean() {
    }

    /**
     * Seven String parameters in field declaration order, with executorTime between checkData and
     * leaveData; since all are strings, a misordered call still compiles and silently fills the
     * wrong fields.
     */
    public ExecutorRecordBean(String date, String step, String checkData, String executorTime, String leaveData, String startData, String leaveTime) {
        this.date = date;
        this.step = step;
        this.checkData = checkData;
        this.executorTime = executorTime;
        this.leaveData = leaveData;
        this.startData = startData;
        this.leaveTime = leaveTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCheckData() {
        return checkData;
    }

    public void setCheckData(String checkData) {
        this.checkData = checkData;
    }

    public String getExecutorTime() {
        return executorTime;
    }

    public void setExecutorTime(String executorTime) {
        this.executorTime = executorTime;
    }

    public String getLeaveData() {
        return leaveData;
    }

    public void setLeaveData(String leaveData) {
        this.leaveData = leaveData;
    }

    public String getStartData() {
        return startData;
    }

    public void setStartData(String startData) {
        this.startData = startData;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }
}
