package com.privenix.dinergate.bean.people;

import cn.calvafen.indexlist.IndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员列表（userManage/getUserManage 的 data）
 */
public class PeopleUserManagerBeanList {

    private List<PeopleUserManagerBean> userInfoBeanList = new ArrayList<>();

    public List<PeopleUserManagerBean> getUserInfoBeanList() {
        return userInfoBeanList;
    }

    /**
     * 一个人员；也由本地人员数据库的游标（第 1~6 列）构造；通讯录按姓名的首字母索引
     */
    public static class PeopleUserManagerBean implements IndexEntity {
        private String userId;
        private String name;
        private String sex;//0 男, 1 女
        private String role;//"0" 超级管理员, "1" 管理员, "2" 用户
        private String mobile;
        private String imgUrl;

        public PeopleUserManagerBean() {
        }

        public PeopleUserManagerBean(String userId, String name, String sex, String role, String mobile, String imgUrl) {
            this.userId = userId;
            this.name = name;
            this.sex = sex;
            this.role = role;
            this.mobile = mobile;
            this.imgUrl = imgUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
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

        @Override
        public String getIndexField() {
            return name;
        }
    }
}
