package com.privenix.dinergate.bean.customer;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户详情（customer/getCustomerInfo 的 data），作为 extra "customInfo" 传给修改界面
 */
public class CustomerDetailBean implements Serializable {

    private int id;
    private String name;
    private String mobile;
    /**
     * 客户归属人姓名
     */
    private String userName;
    /**
     * 回访周期（天）
     */
    private int visitCycle;
    /**
     * 客户层级 0..4 对应 A..E
     */
    private int level;
    /**
     * 录入时间
     */
    private Date createTime;
    private String intentionArea;
    private String intentionBuilding;
    private String livingArea;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVisitCycle() {
        return visitCycle;
    }

    public void setVisitCycle(int visitCycle) {
        this.visitCycle = visitCycle;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIntentionArea() {
        return intentionArea;
    }

    public void setIntentionArea(String intentionArea) {
        this.intentionArea = intentionArea;
    }

    public String getIntentionBuilding() {
        return intentionBuilding;
    }

    public void setIntentionBuilding(String intentionBuilding) {
        this.intentionBuilding = intentionBuilding;
    }

    public String getLivingArea() {
        return livingArea;
    }

    public void setLivingArea(String livingArea) {
        this.livingArea = livingArea;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
