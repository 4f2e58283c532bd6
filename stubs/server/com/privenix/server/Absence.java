/*
 * Part of the server stand-in: a time an executor was away from a task's place during its working
 * hours, worked out by the task module from the sign-ins and the uploaded places.
 */
package com.privenix.server;

public class Absence {
    public long id;
    public int userId;
    public String userName;
    public long taskId;
    public String taskName;
    /** epoch millis */
    public long startTime;
    /** epoch millis; the last place seen away when the absence has not ended */
    public long endTime;
    public double lat;
    public double lng;
}
