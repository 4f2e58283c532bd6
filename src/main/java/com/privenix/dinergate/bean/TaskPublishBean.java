package com.privenix.dinergate.bean;

import com.privenix.dinergate.bean.task.TaskBeans;

import java.io.Serializable;
import java.util.List;

/**
 * 发布任务的表单数据
 */
public class TaskPublishBean implements Serializable {
    private List<TaskBeans.BreakTimeListBean> breakTimes;   //每日休息时间

    public void setBreakTimes(List<TaskBeans.BreakTimeListBean> breakTimes) {
        this.breakTimes = breakTimes;
    }
}
