package com.privenix.dinergate.bean.customer;

import java.util.List;

/**
 * 客户列表的一页（customer/selectCustomerList 的 data）
 */
public class CustomerBeanList {

    private List<CustomerBean> list;

    public List<CustomerBean> getList() {
        return list;
    }

    public void setList(List<CustomerBean> list) {
        this.list = list;
    }

    /**
     * 列表中的一个客户
     */
    public static class CustomerBean {
        private int id;
        private String name;
        private String mobile;
        /**
         * 客户层级 0..4 对应 A..E
         */
        private int level;
        /**
         * "1" 已回访，"0" 未回访
         */
        private String status;
        /**
         * 客户归属人姓名
         */
        private String userName;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
