/*
 * Part of the server stand-in: customer/*, returnVisit/*, recordMail/clientele: customers and return visits.
 */
package com.privenix.server;

public class CustomerModule {

    private final StubServer server;

    CustomerModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }
}
