/*
 * Stands in for the AMap map SDK's Polyline: a line the map keeps and draws.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public float getWidth() {
        return options.width;
    }
}
