/*
 * Stands in for the AMap map SDK's Marker: an icon at a place, kept and drawn by its AMap, with a
 * title and snippet for its info window.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

    private final AMap map;
    private final String id;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;

    public Marker(AMap map, MarkerOptions options, String id) {
        this.map = map;
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Shows the view of the map's InfoWindowAdapter above the marker. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }
}
