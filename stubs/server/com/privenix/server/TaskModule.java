/*
 * Part of the server stand-in: task/*, signIn/*, recordMail/taskHistory: tasks, sign-ins, photos, history.
 */
package com.privenix.server;

public class TaskModule {

    private final StubServer server;

    TaskModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }
}
