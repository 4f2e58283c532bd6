package com.privenix.amap.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * 地图标注和轨迹线
 */
public class MapUtil {

    /**
     * 以 View 为图标添加标注
     */
    public static Marker addMarkerOptions(AMap aMap, LatLng latLng, View markerView) {
        return aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(markerView)));
    }

    /**
     * 以图片资源为图标添加标注
     */
    public static Marker addMarkerOptions(AMap aMap, LatLng latLng, Resources resources, int drawable) {
        return aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, drawable))));
    }

    /**
     * 添加一段轨迹线，texture 为线的纹理图片
     */
    public static Polyline addPolyline(AMap aMap, List<LatLng> latLngs, float width, int texture) {
        return aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(width)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(texture)));
    }
}
