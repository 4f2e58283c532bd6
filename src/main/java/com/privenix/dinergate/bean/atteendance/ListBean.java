/*
 * Wraps a count held as text and a list of on-duty records; both are stored as given, and toString
 * prints only the list.
 */
package com.privenix.dinergate.bean.atteendance;

import java.util.List;

public class ListBean {

    private String count;
    private List<OnDutyBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<OnDutyBean> getList() {
        return list;
    }

    public void setList(List<OnDutyBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ListBean{" +
                "list=" + list +
                '}';
    }
}
