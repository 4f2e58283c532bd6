/*
 * Stands in for the AMap map SDK's LocationSource: the map calls activate when its my-location
 * layer is enabled and draws every place given to the listener.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
