/*
 * Stands in for the AMap search SDK's RegeocodeAddress. The stand-in has no address data: its
 * texts come from the app's area data and the coordinates (see AreaTable), never null.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;
    private final String neighborhood;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String city, String neighborhood, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.neighborhood = neighborhood;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
