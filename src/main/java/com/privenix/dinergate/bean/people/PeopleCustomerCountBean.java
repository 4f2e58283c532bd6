package com.privenix.dinergate.bean.people;

/**
 * 人员名下客户数量（customer/getCustomerCount 的 data）；以字符串比较，如 "0"
 */
public class PeopleCustomerCountBean {

    private String count;

    public String getCount() {
        return count;
    }
}
