/*
 * Holds one page of leave records: a count kept as text and a list of nested records. Each nested
 * record turns its two time inputs from millisecond strings into Date values inside its setters,
 * while the other fields are stored as given. The setters for those two fields take String but the
 * getters return Date, so a caller that writes and then reads back must pass millisecond text in
 * and expect a Date out.
 */
package com.privenix.dinergate.bean.atteendance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeaveOnWorkBeanList {

    /**
     * Stored as text exactly as received; nothing here checks it against the size of list.
     */
    private String count;
    private List<LeaveOnWorkBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<LeaveOnWorkBean> getList() {
        return list;
    }

    public void setList(List<LeaveOnWorkBean> list) {
        this.list = list;
    }

    /**
     * Prints only the list; count is left out of the output.
     */
    @Override
    public String toString() {
        return "LeaveOnWorkBeanList{" +
                "list=" + list +
                '}';
    }

    /**
     * Only the nested record implements Serializable; the outer wrapper does not, so the records
     * themselves are what can be passed where serialization is required.
     */
    public static class LeaveOnWorkBean implements Serializable {
        /**
         * isCheckOn : 0
         * absentId : 29
         * absentDate : 1484064000000-1484150399000
         * signInId : null
         * leaveTime : null
         * duration : 2.50
         * returnTime : null
         * taskName : 重庆巴南测试任务九-20170104
         * taskId : 192
         * userId : 210
         * createTime : 1484023650102
         */

        private Integer isCheckOn;
        private Integer absentId;
        /**
         * Holds only the start of a leave range; the end of a range such as
         * 1484064000000-1484150399000 is dropped by setAbsentDate.
         */
        private Date absentDate;
        private Integer signInId;
        private String leaveTime;
        /**
         * BigDecimal holds a value such as 2.50 in decimal, without binary floating-point
         * rounding.
         */
        private BigDecimal duration;
        private String returnTime;
        private String taskName;
        private Integer taskId;
        private String userName;
        private Integer userId;
        private String mobile;
        private Date createTime;

        public Date getCreateTime() {
            return createTime;
        }

        /**
         * Long.valueOf reads the text as a decimal count of milliseconds since the epoch, so
         * 1484023650102 becomes that instant; text that is not a whole number, or null, throws
         * NumberFormatException.
         */
        public void setCreateTime(String createTime) {
            SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long millis=Long.valueOf(createTime);
            format.format(millis);
            this.createTime = new Date(millis);
        }

        public Integer getIsCheckOn() {
            return isCheckOn;
        }

        public void setIsCheckOn(Integer isCheckOn) {
            this.isCheckOn = isCheckOn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Integer getTaskId() {
            return taskId;
        }

        public void setTaskId(Integer taskId) {
            this.taskId = taskId;
        }

        public Integer getAbsentId() {
            return absentId;
        }

        public void setAbsentId(Integer absentId) {
            this.absentId = absentId;
        }

        public Date getAbsentDate() {
            return absentDate;
        }

        /**
         * A range like the sample "1484064000000-1484150399000" keeps its start; a single
         * millisecond value is taken whole.
         */
        public void setAbsentDate(String absentDate) {
            SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // split on '-' takes the first piece: for 1484064000000-1484150399000 that is
            // 1484064000000. Text with no dash is taken whole, and a first piece that is not a
            // whole number throws NumberFormatException.
            long millis=Long.valueOf(absentDate.split("-")[0]);
            format.format(millis);
            this.absentDate = new Date(millis);
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public BigDecimal getDuration() {
            return duration;
        }

        public void setDuration(BigDecimal duration) {
            this.duration = duration;
        }

        public Integer getSignInId() {
            return signInId;
        }

        public void setSignInId(Integer signInId) {
            this.signInId = signInId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        /**
         * Wraps absentDate in quotes, unlike createTime; both print through Date.toString in the
         * default time zone.
         */
        @Override
        public String toString() {
            return "LeaveOnWorkBean{" +
                    "isCheckOn=" + isCheckOn +
                    ", absentId=" + absentId +
                    ", absentDate='" + absentDate + '\'' +
                    ", signInId=" + signInId +
                    ", leaveTime='" + leaveTime + '\'' +
                    ", duration=" + duration +
                    ", returnTime='" + returnTime + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskId=" + taskId +
                    ", userName='" + userName + '\'' +
                    ", userId=" + userId +
                    ", mobile='" + mobile + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }
    }
}
