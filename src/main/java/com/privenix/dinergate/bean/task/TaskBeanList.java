package com.privenix.dinergate.bean.task;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表（task/getTaskList、task/selectTaskList）
 */
public class TaskBeanList implements Serializable {
    private List<TaskBean> list;

    public List<TaskBean> getList() {
        return list;
    }

    public static class TaskBean {
        private int taskId;
        private String name;          //任务名称
        private int status;           //0 未开始，1 进行中，2 已结束
        private long createTime;      //创建时间
        private String createName;    //创建人
        private long startDate;       //开始日期
        private long endDate;         //结束日期
        private String endTime;       //每日结束时间 HH:mm
        private String discribe;      //任务描述
        private String isCheckOn;     //今天是否已签到：1 已签到，0 未签到

        public int getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateName() {
            return createName;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDiscribe() {
            return discribe;
        }

        public String getIsCheckOn() {
            return isCheckOn;
        }
    }
}
