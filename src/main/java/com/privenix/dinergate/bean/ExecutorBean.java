/*
 * Serializable holder for one task executor's summary: name, totals for effective work time, step
 * count and early-leave count, plus a list of per-day scan records of type ExecutorRecordBean.
 * Every value, totals included, is kept as a string, so nothing is parsed or added up here. It
 * offers an empty constructor, an all-fields constructor, getters, setters and a toString that
 * prints every field.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;
import java.util.List;

public class ExecutorBean implements Serializable {

    private String executorName;//执行人名字
    private String executorTotalWorkTime;//执行人总有效时间
    private String executorTotalStepCount;//执行人总步数
    private String executorTotalLeaveJobTime;//执行人总早退次数
    /**
     * The constructor and setter store the caller's list reference as given, so later changes to
     * that list show through here; it stays null unless set.
     */
    private List<ExecutorRecordBean> recordList;//执行人任务扫描记录

    public ExecutorBean() {
    }

    /**
     * All four scalar parameters are strings, so swapping two arguments still compiles; the order
     * is name, work time, step count, early-leave count, then the record list.
     */
    public ExecutorBean(String executorName, String executorTotalWorkTime, String executorTotalStepCount, String executorTotalLeaveJobTime, List<ExecutorRecordBean> recordList) {
        this.executorName = executorName;
        this.executorTotalWorkTime = executorTotalWorkTime;
        this.executorTotalStepCount = executorTotalStepCount;
        this.executorTotalLeaveJobTime = executorTotalLeaveJobTime;
        this.recordList = recordList;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public String getExecutorTotalWorkTime() {
        return executorTotalWorkTime;
    }

    public void setExecutorTotalWorkTime(String executorTotalWorkTime) {
        this.executorTotalWorkTime = executorTotalWorkTime;
    }

    public String getExecutorTotalStepCount() {
        return executorTotalStepCount;
    }

    public void setExecutorTotalStepCount(String executorTotalStepCount) {
        this.executorTotalStepCount = executorTotalStepCount;
    }

    public String getExecutorTotalLeaveJobTime() {
        return executorTotalLeaveJobTime;
    }

    public void setExecutorTotalLeaveJobTime(String executorTotalLeaveJobTime) {
        this.executorTotalLeaveJobTime = executorTotalLeaveJobTime;
    }

    public List<ExecutorRecordBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ExecutorRecordBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        // The record list is printed through the list's own toString, and ExecutorRecordBean does
        // not override toString, so each record appears in the default class-name-and-hash form;
        // null fields print as 'null' inside the quotes.
        return "ExecutorBean{" +
                "executorName='" + executorName + '\'' +
                ", executorTotalWorkTime='" + executorTotalWorkTime + '\'' +
                ", executorTotalStepCount='" + executorTotalStepCount + '\'' +
                ", executorTotalLeaveJobTime='" + executorTotalLeaveJobTime + '\'' +
                ", recordList=" + recordList +
                '}';
    }
}
