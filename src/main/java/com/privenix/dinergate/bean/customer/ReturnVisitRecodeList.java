package com.privenix.dinergate.bean.customer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一个客户的回访记录（returnVisit/getReturnVistList 的 data），最新的在前
 */
public class ReturnVisitRecodeList {

    private List<ReturnVisitRecode> list = new ArrayList<>();

    public List<ReturnVisitRecode> getList() {
        return list;
    }

    public void setList(List<ReturnVisitRecode> list) {
        this.list = list;
    }

    /**
     * 一次回访
     */
    public static class ReturnVisitRecode {
        /**
         * 回访时间
         */
        private Date time;
        /**
         * 回访方式 1 电话, 2 短信, 3 微信, 4 面谈, 5 qq, 6 邮箱, 7 其他
         */
        private int way;
        private String remark;
        /**
         * 这次回访后的回访周期（天）
         */
        private int visitCycle;

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getVisitCycle() {
            return visitCycle;
        }

        public void setVisitCycle(int visitCycle) {
            this.visitCycle = visitCycle;
        }
    }
}
