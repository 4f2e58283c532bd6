package com.privenix.push.bean;

/**
 * 推送消息的附加参数（extraMap）
 */
public class PushMessageResponse {
    private String taskId;// 任务id
    private String customerId;// 客户id

    public String getTaskId() {
        return taskId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
