/*
 * Stands in for the step-counter library's StepService (com.spring.stepcounter.simplestepcounter,
 * not served by any registry): listens to the step-counter sensor (Sensor.TYPE_STEP_COUNTER) and
 * every 30 s adds a row through StepDataDao with the current minute and the running step total
 * (counted from the service's start), so each minute has its rows and the first row of a minute
 * minus the first row of the minute before is that minute's steps.
 */
package com.spring.stepcounter.simplestepcounter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.spring.stepcounter.simplestepcounter.bean.StepEntity;
import com.spring.stepcounter.simplestepcounter.db.StepDataDao;
import com.spring.stepcounter.simplestepcounter.utils.StepCountCheckUtil;
import com.spring.stepcounter.simplestepcounter.utils.TimeUtil;

public class StepService extends Service implements SensorEventListener {

    private static final long SAVE_INTERVAL = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private StepDataDao stepDataDao;
    /** 传感器第一次上报的值（开机以来的步数），-1 表示还没有上报 */
    private float firstSensorSteps = -1;
    private int totalSteps;

    private final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            save();
            handler.postDelayed(this, SAVE_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stepDataDao = new StepDataDao(getApplicationContext());
        if (!StepCountCheckUtil.isSupportStepCountSensor(this)) {
            Log.e("StepService", "设备没有计步传感器");
            stopSelf();
            return;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);
        handler.post(saveTask);
        Log.i("StepService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float sensorSteps = event.values[0];
        if (firstSensorSteps < 0) {
            firstSensorSteps = sensorSteps;
        }
        totalSteps = (int) (sensorSteps - firstSensorSteps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** 记下当前分钟的累计步数 */
    private void save() {
        stepDataDao.addNewData(new StepEntity(TimeUtil.getNowMinute(), String.valueOf(totalSteps)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(saveTask);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
