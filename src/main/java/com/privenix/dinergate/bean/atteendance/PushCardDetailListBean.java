/*
 * Wraps a list of PushCardDetailBean records from the parent bean package; the list starts null
 * until setList is called, and toString prints it.
 */
package com.privenix.dinergate.bean.atteendance;

import com.privenix.dinergate.bean.PushCardDetailBean;

import java.util.List;

public class PushCardDetailListBean {
    private List<PushCardDetailBean> list;

    public List<PushCardDetailBean> getList() {
        return list;
    }

    public void setList(List<PushCardDetailBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "PushCardDetailListBean{" +
                "list=" + list +
                '}';
    }
}
