/*
 * Stands in for the step-counter library's StepEntity (com.spring.stepcounter.simplestepcounter,
 * not served by any registry): one row of the step table, the running step total at a minute.
 */
package com.spring.stepcounter.simplestepcounter.bean;

public class StepEntity {

    /** 分钟 "yyyy-MM-dd HH:mm" */
    private String curDate;
    /** 累计步数 */
    private String steps;

    public StepEntity() {
    }

    public StepEntity(String curDate, String steps) {
        this.curDate = curDate;
        this.steps = steps;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        return "StepEntity{curDate='" + curDate + "', steps='" + steps + "'}";
    }
}
