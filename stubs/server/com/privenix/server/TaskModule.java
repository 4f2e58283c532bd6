/*
 * Part of the server stand-in: task/*, signIn/*, recordMail/taskHistory: tasks, sign-ins, photos, history.
 */
package com.privenix.server;

import java.util.ArrayList;
import java.util.List;

public class TaskModule {

    private final StubServer server;

    TaskModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }

    /**
     * Whether the user has signed in today to a task that is underway and time is still within
     * that task's working hours of the day (coordinate/receive answers END otherwise).
     */
    public boolean working(int userId, long time) {
        return false;
    }

    /** The absences of one user (all users when userId is null) that start within [from, to]. */
    public List<Absence> absences(Integer userId, long from, long to) {
        return new ArrayList<>();
    }
}
