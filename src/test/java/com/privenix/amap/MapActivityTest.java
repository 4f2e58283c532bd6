package com.privenix.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class MapActivityTest extends AppTestCase {

    /** Opened as the release screen opens it for the task's address. */
    private MapActivity open() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("title", "任务地址");
        intent.putExtra("setRightBtn", true);
        intent.putExtra("defaultHint", "任务地址");
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    private static void tap(MapView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // G3: the map opens at the current place, a tap picks another place, 确定 returns its address and coordinates
    @Test
    public void returnsThePickedAddressAndCoordinates() {
        MapActivity activity = open();
        MapView mapView = (MapView) activity.findViewById(R.id.map_view);
        AMap map = mapView.getMap();
        EditText address = (EditText) activity.findViewById(R.id.map_address_edit);
        waitUntil(() -> address.getText().toString().startsWith("浙江省杭州市"));
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);

        tap(mapView, mapView.getWidth() / 2f + 60, mapView.getHeight() / 2f);
        waitUntil(() -> !address.getText().toString().contains("120.15510"));
        LatLng picked = map.getCameraPosition().target;
        assertNotEquals(120.1551, picked.longitude, 1e-4);
        assertTrue(address.getText().toString().contains(String.format(Locale.US, "%.5f", picked.longitude)));

        address.setText("杭州市西湖区文三路100号");
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("杭州市西湖区文三路100号", result.getStringExtra("address"));
        assertEquals(picked.latitude, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(picked.longitude, result.getDoubleExtra("lng", 0), 1e-9);
    }

    // G3: search by province or city name, unknown names, and 确定 without an address
    @Test
    public void searchesPlacesAndRefusesAnEmptyAddress() throws Exception {
        MapActivity activity = open();
        AMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        EditText address = (EditText) activity.findViewById(R.id.map_address_edit);
        EditText search = (EditText) activity.findViewById(R.id.map_search_edit);
        waitUntil(() -> address.getText().length() > 0);

        search.setText("火星市");
        activity.findViewById(R.id.map_search_button).performClick();
        waitUntil(() -> "没有找到该地区".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);

        Thread.sleep(600);
        search.setText("宁波");
        activity.findViewById(R.id.map_search_button).performClick();
        waitUntil(() -> address.getText().toString().startsWith("浙江省宁波市"));
        assertEquals(29.868, map.getCameraPosition().target.latitude, 1e-6);

        address.setText("");
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
