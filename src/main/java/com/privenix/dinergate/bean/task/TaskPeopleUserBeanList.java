package com.privenix.dinergate.bean.task;

import cn.calvafen.indexlist.IndexEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的任务执行人（userManage/getUserList）
 */
public class TaskPeopleUserBeanList implements Serializable {
    private List<PeopleUserManagerBean> userInfoBeanList;

    public List<PeopleUserManagerBean> getUserInfoBeanList() {
        return userInfoBeanList;
    }

    /**
     * 一个人员；也由本地人员数据库的游标构造
     */
    public static class PeopleUserManagerBean implements IndexEntity {
        private String userId;
        private String name;
        private String sex;             //0 男，1 女
        private String role;            //"0" 超级管理员，"1" 管理员，"2" 员工
        private String mobile;
        private String imgUrl;
        private String thumbnailUrl;

        public PeopleUserManagerBean() {
        }

        public PeopleUserManagerBean(String userId, String name, String sex, String role, String mobile, String imgUrl, String thumbnailUrl) {
            this.userId = userId;
            this.name = name;
            this.sex = sex;
            this.role = role;
            this.mobile = mobile;
            this.imgUrl = imgUrl;
            this.thumbnailUrl = thumbnailUrl;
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

        /**
         * 按名字的首字母分组
         */
        @Override
        public String getIndexField() {
            return name;
        }
    }
}
