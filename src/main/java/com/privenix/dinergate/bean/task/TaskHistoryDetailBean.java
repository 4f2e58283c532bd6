package com.privenix.dinergate.bean.task;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 一次签到的历史详细（task/getHistoryInfo）
 */
public class TaskHistoryDetailBean implements Serializable {
    private String userName;
    private long taskDate;                  //签到日期
    private Integer stepCount;              //步数
    private String signInTime;              //签到时间
    private BigDecimal workDuration;        //执行工时（小时）
    private int isLate;                     //1 迟到
    private List<AbsentListBean> absentList;    //离岗记录

    public String getUserName() {
        return userName;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public Integer getStepCount() {
        return stepCount;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public BigDecimal getWorkDuration() {
        return workDuration;
    }

    public int getIsLate() {
        return isLate;
    }

    public List<AbsentListBean> getAbsentList() {
        return absentList;
    }

    public static class AbsentListBean {
        private String leaveTime;       //离开时间
        private String returnTime;      //返回时间
        private BigDecimal duration;    //离岗时长（小时）

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public BigDecimal getDuration() {
            return duration;
        }
    }
}
