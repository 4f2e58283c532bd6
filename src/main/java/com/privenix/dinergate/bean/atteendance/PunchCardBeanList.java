/*
 * Wraps a list of punch-card records that starts as an empty ArrayList, so getList returns
 * non-null until setList(null) is called.
 */
package com.privenix.dinergate.bean.atteendance;

import java.util.ArrayList;
import java.util.List;

public class PunchCardBeanList {
    private List<PunchCardBean> list =new ArrayList<>();

    public List<PunchCardBean> getList() {
        return list;
    }

    public void setList(List<PunchCardBean> list) {
        this.list = list;
    }
}
