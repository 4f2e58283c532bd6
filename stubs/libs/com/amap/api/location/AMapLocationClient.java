/*
 * Stands in for the AMap location SDK's AMapLocationClient (which needs the vendor's servers): it
 * takes the fix from Android's LocationManager (the newest of the GPS and network providers' last
 * known and requested fixes) and delivers it later on the main thread: once for a single-shot
 * option, else every option interval until stopLocation. Before the first delivery it waits up to
 * the option's time-out for a fix. Error codes as the SDK's: 12 without a location permission,
 * 13 when no provider has a fix.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.amap.api.services.core.AreaTable;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean delivered;
    private long startTime;
    /** the newest fix the providers sent since startLocation */
    private Location requested;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            requested = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        delivered = false;
        startTime = SystemClock.uptimeMillis();
        requested = null;
        if (permitted()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : PROVIDERS) {
                try {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                    }
                } catch (RuntimeException e) {
                    // provider missing or permission withdrawn: the last known fix still counts
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        } catch (RuntimeException e) {
            // nothing was requested
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean permitted() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void locate() {
        if (!started) {
            return;
        }
        AMapLocation result;
        if (!permitted()) {
            result = error(12, "缺少定位权限");
        } else {
            Location fix = newestFix();
            if (fix == null && !delivered && SystemClock.uptimeMillis() - startTime < option.getHttpTimeOut()) {
                // wait for the first fix the providers send
                handler.postDelayed(tick, 1000);
                return;
            }
            if (fix == null) {
                result = error(13, "定位失败，GPS和网络定位都没有结果");
            } else {
                result = new AMapLocation(fix);
                result.address = AreaTable.address(context, fix.getLatitude(), fix.getLongitude());
            }
        }
        delivered = true;
        if (option.isOnceLocation()) {
            stopLocation();
        } else {
            handler.postDelayed(tick, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private Location newestFix() {
        Location best = requested;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (RuntimeException e) {
                // provider missing
            }
        }
        return best;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
