package com.privenix.amap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.privenix.core.util.Logcat;

/**
 * 人员地图的定位服务：每次启动定位一次，结果以本地广播 "android.intent.action.location" 发出（extra "location"）
 */
public class LocationService extends Service implements AMapLocationListener {

    public static final String ACTION_LOCATION = "android.intent.action.location";

    private AMapLocationClient mLocationClient;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //每次启动重新定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Logcat.i("LocationService:" + aMapLocation.getErrorCode() + " " + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
        Intent intent = new Intent(ACTION_LOCATION);
        intent.putExtra("location", aMapLocation);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
