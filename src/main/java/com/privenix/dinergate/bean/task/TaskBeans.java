package com.privenix.dinergate.bean.task;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 任务详情（task/getTaskInfo）
 */
public class TaskBeans implements Serializable {
    private TaskBean task;
    private List<BreakTimeListBean> breakTimeList;   //每日休息时间
    private List<TaskAllBean> taskAllBeanList;       //执行人及其合计
    private List<ImgBean> imgList;                   //任务照片

    public TaskBean getTask() {
        return task;
    }

    public List<BreakTimeListBean> getBreakTimeList() {
        return breakTimeList;
    }

    public List<TaskAllBean> getTaskAllBeanList() {
        return taskAllBeanList;
    }

    public List<ImgBean> getImgList() {
        return imgList;
    }

    public static class TaskBean {
        private int taskId;
        private String name;
        private int status;                 //0 未开始，1 进行中，2 已结束
        private String createName;
        private long createTime;
        private long startDate;
        private long endDate;
        private String startTime;           //每日开始时间 HH:mm
        private String endTime;             //每日结束时间 HH:mm
        private String discribe;
        private String address;
        private String scope;               //签到/离岗范围
        private String lat;
        private String lng;
        private Integer isCheckOn;          //执行人今天是否已签到，非执行人为null
        private Long practicalEndTime;      //实际结束时间

        public int getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateName() {
            return createName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDiscribe() {
            return discribe;
        }

        public String getAddress() {
            return address;
        }

        public String getScope() {
            return scope;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public Integer getIsCheckOn() {
            return isCheckOn;
        }

        public Long getPracticalEndTime() {
            return practicalEndTime;
        }
    }

    public static class BreakTimeListBean {
        private String startTime;
        private String endTime;

        public BreakTimeListBean() {
        }

        public BreakTimeListBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    public static class TaskAllBean {
        private Integer operatorId;
        private String operatorName;
        private BigDecimal allWorkTime;     //执行工时（小时）
        private Integer allStepCount;       //总步数
        private BigDecimal allAbsentTime;   //离岗时间（小时）

        public Integer getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public BigDecimal getAllWorkTime() {
            return allWorkTime;
        }

        public Integer getAllStepCount() {
            return allStepCount;
        }

        public BigDecimal getAllAbsentTime() {
            return allAbsentTime;
        }
    }

    public static class ImgBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
