/*
 * Shows the details of one past work day. After the layout is set, a request keyed by the intent's
 * signInId fetches a summary. The summary fills the name, date, step count, sign-in time and work
 * duration, and feeds the time list. Only when its absent list is non-empty does a second request
 * fetch the movement track, which is drawn on the AMap map as start and end markers and polylines
 * before the camera fits every point. The summary bean is shared state that the track request
 * needs for its date, and the first request's loading state shows and hides loadingLayout through
 * onBeforeListener and onAfterListener.
 */
package com.privenix.dinergate.ui.main.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.privenix.amap.util.MapUtil;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskHistoryTimeAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskHistoryDetailBean;
import com.privenix.dinergate.bean.task.TaskTrackBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史任务详细信息页
 */

public class TaskHistoryDetailActivity extends BaseActivity implements BaseCallBack.Callback {

    @Bind(R.id.history_name)
    TextView historyName;
    @Bind(R.id.history_date)
    TextView historyDate;
    @Bind(R.id.history_step_count)
    TextView historyStepCount;
    @Bind(R.id.history_sign_in_time)
    TextView historySignInTime;
    @Bind(R.id.history_work_time)
    TextView historyWorkTime;
    @Bind(R.id.history_map_view)
    MapView historyMapView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.history_time_lv)
    MyListView listView;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    /**
     * Parsed summary; null until netHistoryInfo succeeds, and initData and netGetTrack dereference
     * it, so both are only called from that success path.
     */
    private TaskHistoryDetailBean taskHistoryDetailBean;
    private TaskHistoryTimeAdapter taskHistoryTimeAdapter;

    /**
     * Map taken from historyMapView once in initView; every marker, polyline and camera move in
     * netGetTrack goes to it.
     */
    private AMap aMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_history_detail);
        // The request is only dispatched here, before initView runs; its success handler later
        // draws on aMap, which initView sets.
        netHistoryInfo();
        initView(savedInstanceState);
        // Keeps the list inside the scroll view from taking focus.
        listView.setFocusable(false);
    }

    private void initView(Bundle savedInstanceState) {
        // The back icon finishes the activity; the title is the only text shown in the toolbar.
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        }, "历史详细", R.color.text_black);

        // The MapView must get onCreate with the saved state before its map is used.
        historyMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = historyMapView.getMap();
        }
        // Hides the map's zoom buttons.
        aMap.getUiSettings().setZoomControlsEnabled(false);

    }

    /**
     * Copies the summary into the header views; needs taskHistoryDetailBean and its work duration
     * to be non-null.
     */
    @SuppressWarnings("all")
    private void initData() {
        historyName.setText(taskHistoryDetailBean.getUserName());
        historyDate.setText(DateUtil.formatTime(taskHistoryDetailBean.getTaskDate(), "yyyy.MM.dd"));
        historyStepCount.setText(taskHistoryDetailBean.getStepCount() + "");
        historySignInTime.setText(taskHistoryDetailBean.getSignInTime());
        // Truncates rather than rounds to one decimal: 7.86 shows as "7.8", and 7 shows as "7.0".
        historyWorkTime.setText(taskHistoryDetailBean.getWorkDuration().setScale(1, BigDecimal.ROUND_DOWN).toString());
        // Only an isLate of exactly 1 turns the sign-in time red; any other value sets it back to
        // black.
        if (taskHistoryDetailBean.getIsLate() == 1) {
            historySignInTime.setTextColor(ContextCompat.getColor(this,R.color.text_red));//迟到记录
        } else {
            historySignInTime.setTextColor(ContextCompat.getColor(this,R.color.text_black));//正常
        }
    }

    /**
     * Posts the login token and the intent's signInId. The second AppCallBack argument is this
     * activity as BaseCallBack.Callback, whose listeners show and hide loadingLayout.
     */
    public void netHistoryInfo() {
        RequestCall call = OkHttpUtils.post()//
                .url(AppUrl.getHistoryInfo)//
                .addHeader("token", CoreConstant.loginUser.getToken())//
                .addParams("signInId", getIntent().getStringExtra("signInId"))
                .build();
        call.execute(new AppCallBack(this, this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Any code other than "SUCCESS", including null, shows the server message instead.
                if ("SUCCESS".equals(response.getCode())) {
                    taskHistoryDetailBean = new Gson().fromJson(response.getData(), TaskHistoryDetailBean.class);
                    // Three outcomes: a body that parses to null shows the server message, a
                    // missing or empty absent list shows a no-data toast, and only a non-empty
                    // list fills the page and moves on to the track request.
                    if (taskHistoryDetailBean == null)
                        Toast.makeText(TaskHistoryDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    else if (taskHistoryDetailBean.getAbsentList() == null || taskHistoryDetailBean.getAbsentList().isEmpty())
                        Toast.makeText(TaskHistoryDetailActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    else {
                        initData();
                        taskHistoryTimeAdapter = new TaskHistoryTimeAdapter(TaskHistoryDetailActivity.this, taskHistoryDetailBean.getAbsentList());
                        listView.setAdapter(taskHistoryTimeAdapter);
                        // Chained after initData because the track request needs the task date
                        // from the summary.
                        netGetTrack();
                    }

                } else {
                    Toast.makeText(TaskHistoryDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Requests the track for the intent's task, sign-in and user, plus the summary's date in the
     * same yyyy.MM.dd form shown on screen. The sign-in id goes out under the key signId here, and
     * only the activity is passed to AppCallBack, without the listener argument.
     */
    public void netGetTrack() {
        RequestCall call = OkHttpUtils.post()//
                .url(AppUrl.getTrack)//
                .addHeader("token", CoreConstant.loginUser.getToken())//
                .addParams("taskId", getIntent().getStringExtra("taskId"))//
                .addParams("signId", getIntent().getStringExtra("signInId"))
                .addParams("userId", getIntent().getStringExtra("userId"))
                .addParams("signInDate", DateUtil.formatTime(taskHistoryDetailBean.getTaskDate(), "yyyy.MM.dd"))
                .build();
        call.execute(new AppCallBack(this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    // The track is a list of segments, and each segment is a list of points whose
                    // lat and lng strings are parsed with Double.valueOf. allLoactions gathers the
                    // points used to fit the camera.
                    TaskTrackBean taskTrackBean = new Gson().fromJson(response.getData(), TaskTrackBean.class);
                    List<LatLng> allLoactions=new ArrayList<>();
                    // With more than one segment, every segment gets a polyline and adds all its
                    // points to the bounds, even a one-point segment. Otherwise, a segment gets a
                    // line and bounds only when it has at least two points, though its start
                    // marker is always placed. Example: [[A,B,C],[D]] gives start A, end C, line
                    // A-B-C, start D, line D, bounds A to D; [[D]] alone gives only a start marker
                    // at D.
                    if(taskTrackBean.getList().size()>1)
                    {
                        for (int i=0;i<taskTrackBean.getList().size();i++) {
                                LatLng latLng1 = new LatLng(Double.valueOf(taskTrackBean.getList().get(i).get(0).getLat()), Double.valueOf(taskTrackBean.getList().get(i).get(0).getLng()));//获取第i条数据的开始坐标
                                MapUtil.addMarkerOptions(aMap, latLng1, getResources(), R.drawable.ic_beginning_point);//标注起点
                                if(taskTrackBean.getList().get(i).size()>1)
                                {
                                    // The end marker uses the segment's last point and is skipped
                                    // for single-point segments, where it would sit on the start.
                                    LatLng latLng2 = new LatLng(Double.valueOf(taskTrackBean.getList().get(i).get(taskTrackBean.getList().get(i).size() - 1).getLat()), Double.valueOf(taskTrackBean.getList().get(i).get(taskTrackBean.getList().get(i).size() - 1).getLng()));//获取第i条数据的结束坐标
                                    MapUtil.addMarkerOptions(aMap, latLng2, getResources(), R.drawable.ic_finishing_point);//标注终点
                                }
                                List<LatLng> latLngList = new ArrayList<LatLng>();
                                for (TaskTrackBean.ListBean listBean : taskTrackBean.getList().get(i)) {
                                    latLngList.add(new LatLng(Double.valueOf(listBean.getLat()), Double.valueOf(listBean.getLng())));
                                    LatLng latLng=new LatLng(Double.valueOf(listBean.getLat()), Double.valueOf(listBean.getLng()));
                                    allLoactions.add(latLng);
                                }
                                MapUtil.addPolyline(aMap, latLngList, 20f,R.drawable.arrow_track);//添加一段轨迹线

                        }
                    }
                    else
                    {
                        for (List<TaskTrackBean.ListBean> item : taskTrackBean.getList()) {
                            LatLng latLng1 = new LatLng(Double.valueOf(item.get(0).getLat()), Double.valueOf(item.get(0).getLng()));//获取该条数据的开始坐标
                            MapUtil.addMarkerOptions(aMap, latLng1, getResources(), R.drawable.ic_beginning_point);//标注起点
                            if(item.size()>1)
                            {
                                LatLng latLng2 = new LatLng(Double.valueOf(item.get(item.size() - 1).getLat()), Double.valueOf(item.get(item.size() - 1).getLng()));//获取该条数据的结束坐标
                                MapUtil.addMarkerOptions(aMap, latLng2, getResources(), R.drawable.ic_finishing_point);//标注终点

                                List<LatLng> latLngList = new ArrayList<LatLng>();

                                for (TaskTrackBean.ListBean listBean : item) {
                                    latLngList.add(new LatLng(Double.valueOf(listBean.getLat()), Double.valueOf(listBean.getLng())));
                                    LatLng latLng=new LatLng(Double.valueOf(listBean.getLat()), Double.valueOf(listBean.getLng()));
                                    allLoactions.add(latLng);
                                }
                                MapUtil.addPolyline(aMap, latLngList, 20f,R.drawable.arrow_track);//添加一段轨迹线
                            }

                        }
                    }
                    // The bounds cover every collected point; newLatLngBounds with padding 5 moves
                    // the camera so all of them fit in the map view. Without a collected point
                    // the camera stays where it is.
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (int i = 0; i < allLoactions.size(); i++) {
                        builder.include(new LatLng(allLoactions.get(i).latitude,allLoactions.get(i).longitude));//把所有经纬度纳入显示范围
                    }
                    if (!allLoactions.isEmpty()) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
                    }
                } else {
                    Toast.makeText(TaskHistoryDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        historyMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before super, whose unbind clears historyMapView.
        historyMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBeforeListener() {
        // unbind sets loadingLayout to null, so this check keeps a callback that runs after that
        // from touching it.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
