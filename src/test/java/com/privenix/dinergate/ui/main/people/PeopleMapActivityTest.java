package com.privenix.dinergate.ui.main.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.privenix.amap.service.LocationService;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.Point;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PeopleMapActivityTest extends AppTestCase {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private static void place(User user, double lat, double lng) {
        Point point = new Point();
        point.userId = user.id;
        point.lat = lat;
        point.lng = lng;
        point.time = System.currentTimeMillis();
        server.locations.points.add(point);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    // G2: the staff map shows colleagues' last places with picture and info window, and moves to a chosen city
    @Test
    public void showsColleaguesAndMovesToChosenCity() throws Exception {
        signIn("李经理", "13800000010", "1");
        User wang = server.addUser("王五", "13800000011", "abc1234", "2");
        wang.imgUrl = server.store(Base64.decode(PNG, Base64.DEFAULT), "head.png");
        User zhao = server.addUser("赵六", "13800000012", "abc1234", "2");
        place(wang, 30.2741, 120.1551);
        place(zhao, 31.23, 121.47);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        PeopleMapActivity activity = Robolectric.buildActivity(PeopleMapActivity.class).setup().get();
        MapView mapView = (MapView) activity.findViewById(R.id.map_view);
        AMap map = mapView.getMap();
        TextView city = (TextView) activity.findViewById(R.id.tv_right);
        // 两人的标注（王五的头像载入后、赵六用默认头像后加上），定位后地图移到本人位置并显示所在城市
        // 地图载入后启动的定位服务（Robolectric 只记下 startService，这里照样启动它）
        Intent locate = shadowOf(activity).getNextStartedService();
        assertEquals(LocationService.class.getName(), locate.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, locate).create().startCommand(0, 1);
        waitUntil(() -> map.getMapScreenMarkers().size() == 2 && "杭州市".equals(city.getText().toString()));
        assertEquals(30.2741, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(14f, map.getCameraPosition().zoom, 0.01);

        // 点本人位置上的同事标注：信息窗显示姓名、电话，查看详情打开人员详情
        tap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 10);
        TextView name = (TextView) activity.findViewById(R.id.info_window_tv_name);
        assertEquals("王五", name.getText().toString());
        assertEquals("13800000011", ((TextView) activity.findViewById(R.id.info_window_tv_phone)).getText().toString());
        activity.findViewById(R.id.info_window_tv_people_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonnelDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(wang.id), detail.getStringExtra("userId"));
        // 点地图空白处关闭信息窗
        tap(mapView, 5, 5);
        assertNull(activity.findViewById(R.id.info_window_tv_name));

        // 城市：选浙江省、宁波市，地图移到宁波
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> pickers = new ArrayList<>();
        find(picker.getWindow().getDecorView(), NumberPicker.class, pickers);
        NumberPicker provinces = (NumberPicker) pickers.get(0);
        int zhejiang = Arrays.asList(provinces.getDisplayedValues()).indexOf("浙江省");
        // 用户滚动到浙江省（带通知，城市列跟着换）
        ReflectionHelpers.callInstanceMethod(provinces, "setValueInternal",
                ClassParameter.from(int.class, zhejiang), ClassParameter.from(boolean.class, true));
        NumberPicker cities = (NumberPicker) pickers.get(1);
        cities.setValue(Arrays.asList(cities.getDisplayedValues()).indexOf("宁波市"));
        List<View> buttons = new ArrayList<>();
        find(picker.getWindow().getDecorView(), Button.class, buttons);
        for (View button : buttons) {
            if ("完成".equals(((Button) button).getText().toString())) {
                button.performClick();
            }
        }
        assertEquals("宁波市", city.getText().toString());
        waitUntil(() -> map.getCameraPosition().target.latitude == 29.868);
        assertEquals(121.544, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(12f, map.getCameraPosition().zoom, 0.01);
    }
}
