package com.privenix.core.app;

import android.app.Application;
import android.provider.Settings;

import com.taobao.accs.client.GlobalClientInfo;

/**
 * 应用入口：交给推送的上下文，以及登录时上传的设备推送id
 */
public class MainApplication extends Application {

    private static String deviceId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalClientInfo.setContext(this);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
    }

    /**
     * 推送设备id（登录、注册时作为 channelId 上传），不会为 null
     */
    public static String getPushDeviceId() {
        return deviceId;
    }
}
