package com.privenix.dinergate.bean.mine;

/**
 * 个人信息（userManage/getUserInfo 的 data）
 */
public class MineBean {

    private int userId;
    private String name;
    private int sex;//0 男, 1 女
    private String role;//"-1"/"0" 超级管理员, "1" 管理员, "2" 用户
    private String mobile;
    private String imgUrl;
    private String delStatus;//"0" 在职, "1" 已删除

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getRole() {
        return role;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDelStatus() {
        return delStatus;
    }
}
