/*
 * Stands in for the step-counter library's StepCountCheckUtil (com.spring.stepcounter.
 * simplestepcounter, not served by any registry).
 */
package com.spring.stepcounter.simplestepcounter.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public class StepCountCheckUtil {

    /** 设备是否有计步传感器 */
    public static boolean isSupportStepCountSensor(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
