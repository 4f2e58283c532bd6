/*
 * Stands in for the AMap search SDK's GeocodeResult (the stand-in runs no forward geocoding).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
