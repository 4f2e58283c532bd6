package com.privenix.amap.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.privenix.dinergate.AppTestCase;
import com.privenix.server.Point;
import com.privenix.server.TaskModule;
import com.privenix.server.User;
import com.spring.stepcounter.simplestepcounter.bean.StepEntity;
import com.spring.stepcounter.simplestepcounter.db.StepDataDao;
import com.spring.stepcounter.simplestepcounter.service.StepService;
import com.spring.stepcounter.simplestepcounter.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;

public class SendLocationServiceTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /** A task underway today that the user signed in to, as task sign-in leaves it on the server. */
    public static TaskModule.Task signedInTask(User user, double lat, double lng) {
        TaskModule.Task task = new TaskModule.Task();
        task.id = 1;
        task.name = "门店巡查";
        task.startDate = LocalDate.now().minusDays(1);
        task.endDate = LocalDate.now().plusDays(1);
        task.startTime = "00:00";
        task.endTime = "23:59";
        task.scope = "1";
        task.lat = lat;
        task.lng = lng;
        task.operators.add(user.id);
        server.tasks.tasks.add(task);
        TaskModule.SignIn signIn = new TaskModule.SignIn();
        signIn.id = 1;
        signIn.taskId = task.id;
        signIn.userId = user.id;
        signIn.userName = user.name;
        signIn.taskDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        signIn.time = System.currentTimeMillis() - 60_000;
        signIn.lat = lat;
        signIn.lng = lng;
        server.tasks.signIns.add(signIn);
        return task;
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
    }

    private List<Point> uploaded(User user) {
        return server.locations.track(user.id, 0, Long.MAX_VALUE);
    }

    // G1: after a task sign-in the place and the minute's steps go up every 30 s; END stops both services and clears the steps
    @Test
    public void uploadsPlaceAndStepsUntilTheServerSaysEnd() {
        User user = signIn("张三", "13800000001", "2");
        TaskModule.Task task = signedInTask(user, 30.274, 120.155);
        // 计步服务写下的每分钟累计步数（前一分钟、本分钟、下一分钟，跨分钟时差值不变）
        StepDataDao dao = new StepDataDao(app);
        String minute = TimeUtil.getNowMinute();
        dao.addNewData(new StepEntity(TimeUtil.dateTimeAdd(minute, Calendar.MINUTE, -1, "yyyy-MM-dd HH:mm"), "100"));
        dao.addNewData(new StepEntity(minute, "130"));
        dao.addNewData(new StepEntity(TimeUtil.dateTimeAdd(minute, Calendar.MINUTE, 1, "yyyy-MM-dd HH:mm"), "160"));
        fix(30.274, 120.155);

        Robolectric.buildService(SendLocationService.class).create().startCommand(0, 1);
        waitUntil(() -> uploaded(user).size() == 1);
        Point first = uploaded(user).get(0);
        assertEquals(30.274, first.lat, 1e-9);
        assertEquals(120.155, first.lng, 1e-9);
        assertEquals(30, first.steps);

        // 30 秒后上传新的位置
        fix(30.280, 120.160);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> uploaded(user).size() == 2);
        Point second = uploaded(user).get(1);
        assertEquals(30.280, second.lat, 1e-9);
        // 同一分钟的两次上传带着同样的步数，只计一次
        assertEquals(first.time / 60000 == second.time / 60000 ? 0 : 30, second.steps);
        assertNull(shadowOf(app).getNextStoppedService());

        // 任务结束后服务器回 END：停止定位和计步服务，清空步数
        task.practicalEndTime = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> dao.getAllDatas().isEmpty());
        assertEquals(3, uploaded(user).size());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(SendLocationService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(dao.getAllDatas().isEmpty());
    }

    // G1: started at launch before anyone signs in: the missing permission is told, nothing goes up until a sign-in, and a user with no task gets END
    @Test
    public void uploadsOnlyForASignedInUserWithAPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(30.274, 120.155);
        Robolectric.buildService(SendLocationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请在设备的设置中开启app的定位权限。", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(server.locations.points.isEmpty());

        User user = signIn("张三", "13800000001", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent[] stopped = new Intent[1];
        waitUntil(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(1, uploaded(user).size());
        assertEquals(SendLocationService.class.getName(), stopped[0].getComponent().getClassName());
    }

    // G6: StepService, started as the app starts it, writes the running total of the step-counter sensor every 30 s under the minute
    @Test
    public void stepServiceWritesTheRunningStepTotal() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(counter);
        Robolectric.buildService(StepService.class, new Intent(app, StepService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // 传感器给的是开机以来的步数
        for (float total : new float[]{5000, 5007, 5012}) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(counter).setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{total}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // SendLocationService 读到的：每分钟的第一条是那时的累计步数
        List<StepEntity> rows = new StepDataDao(app).getAllDatas();
        assertEquals(2, rows.size());
        assertEquals("0", rows.get(0).getSteps());
        assertEquals("12", rows.get(1).getSteps());
    }
}
