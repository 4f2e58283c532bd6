/*
 * Part of the server stand-in: coordinate/*: places, steps and tracks.
 */
package com.privenix.server;

import java.util.ArrayList;
import java.util.List;

public class LocationModule {

    private final StubServer server;

    LocationModule(StubServer server) {
        this.server = server;
    }

    void clear() {
    }

    /** The places the user uploaded within [from, to], oldest first. */
    public List<Point> track(int userId, long from, long to) {
        return new ArrayList<>();
    }

    /** The last place the user uploaded, or null. */
    public Point last(int userId) {
        return null;
    }
}
