package com.privenix.amap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.privenix.amap.service.SendLocationServiceTest;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.Point;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskMapActivityTest extends AppTestCase {

    private static void place(User user, double lat, double lng, long time) {
        Point point = new Point();
        point.userId = user.id;
        point.lat = lat;
        point.lng = lng;
        point.time = time;
        server.locations.points.add(point);
    }

    /** Opened as the executor list opens it for one sign-in day. */
    private static TaskMapActivity open(User executor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskMapActivity.class);
        intent.putExtra("taskId", "1");
        intent.putExtra("userId", String.valueOf(executor.id));
        intent.putExtra("signId", "1");
        intent.putExtra("signInDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        return Robolectric.buildActivity(TaskMapActivity.class, intent).setup().get();
    }

    // G4: one executor's track of the sign-in day: start and end marks, the map fitted to the places after the sign-in
    @Test
    public void drawsTheExecutorsTrackOfTheDay() {
        signIn("李经理", "13800000010", "1");
        User executor = server.addUser("张三", "13800000001", "abc1234", "2");
        User other = server.addUser("王五", "13800000011", "abc1234", "2");
        SendLocationServiceTest.signedInTask(executor, 30.2741, 120.1551);
        long now = System.currentTimeMillis();
        place(executor, 31.23, 121.47, now - 120_000);  // 签到之前
        place(executor, 30.2740, 120.1550, now - 50_000);
        place(other, 30.9, 120.9, now - 45_000);
        place(executor, 30.2760, 120.1580, now - 40_000);
        place(executor, 30.2780, 120.1600, now - 30_000);

        TaskMapActivity activity = open(executor);
        AMap map = ((MapView) activity.findViewById(R.id.map_task_map_view)).getMap();
        waitUntil(() -> map.getMapScreenMarkers().size() == 2);
        assertEquals(30.2740, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(30.2780, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(30.2760, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(120.1575, map.getCameraPosition().target.longitude, 1e-6);
    }

    // G4: a sign-in day without places
    @Test
    public void saysSoWhenTheDayHasNoTrack() {
        signIn("李经理", "13800000010", "1");
        User executor = server.addUser("张三", "13800000001", "abc1234", "2");
        SendLocationServiceTest.signedInTask(executor, 30.2741, 120.1551);
        place(executor, 31.23, 121.47, System.currentTimeMillis() - 120_000);

        TaskMapActivity activity = open(executor);
        waitUntil(() -> "暂无轨迹数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((MapView) activity.findViewById(R.id.map_task_map_view)).getMap().getMapScreenMarkers().size());
    }
}
