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

    /** How many customers the user owns. */
    public int countOwnedBy(int userId) {
        return 0;
    }

    /** Gives every customer of one user to another. */
    public void transfer(int fromUserId, int toUserId) {
    }
}
