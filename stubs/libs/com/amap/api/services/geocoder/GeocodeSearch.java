/*
 * Stands in for the AMap search SDK's GeocodeSearch (which asks the vendor's servers): a reverse
 * geocode is answered later on the main thread with rCode 1000 and an address made from the app's
 * area data and the coordinates: the nearby city (or the coordinates' text when none is near) and
 * one PoiItem at the point.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AreaTable;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String address = AreaTable.address(context, point.getLatitude(), point.getLongitude());
        AreaTable.Place near = AreaTable.nearest(context, point.getLatitude(), point.getLongitude());
        String city = near != null ? near.name : AreaTable.coordinates(point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem("1", point, address, ""));
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address, city, address, pois));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
