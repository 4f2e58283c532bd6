/*
 * Shows the signed-in user's in-progress tasks in a pull-to-refresh list, fetched from the server
 * ten at a time into one list that every adapter built by initView shares. Pulling down clears the
 * list and reloads from the start, while pulling up asks for the page after the last task's id. A
 * row button either signs a role "2" user in with a one-shot location fix, as long as the day's
 * end time has not passed, or asks other roles to confirm ending the task. After a successful
 * sign-in the step and location services start, or a help dialog explains that the device has no
 * step sensor.
 */
package com.privenix.dinergate.ui.main.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.amap.service.SendLocationService;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseLazyLoadFragment;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskUnderwayAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeanList;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.view.MyDialog;
import com.spring.stepcounter.simplestepcounter.service.StepService;
import com.spring.stepcounter.simplestepcounter.utils.StepCountCheckUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 进行中的任务
 */

public class TaskUnderwayListFragment extends BaseLazyLoadFragment implements TaskUnderwayAdapter.BtnClickListener, AdapterView.OnItemClickListener, BaseCallBack.Callback {


    /**
     * These four fields are package-private because the binder in this package assigns them
     * directly, and it sets them back to null on unbind.
     */
    @Bind(R.id.all_mission_listview)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;//没有数据的提示布局
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;


    /**
     * Shared by reference with each adapter, so rows change only through this list followed by
     * notifyDataSetChanged; it is cleared before a reload from the start and appended to by each
     * page.
     */
    private List<TaskBeanList.TaskBean> list = new ArrayList<>();
    private View customDialog;
    private TextView dialogTitle;
    private TaskUnderwayAdapter adapter;
    private MyDialog myDialog;
    /**
     * cancel and submit are looked up by setData or setCantSignInData, and only then get their
     * click listeners, so that lookup has to run first.
     */
    private TextView cancel;
    private TextView submit;
    private TextView title;
    private TextView issure;
    private TextView startTime;
    private TextView endTime;
    private TextView discribe;
    private String taskId;
    /**
     * Kept in a field so the confirm button's listener can dismiss the dialog it belongs to.
     */
    private Dialog helpDialog;
    /**
     * The sign-in's location client; replaced on each sign-in tap and released at onDestroy.
     */
    private AMapLocationClient mLocationClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.main_task_currency_fragment, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isLoad is false, the first page is requested here; every resume then rebuilds the
        // adapter and registers the pull listeners again.
        if (!isLoad) {
            list.clear();
            netUnderwayTaskList("");
        }
        initView();
        refresh();
    }

    @Override
    protected void lazyLoad() {
        list.clear();
        // The adapter is null until the first initView, and notifying it here removes stale rows
        // before the new request.
        if (adapter != null) adapter.notifyDataSetChanged();
        netUnderwayTaskList("");
    }

    /**
     * Registers handlers for both pull directions. The refresh indicator is stopped after a fixed
     * 1000 ms, whether or not the request has answered.
     */
    private void refresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                netUnderwayTaskList("");
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is keyed by the last row's task id; if that id is 57, start is
                // sent as "57". With an empty list no request is sent and only the indicator
                // stops.
                if (list.size() > 0) {
                    netUnderwayTaskList(String.valueOf(list.get(list.size() - 1).getTaskId()));
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        //item点击事件
        listView.setOnItemClickListener(this);
    }

    /**
     * Starts a one-shot, high-accuracy location request. The listener receives the result later
     * and passes latitude and longitude as strings to netSignIn together with the given task id.
     */
    public void getLocation(final String taskId) {
        Toast.makeText(getContext(), "正在定位中...", Toast.LENGTH_SHORT).show();
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix of exactly 0,0 is treated as failed and reported as a missing permission,
                // and no sign-in request is sent.
                if (aMapLocation.getLatitude() == 0
                        && aMapLocation.getLongitude() == 0) {
                    Toast.makeText(getContext(), "定位权限被禁用，请授予应用定位权限",
                            Toast.LENGTH_LONG).show();
                } else {
                    netSignIn(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), taskId);
                }
            }
        };
        // A new client is created on each call; the previous one is released first, and the last
        // one at onDestroy.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否单次定位
         */
        mLocationOption.setOnceLocation(true);
        /**
         * 设置是否等待设备wifi刷新
         */
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Returns at once; the fix arrives through the listener set above.
        mLocationClient.startLocation();
    }


    /**
     * Each call builds a new adapter over the same list together with the user's role. Mode.BOTH
     * turns on both pull directions that refresh handles.
     */
    public void initView() {
        adapter = new TaskUnderwayAdapter(getContext(), list, CoreConstant.loginUser.getRole());
        listView.setAdapter(adapter);
        adapter.setListener(this);
        //上拉下拉都有
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Fills the end-task confirmation dialog and also assigns the cancel and submit fields that
     * textClick wires afterwards; both dates are shown in yyyy.MM.dd form.
     */
    private void setData(View dialog, TaskBeanList.TaskBean bean) {
        cancel = (TextView) dialog.findViewById(R.id.cancel);
        submit = (TextView) dialog.findViewById(R.id.submit);
        issure = (TextView) dialog.findViewById(R.id.issuer);
        title = (TextView) dialog.findViewById(R.id.title);
        startTime = (TextView) dialog.findViewById(R.id.start_time);
        endTime = (TextView) dialog.findViewById(R.id.end_time);
        discribe = (TextView) dialog.findViewById(R.id.mission_dis);

        issure.setText(bean.getCreateName());
        title.setText(bean.getName());
        startTime.setText(DateUtil.formatTime(bean.getStartDate(), "yyyy.MM.dd"));
        endTime.setText(DateUtil.formatTime(bean.getEndDate(), "yyyy.MM.dd"));
        discribe.setText(bean.getDiscribe());
    }

    /**
     * 不能签到对话框
     */
    public void showCantSignInDialog(TaskBeanList.TaskBean bean) {
        // These locals shadow the fields of the same names, so the fields keep referring to the
        // last end-task dialog.
        View customDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_cant_signin, null);
        TextView dialogTitle = (TextView) customDialog.findViewById(R.id.dialog_title);

        myDialog = new MyDialog(getActivity(), customDialog);
        myDialog.show();
        dialogTitle.setText("已超过每日结束日期时间，无法签到");
        // Has to run before the listener below, because it is what assigns submit from this
        // dialog's layout.
        setCantSignInData(customDialog, bean);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

    }

    /**
     * 设置不能签到dialog数据
     */
    private void setCantSignInData(View dialog, TaskBeanList.TaskBean bean) {
        // Only the submit button and the end time are set here, and the end time is shown as the
        // raw string from the bean.
        submit = (TextView) dialog.findViewById(R.id.submit);
        TextView endTime = (TextView) dialog.findViewById(R.id.end_time);
        endTime.setText(bean.getEndTime());
    }


    /**
     * @param startDateId 起始任务id，为空时从头加载
     */
    public void netUnderwayTaskList(String startDateId) {
        // Starts from the list state, so a no-data or no-network view left from the previous
        // request is hidden.
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        // The request sends status "1", the start id (empty for the first page) and size "10",
        // with the user's token as a header.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.getTaskList)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("status", "1")
                .addParams("start", startDateId)
                .addParams("size", "10")
                .build();
        // This fragment is passed as the BaseCallBack.Callback, the interface whose
        // onBeforeListener and onAfterListener below show and hide the loading layout.
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                // The views are unbound once the fragment is destroyed; a late answer is dropped.
                if (listView == null) return;
                // Resolves to this callback's own private initView, not the fragment's, so only
                // visibility is reset and the adapter is kept.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    TaskBeanList taskBeanList = new Gson().fromJson(response.getData(), TaskBeanList.class);
                    // The page is appended, and the empty view appears only when the whole list is
                    // empty; a pull-up that returns no rows over a non-empty list leaves the list
                    // visible.
                    list.addAll(taskBeanList.getList());
                    if (list.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any code other than SUCCESS shows the server's message and leaves the list
                    // unchanged.
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listView == null) return;
                initView();
                // A connection failure swaps the list for the no-network layout; any other error
                // goes to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    listView.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(call, e);
                }
            }

            private void initView() {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 结束本次任务
     */
    public void netEndTask(String taskId) {
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.endTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", taskId)
                .build();
        call.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                // Whatever code comes back, the message is shown and the list reloads from the
                // first page; the fragment's initView then rebuilds the adapter over the cleared
                // list.
                list.clear();
                netUnderwayTaskList("");
                initView();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * 签到
     */
    public void netSignIn(String lat, String lng, String taskId) {
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.updateOperationSign)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", taskId)
                .addParams("lat", lat)
                .addParams("lng", lng)
                .build();
        call.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // SUCCESS reloads the list and starts the background services, FAILURE only shows
                // the message, and any other code is ignored.
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        list.clear();
                        netUnderwayTaskList("");
                        initView();

                        //检查设备是否支持计步传感器
                        if (StepCountCheckUtil.isSupportStepCountSensor(getContext())) {
                            //启动计步和定位服务
                            setupStepService();
                            setupLocationService();
                        } else {
                            //设备不支持计步时弹出提示对话框
                            showHelpDialog();
                        }
                        break;
                    case "FAILURE":

                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }


            }
        });
    }

    private void showHelpDialog() {
        View signInTipDialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.sign_in_tip_dialog, null);
        TextView confirmTextView = (TextView) signInTipDialogLayout.findViewById(R.id.confirmTextView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so it can be closed only through the confirm button, which also starts
        // the location service.
        builder.setCancelable(false);
        builder.setView(signInTipDialogLayout);
        helpDialog = builder.create();
        helpDialog.show();
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.dismiss();
                Toast.makeText(getContext(), "向后台发送定位", Toast.LENGTH_LONG).show();
                setupLocationService();
            }
        });
    }

    /**
     * 启动计步服务
     */
    private void setupStepService() {
        // Started through the fragment's context.
        getContext().startService(new Intent(getContext(), StepService.class));
    }

    /**
     * 启动发送位置的服务
     */
    private void setupLocationService() {
        getContext().startService(new Intent(getContext(), SendLocationService.class));
    }

    @Override
    public void textClick(final int positon) {
        // The tap is ignored when AntiShake.check returns true for this row position.
        if (!AntiShake.check(positon)) {
            if ("2".equals(CoreConstant.loginUser.getRole())) {
                // Compares the current time, reduced by DateUtil to the HH:mm pattern, with the
                // task's end time parsed with the same pattern. At 18:30 against an end time of
                // 18:00, or at exactly 18:00, sign-in is refused.
                if (DateUtil.getLongTime(new Date(), "HH:mm") >= DateUtil.parseString(list.get(positon).getEndTime(), "HH:mm").getTime()) {
                    showCantSignInDialog(list.get(positon));
                } else {
                    getLocation(String.valueOf(list.get(positon).getTaskId()));
                    // Records the tapped task, while the sign-in itself uses the id already passed
                    // to getLocation.
                    taskId = String.valueOf(list.get(positon).getTaskId());
                }
            } else {
                // Other roles get a confirmation dialog; setData runs before the listeners because
                // it is what assigns cancel and submit.
                customDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_task, null);
                dialogTitle = (TextView) customDialog.findViewById(R.id.dialog_title);

                myDialog = new MyDialog(getContext(), customDialog);
                myDialog.show();
                dialogTitle.setText("确定结束本次任务");
                setData(customDialog, list.get(positon));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is read from the list when the button is tapped, using the
                        // position captured when the dialog opened.
                        netEndTask(String.valueOf(list.get(positon).getTaskId()));
                        myDialog.dismiss();
                    }
                });
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        // Debounced by the clicked view's id rather than by the row position.
        if (!AntiShake.check(view.getId())) {
            // Subtracts one because the pull-to-refresh list places a header row before the tasks,
            // so the first task arrives as position 1.
            TaskBeanList.TaskBean bean = list.get(position - 1);
            Intent intent = new Intent(getContext(), OtherTaskDetailActivity.class);
            intent.putExtra("taskId", String.valueOf(bean.getTaskId()));
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fix that arrives after the fragment is gone would sign in without a context.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onBeforeListener() {
        // The views can be null after unbind, and a late request can still call these hooks.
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
