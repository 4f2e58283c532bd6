package com.privenix.dinergate.bean.task;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 一个执行人在任务中的每日签到记录（task/getSignInInfo）
 */
public class TaskExecutorListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int signInId;
        private long taskDate;              //签到日期
        private Integer stepCount;          //步数
        private String signInTime;          //签到时间
        private int isLate;                 //1 迟到
        private BigDecimal workDuration;    //执行工时（小时）
        private List<AbsentListBean> absentList;    //离岗记录

        public int getSignInId() {
            return signInId;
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

        public int getIsLate() {
            return isLate;
        }

        public BigDecimal getWorkDuration() {
            return workDuration;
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
}
