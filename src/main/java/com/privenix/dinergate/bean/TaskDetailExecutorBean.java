/*
 * Serializable wrapper holding the per-executor sign-in rows for a task, kept as a list of the
 * nested row type. Each row carries ids, the task date, sign-in, leave and return times, the
 * user's name, step count, work and absent durations and a token. The outer class only holds and
 * returns the list and adds no logic.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TaskDetailExecutorBean implements Serializable {
    /**
     * Null until setList is called; getList hands back the same reference, not a copy.
     */
    private List<TaskDetailExecutorListBean> list;

    public List<TaskDetailExecutorListBean> getList() {
        return list;
    }

    public void setList(List<TaskDetailExecutorListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so a row holds no link to an outer instance and can be created and
     * serialized on its own.
     */
    public static class TaskDetailExecutorListBean implements Serializable {
        /**
         * Declared as Object, so it accepts any value and readers must cast it to whatever type
         * was stored.
         */
        private Object pointBeanListList;
        /**
         * The int and long fields default to 0 when never set, so an unset id cannot be told apart
         * from an id of 0.
         */
        private int signInId;
        private int taskId;
        private long taskDate;
        private String signInTime;
        private int userId;
        private String userName;
        /**
         * Boxed so it can be null, unlike the int ids above.
         */
        private Integer stepCount;
        private String leaveTime;
        /**
         * Both durations are BigDecimal and stay null when unset, keeping decimal values exact
         * instead of rounding them as a double would.
         */
        private BigDecimal workDuration;
        private BigDecimal absentDuration;
        private String returnTime;
        private String token;

        public Object getPointBeanListList() {
            return pointBeanListList;
        }

        public void setPointBeanListList(Object pointBeanListList) {
            this.pointBeanListList = pointBeanListList;
        }

        public int getSignInId() {
            return signInId;
        }

        public void setSignInId(int signInId) {
            this.signInId = signInId;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public long getTaskDate() {
            return taskDate;
        }

        public void setTaskDate(long taskDate) {
            this.taskDate = taskDate;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Assigning the result to an int throws NullPointerException when stepCount is null.
         */
        public Integer getStepCount() {
            return stepCount;
        }

        public void setStepCount(Integer stepCount) {
            this.stepCount = stepCount;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        /**
         * Compare durations with compareTo, not equals: new BigDecimal("2.0").equals(new
         * BigDecimal("2.00")) is false because equals also checks scale, while compareTo returns
         * 0.
         */
        public BigDecimal getWorkDuration() {
            return workDuration;
        }

        public void setWorkDuration(BigDecimal workDuration) {
            this.workDuration = workDuration;
        }

        public BigDecimal getAbsentDuration() {
            return absentDuration;
        }

        public void setAbsentDuration(BigDecimal absentDuration) {
            this.absentDuration = absentDuration;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
