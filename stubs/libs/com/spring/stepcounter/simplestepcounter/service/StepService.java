/*
 * Stands in for the step-counter library's StepService (com.spring.stepcounter.simplestepcounter,
 * not served by any registry): listens to the step-counter sensor (Sensor.TYPE_STEP_COUNTER) and
 * writes the running step total for the current minute through StepDataDao, on each step and
 * every 30 s, so that every minute has its row. The total counts from the service's start.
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
        save();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** 写入当前分钟的累计步数 */
    private void save() {
        StepEntity stepEntity = new StepEntity(TimeUtil.getNowMinute(), String.valueOf(totalSteps));
        if (stepDataDao.getCurFirstDataByMinute(stepEntity.getCurDate()) == null) {
            stepDataDao.addNewData(stepEntity);
        } else {
            stepDataDao.updateCurDataByMinute(stepEntity);
        }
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
