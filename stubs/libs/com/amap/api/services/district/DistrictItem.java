/*
 * Stands in for the AMap search SDK's DistrictItem: a province or city with its centre.
 */
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {

    private final String name;
    private final LatLonPoint center;

    DistrictItem(String name, LatLonPoint center) {
        this.name = name;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
