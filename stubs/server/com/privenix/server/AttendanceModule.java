/*
 * Part of the server stand-in: sysDutyConfig/*, onDuty/*, absent/*, upload/watermarkImg, recordMail/onDutyRrcord and onAndOffDutyRecord: duty times and punches.
 */
package com.privenix.server;

public class AttendanceModule {

    private final StubServer server;

    AttendanceModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }
}
