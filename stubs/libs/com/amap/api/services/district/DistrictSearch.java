/*
 * Stands in for the AMap search SDK's DistrictSearch (which asks the vendor's servers): the
 * keyword is looked up in the app's area data (asset area.json, see AreaTable) and answered later
 * on the main thread: code 1000 with one DistrictItem and its centre, or 1901 and no item when the
 * name is unknown.
 */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AreaTable;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        AreaTable.Place place = AreaTable.find(context, query != null ? query.getKeywords() : null);
        ArrayList<DistrictItem> items = new ArrayList<>();
        AMapException exception;
        if (place != null) {
            items.add(new DistrictItem(place.name, new LatLonPoint(place.lat, place.lng)));
            exception = new AMapException(AMapException.CODE_AMAP_SUCCESS, "success");
        } else {
            exception = new AMapException(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, "没有找到该地区");
        }
        final DistrictResult result = new DistrictResult(exception, items);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }
}
