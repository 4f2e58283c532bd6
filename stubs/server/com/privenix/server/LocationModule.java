/*
 * Part of the server stand-in: coordinate/*: places, steps and tracks.
 */
package com.privenix.server;

public class LocationModule {

    private final StubServer server;

    LocationModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }
}
