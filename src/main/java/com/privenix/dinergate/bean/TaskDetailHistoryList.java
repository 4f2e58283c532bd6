/*
 * Serializable wrapper for a list of history sign-in rows for a task, kept as the nested row type.
 * Each row holds sign-in and task ids, the task date, sign-in time, user id and name, step count,
 * a single duration and a late flag. No logic beyond getters and setters is present.
 */
package com.privenix.dinergate.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TaskDetailHistoryList implements Serializable {
    /**
     * Null until setList is called; the getter returns the stored reference itself.
     */
    private List<TaskDetailHistoryBean> list;

    public List<TaskDetailHistoryBean> getList() {
        return list;
    }

    public void setList(List<TaskDetailHistoryBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows need no outer instance; compared with the executor rows there is one
     * duration and an isLate flag instead of leave and return times.
     */
    public static class TaskDetailHistoryBean implements Serializable {
        private int signInId;
        private int taskId;
        private long taskDate;
        private String signInTime;
        private int userId;
        private String userName;
        private Integer stepCount;
        /**
         * BigDecimal keeps the value exact and is null when unset; use compareTo to compare, since
         * equals also weighs scale.
         */
        private BigDecimal duration;
        /**
         * Boxed Integer, so it may be null; no values are defined here, and unboxing a null into
         * an int throws NullPointerException.
         */
        private Integer isLate;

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

        /**
         * A long, unlike signInTime, which is kept as a string; an unset date reads as 0.
         */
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

        public Integer getStepCount() {
            return stepCount;
        }

        public void setStepCount(Integer stepCount) {
            this.stepCount = stepCount;
        }

        public BigDecimal getDuration() {
            return duration;
        }

        public void setDuration(BigDecimal duration) {
            this.duration = duration;
        }

        public Integer getIsLate() {
            return isLate;
        }

        public void setIsLate(Integer isLate) {
            this.isLate = isLate;
        }
    }
}
