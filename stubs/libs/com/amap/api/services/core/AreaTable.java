/*
 * Part of the stand-in for the AMap SDK (no such class in the SDK): the stand-in has no map data
 * and no network, so its search and address answers come from the app's own area data, the asset
 * area.json ({"provinces":[{"name","lat","lng","children":[{"name","lat","lng"}]}]}).
 */
package com.amap.api.services.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AreaTable {

    /** A province or a city with its centre. */
    public static class Place {
        public final String province;
        public final String name;
        public final double lat;
        public final double lng;

        Place(String province, String name, double lat, double lng) {
            this.province = province;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static List<Place> provinces;
    private static List<Place> cities;

    private AreaTable() {
    }

    private static synchronized void load(Context context) {
        if (provinces != null) {
            return;
        }
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("provinces");
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                String province = p.getString("name");
                provinces.add(new Place(province, province, p.getDouble("lat"), p.getDouble("lng")));
                JSONArray children = p.optJSONArray("children");
                for (int c = 0; children != null && c < children.length(); c++) {
                    JSONObject city = children.getJSONObject(c);
                    cities.add(new Place(province, city.getString("name"), city.getDouble("lat"), city.getDouble("lng")));
                }
            }
        } catch (Exception e) {
            Log.e("AreaTable", "area.json: " + e);
        }
    }

    /** The city or province named by the keyword (whole name or its beginning), or null. */
    public static Place find(Context context, String keyword) {
        load(context);
        if (keyword == null || keyword.trim().isEmpty()) {
            return null;
        }
        String k = keyword.trim();
        Place place = match(cities, k, false);
        if (place == null) {
            place = match(provinces, k, false);
        }
        if (place == null) {
            place = match(cities, k, true);
        }
        if (place == null) {
            place = match(provinces, k, true);
        }
        return place;
    }

    private static Place match(List<Place> places, String keyword, boolean prefix) {
        for (Place place : places) {
            if (prefix ? place.name.startsWith(keyword) : place.name.equals(keyword)) {
                return place;
            }
        }
        return null;
    }

    /** The city whose centre is nearest, if within about 100 km; else null. */
    public static Place nearest(Context context, double lat, double lng) {
        load(context);
        Place best = null;
        double bestDistance = 1.0;
        for (Place city : cities) {
            double d = Math.hypot(city.lat - lat, (city.lng - lng) * Math.cos(Math.toRadians(lat)));
            if (d < bestDistance) {
                best = city;
                bestDistance = d;
            }
        }
        return best;
    }

    public static String coordinates(double lat, double lng) {
        return String.format(Locale.US, "纬度%.5f 经度%.5f", lat, lng);
    }

    /** Plain address text for a point: the nearby city (when known) and the coordinates. */
    public static String address(Context context, double lat, double lng) {
        Place city = nearest(context, lat, lng);
        if (city == null) {
            return coordinates(lat, lng);
        }
        return cityText(city) + "附近（" + coordinates(lat, lng) + "）";
    }

    /** The city's name, after its province's unless they are the same (e.g. 北京市). */
    public static String cityText(Place city) {
        return city.province.equals(city.name) ? city.name : city.province + city.name;
    }
}
