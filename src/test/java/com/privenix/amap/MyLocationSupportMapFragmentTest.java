package com.privenix.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.attendance.PunchCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyLocationSupportMapFragmentTest extends AppTestCase {

    // G5: the punch-card screen's map shows the current place and hands over its address
    @Test
    public void givesTheCurrentPlaceAndAddress() {
        signIn("张三", "13800000001", "2");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.8681);
        fix.setLongitude(121.5441);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchCardActivity.class);
        intent.putExtra("workState", "onWork");
        intent.putExtra("sysDutyConfigId", "1");

        PunchCardActivity activity = Robolectric.buildActivity(PunchCardActivity.class, intent).setup().get();
        TextView location = (TextView) activity.findViewById(R.id.locationTextView);
        waitUntil(() -> location.getText().length() > 0);
        assertEquals("浙江省宁波市附近（纬度29.86810 经度121.54410）", location.getText().toString());
        AMap map = ((MapView) activity.findViewById(R.id.map_my_location_map_view)).getMap();
        assertEquals(29.8681, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(121.5441, map.getCameraPosition().target.longitude, 1e-9);
    }
}
