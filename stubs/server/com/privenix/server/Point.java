/*
 * Part of the server stand-in: one place a user's phone uploaded (coordinate/receive).
 */
package com.privenix.server;

public class Point {
    public int userId;
    public double lat;
    public double lng;
    /** epoch millis when it arrived */
    public long time;
    /** steps taken in the minute before */
    public int steps;
}
