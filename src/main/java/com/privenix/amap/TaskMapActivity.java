package com.privenix.amap;

import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.privenix.amap.base.MapUrl;
import com.privenix.amap.util.MapUtil;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.bean.task.TaskTrackBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 执行人某一天的运动轨迹：每段轨迹画起点、终点和轨迹线
 */
public class TaskMapActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_task_map);
        setToolbar(R.drawable.ic_arrow_left_24, "运动轨迹 " + getIntent().getStringExtra("signInDate"), R.color.text_black);
        hideRightMenu();
        mapView = (MapView) findViewById(R.id.map_task_map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        netGetTrack();
    }

    private void netGetTrack() {
        RequestCall call = OkHttpUtils.post()
                .url(MapUrl.getTrack)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", getIntent().getStringExtra("taskId"))
                .addParams("signId", getIntent().getStringExtra("signId"))
                .addParams("userId", getIntent().getStringExtra("userId"))
                .addParams("signInDate", getIntent().getStringExtra("signInDate"))
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    drawTrack(new Gson().fromJson(response.getData(), TaskTrackBean.class));
                } else {
                    Toast.makeText(TaskMapActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Toast.makeText(TaskMapActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 画出每段轨迹，并让全部点显示在地图内
     */
    private void drawTrack(TaskTrackBean taskTrackBean) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int pointCount = 0;
        for (List<TaskTrackBean.ListBean> item : taskTrackBean.getList()) {
            if (item.isEmpty()) {
                continue;
            }
            List<LatLng> latLngList = new ArrayList<>();
            for (TaskTrackBean.ListBean listBean : item) {
                LatLng latLng = new LatLng(Double.valueOf(listBean.getLat()), Double.valueOf(listBean.getLng()));
                latLngList.add(latLng);
                builder.include(latLng);
                pointCount++;
            }
            MapUtil.addMarkerOptions(aMap, latLngList.get(0), getResources(), R.drawable.ic_beginning_point);//标注起点
            if (latLngList.size() > 1) {
                MapUtil.addMarkerOptions(aMap, latLngList.get(latLngList.size() - 1), getResources(), R.drawable.ic_finishing_point);//标注终点
            }
            MapUtil.addPolyline(aMap, latLngList, 20f, R.drawable.arrow_track);//添加一段轨迹线
        }
        if (pointCount == 0) {
            Toast.makeText(this, "暂无轨迹数据", Toast.LENGTH_SHORT).show();
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
