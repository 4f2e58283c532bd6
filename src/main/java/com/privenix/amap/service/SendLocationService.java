package com.privenix.amap.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.privenix.amap.base.MapUrl;
import com.privenix.amap.bean.PointResponse;
import com.privenix.amap.util.WakeLockUtil;
import com.privenix.core.base.BaseBean;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.spring.stepcounter.simplestepcounter.bean.StepEntity;
import com.spring.stepcounter.simplestepcounter.db.StepDataDao;
import com.spring.stepcounter.simplestepcounter.service.StepService;
import com.spring.stepcounter.simplestepcounter.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class SendLocationService extends Service implements AMapLocationListener {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    private StepDataDao stepDataDao;
    private SharedPreferences loginSharedPreferences;
    private SharedPreferences.Editor loginSharedPreferenceEditor;
    public static Service service;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        stepDataDao = new StepDataDao(getApplicationContext());
        loginSharedPreferences = getApplicationContext().getSharedPreferences("users", MODE_PRIVATE);
        loginSharedPreferenceEditor = loginSharedPreferences.edit();
        WakeLockUtil.acquireWakeLock(this);
        Logcat.i("SendLocationService:onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logcat.i("SendLocationService:onStartCommand");
        startLocation();
        return START_STICKY;
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //初始化定位参数
            initLocation();
            //启动定位
            mLocationClient.startLocation();
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 初始化定位参数
     */
    private void initLocation() {
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        //设置是否强制刷新WIFI
        //设置是否允许模拟位置
        //设置定位请求超时时间
        //设置是否开启定位缓存机制
        mLocationOption.setInterval(1000 * 30)
                .setGpsFirst(true)
                .setNeedAddress(true)
                .setWifiScan(false)
                .setMockEnable(true)
                .setHttpTimeOut(1000 * 30)
                .setLocationCacheEnable(true)
                .setSensorEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        service = null;
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        WakeLockUtil.releaseWakeLock();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            switch (aMapLocation.getErrorCode()) {
                case AMapLocation.LOCATION_SUCCESS:
                    Logcat.i("SendLocationService:" + "定位:" + "纬度:" + aMapLocation.getLatitude() + "经度:" + aMapLocation.getLongitude() + " 地址:" + aMapLocation.getAddress());
                    //打印数据库
                    List<StepEntity> stepEntityList = stepDataDao.getAllDatas();
                    Logcat.e("===================================数据库=============================");
                    for (StepEntity stepEntity : stepEntityList) {
                        Logcat.e("== " + stepEntity.toString());
                    }
                    Logcat.e("=====================================================================");

                    String curMinute = TimeUtil.getNowMinute();
                    String lastOneMinute = TimeUtil.dateTimeAdd(curMinute, Calendar.SECOND, -30, "yyyy-MM-dd HH:mm");
                    //首先获取当前分钟的步数，如果没有则查找前一分钟最后一条的步数
                    StepEntity curStepEntity = stepDataDao.getCurFirstDataByMinute(curMinute);
                    if (curStepEntity == null) {
                        curStepEntity = stepDataDao.getCurLastDataByMinute(lastOneMinute);
                    }
                    //失败或第一次开启则步数为0
                    StepEntity lastOneStepEntity = stepDataDao.getCurFirstDataByMinute(lastOneMinute);
                    int curStep = curStepEntity != null ? Integer.parseInt(curStepEntity.getSteps()) : 0;
                    int lastOneStep = lastOneStepEntity != null ? Integer.parseInt(lastOneStepEntity.getSteps()) : 0;
                    int step = curStep - lastOneStep;
                    step = step < 0 ? 0 : step;
                    String stepInMinute = String.valueOf(step);

                    Logcat.e("获取当前时间:" + curMinute);
                    Logcat.e("获取当前时间:" + curMinute + "的步数:" + (curStepEntity != null ? curStepEntity.getSteps() : "null"));
                    Logcat.e("获取前一分钟:" + lastOneMinute + "的步数:" + (lastOneStepEntity != null ? lastOneStepEntity.getSteps() : "null"));
                    Logcat.e("获取的步数:" + stepInMinute);

                    sendLocation(String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()), stepInMinute);
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "请重新尝试。", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "网络连接异常，请检查设备网络是否通畅", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), "您可以稍后再试，或检查网络是否异常。", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 12:
                    Toast.makeText(getApplicationContext(), "请在设备的设置中开启app的定位权限。", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 14:
                    Toast.makeText(getApplicationContext(), "建议持设备到相对开阔的露天场所再次尝试。", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 18:
                    Toast.makeText(getApplicationContext(), "建议手机关闭飞行模式，并打开WIFI开关。", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                case 19:
                    Toast.makeText(getApplicationContext(), "建议手机插上sim卡，打开WIFI开关", Toast.LENGTH_LONG).show();
                    startLocation();
                    break;
                default:
                    startLocation();
                    break;
            }
        }
    }

    private void sendLocation(String lng, String lat, String stepInMinute) {
        if (CoreConstant.loginUser == null) return;//未登录时不上传
        Logcat.e("发送请求:" + MapUrl.sendLocation);
        Logcat.e("发送请求参数:" + lng + "," + lat + "," + stepInMinute);
        RequestCall call = OkHttpUtils.post().url(MapUrl.sendLocation).addHeader("token", CoreConstant.loginUser.getToken()).addParams("lng", lng).addParams("lat", lat).addParams("stepCount", stepInMinute).build();
        call.execute(new BaseCallBack() {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()){
                    case "SUCCESS":
                        PointResponse pointResponse = new Gson().fromJson(response.getData(), PointResponse.class);
                        Logcat.e("返回:"+pointResponse.getMessage());
                        if("END".equals(pointResponse.getMessage())){
                            stopService(new Intent(getApplicationContext(), SendLocationService.class));
                            Logcat.e("停止定位服务....");
                            stopService(new Intent(getApplicationContext(), StepService.class));
                            stepDataDao.deleteAllData();
                            Logcat.e("停止计步服务;清空计步数据....");
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(getApplicationContext(),response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception ex) {
                super.onError(call, ex);
                Logcat.e(ex.getLocalizedMessage());
            }
        });
    }



}
