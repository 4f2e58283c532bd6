/*
 * Part of the server stand-in: userManage/*, owner/*, upload/img, sms/sendRemind: staff, applications, roles, profile.
 */
package com.privenix.server;

public class PeopleModule {

    private final StubServer server;

    PeopleModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }
}
