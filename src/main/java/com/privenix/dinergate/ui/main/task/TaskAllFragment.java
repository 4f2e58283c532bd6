/*
 * Shows a paged, pull-to-refresh list of tasks and lets the user act on a row according to role.
 * Role "2" signs in to a task by location, and other roles end or delete it through a confirmation
 * dialog. netAllTaskList posts a page request and appends the answer to listData, which the
 * adapter reads directly, so every full reload clears listData first and paging passes the last
 * task's id as the start. A sign-in tap runs getLocation, whose single location result feeds
 * netSignIn; success reloads the list and starts the step and location services, or shows a help
 * dialog when no step sensor exists. The request callbacks toggle the loading, empty and
 * no-network layouts, and drop answers that arrive after the views are unbound.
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
import com.privenix.dinergate.adapter.Task.TaskAllAdapter;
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

public class TaskAllFragment extends BaseLazyLoadFragment implements TaskAllAdapter.BtnClickListener, AdapterView.OnItemClickListener, BaseCallBack.Callback {
    /**
     * The four bound views are filled by the generated ViewBinder and set to null again on unbind.
     * Callbacks test listView and loadingLayout for null before touching them.
     */
    @Bind(R.id.all_mission_listview)
    PullToRefreshListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    private TaskAllAdapter adapter;
    private View customDialog;
    /**
     * These text views are looked up anew each time a dialog is built. submit is shared:
     * setDialogData and setCantSignInData each overwrite it with the button of the dialog being
     * shown.
     */
    private TextView dialogTitle, cancel, submit, issure, title, startTime, endTime, discribe;
    private MyDialog myDialog;
    private Dialog helpDialog;
    /**
     * This is the one list every adapter instance is built on. Responses append to it, so a full
     * reload must clear it first or rows would repeat. The adapter sees changes only after
     * notifyDataSetChanged.
     */
    private List<TaskBeanList.TaskBean> listData = new ArrayList<>();
    private String taskId;
    /**
     * The sign-in's location client; replaced on each sign-in tap and released at onDestroy.
     */
    private AMapLocationClient mLocationClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化视图
        return inflater.inflate(R.layout.main_task_currency_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the base class's isLoad flag is false, the first page is requested here. In every
        // case, the views are rewired below.
        if (!isLoad) {
            listData.clear();
            netAllTaskList("");
        }
        // initView replaces the adapter and refresh reinstalls the listeners on each resume. Both
        // run before the request answers, so the new adapter shows the rows once they are
        // appended.
        initView();
        refresh();
    }

    @Override
    protected void lazyLoad() {
        // The list is emptied and the adapter told at once, so stale rows vanish while the first
        // page loads. adapter stays null until initView has run, hence the check.
        listData.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        netAllTaskList("");
    }

    //初始化视图
    private void initView() {
        // A new adapter is created on every call over the shared listData, given the logged-in
        // user's role.
        adapter = new TaskAllAdapter(getContext(), listData, CoreConstant.loginUser.getRole());
        listView.setAdapter(adapter);
        adapter.setListener(this);
        // Mode.BOTH enables the pull-down and pull-up handlers installed in refresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void refresh() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page: the list is cleared and the request is
                // sent with an empty start.
                listData.clear();
                adapter.notifyDataSetChanged();
                netAllTaskList("");
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // request has answered by then.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page starting after the last loaded task. For example,
                // if the last row's id is 57, the request carries start "57" and size "10". With
                // an empty list no request is sent, but the indicator still closes.
                if (listData.size() > 0) {
                    netAllTaskList(String.valueOf(listData.get(listData.size() - 1).getTaskId()));
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        listView.setOnItemClickListener(this);
    }

    //初始化Dialog
    private void setDialogData(View view, TaskBeanList.TaskBean taskBean) {
        // This method stores the dialog's views in the shared fields. bottomTextClick attaches its
        // cancel and submit listeners only after this call, so the call must come first.
        cancel = (TextView) view.findViewById(R.id.cancel);
        submit = (TextView) view.findViewById(R.id.submit);
        issure = (TextView) view.findViewById(R.id.issuer);
        title = (TextView) view.findViewById(R.id.title);
        startTime = (TextView) view.findViewById(R.id.start_time);
        endTime = (TextView) view.findViewById(R.id.end_time);
        discribe = (TextView) view.findViewById(R.id.mission_dis);
        issure.setText(taskBean.getCreateName());
        title.setText(taskBean.getName());
        // Start and end dates are shown with the year.month.day pattern through
        // DateUtil.formatTime.
        startTime.setText(DateUtil.formatTime(taskBean.getStartDate(), "yyyy.MM.dd"));
        endTime.setText(DateUtil.formatTime(taskBean.getEndDate(), "yyyy.MM.dd"));
        discribe.setText(taskBean.getDiscribe());
    }

    /**
     * 高德地图定位实现
     */
    public void getLocation(final String taskId) {
        Toast.makeText(getContext(), "正在定位中...", Toast.LENGTH_SHORT).show();
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A result with latitude and longitude both exactly 0 is treated as a denied
                // permission, and no sign-in is sent. Any other result is sent as decimal strings
                // together with the captured taskId.
                if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
                    Toast.makeText(getContext(), "定位权限被禁用，请授予应用定位权限", Toast.LENGTH_LONG).show();
                } else {
                    netSignIn(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), taskId);
                }
            }
        };
        // A new client is built on every call, after the previous one is released. Once-location
        // plus latest-result means a single callback per start, so each tap triggers at most one
        // sign-in request.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setInterval(10000);
        // The network request for a location result is allowed 30000 ms. High-accuracy mode is
        // requested.
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /** ===================== 网络区域 ====================== **/

    /**
     * 获取所有任务消息
     */
    public void netAllTaskList(String start) {
        // Each page request sends the user's token as a header, an empty status, the start marker
        // and a page size of "10".
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.getTaskList)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("status", "")
                .addParams("start", start)
                .addParams("size", "10")
                .build();
        // The fragment itself is passed as the BaseCallBack.Callback, whose onBeforeListener and
        // onAfterListener show and hide loadingLayout.
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                // The views are unbound once the fragment is destroyed; a late answer is dropped.
                if (listView == null) return;
                // This calls the callback's own initView, not the fragment's. It resets the
                // layouts to "list visible, empty and no-network hidden" before the answer decides
                // otherwise.
                initView();
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    // The data payload is parsed by Gson into TaskBeanList, and its rows are
                    // appended. The emptiness check counts earlier pages too, so an empty next
                    // page keeps the list visible.
                    TaskBeanList taskBeanList = new Gson().fromJson(response.getData(), TaskBeanList.class);
                    listData.addAll(taskBeanList.getList());
                    if (listData.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    if (adapter == null) {
                        adapter = new TaskAllAdapter(getContext(), listData, CoreConstant.loginUser.getRole());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listView == null) return;
                initView();
                // Only a ConnectException switches to the no-network layout. Every other error
                // goes to AppCallBack's default handling.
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
     * 删除任务
     */
    public void netDeleteTask(String taskId) {
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.delTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", taskId)
                .build();
        call.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                // Whatever the response code, the server's message is shown and the list reloads
                // from the first page. initView then builds a fresh adapter over the cleared list.
                super.onResponse(response);
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                listData.clear();
                netAllTaskList("");
                initView();
            }
        });
    }

    /**
     * 结束任务
     */
    public boolean netEndTask(String taskId) {
        // The result is only known in the callback, after the request answers. The method itself
        // returns false as soon as the request is queued.
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.endTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", taskId)
                .build();
        call.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                // Handling matches netDeleteTask: toast the message, clear and reload from the
                // first page, then rebuild the adapter.
                super.onResponse(response);
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                listData.clear();
                netAllTaskList("");
                initView();
            }
        });
        return false;
    }

    /**
     * 跑腿类任务签到
     */
    public void netSignIn(String lat, String lng, String taskId) {
        // The task id and the coordinates, as decimal strings, are posted with the user's token.
        RequestCall call = OkHttpUtils
                .post()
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
                // Only "SUCCESS" and "FAILURE" are handled. Any other code leaves the screen as it
                // is after AppCallBack's own handling.
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        listData.clear();
                        netAllTaskList("");
                        initView();
                        // With a step sensor, both services start at once. Without one, the help
                        // dialog starts only the location service, and only after the user
                        // confirms.
                        if (StepCountCheckUtil.isSupportStepCountSensor(getContext())) {
                            setupStepService();//开启计步服务
                            setupLocationService();//开启实时定位服务
                        } else {//显示帮助对话框
                            showHelpDialog();
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * 在计步器不可用的情况下使用，发送定位给后台
     */
    private void showHelpDialog() {
        View signInTipDialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.sign_in_tip_dialog, null);
        TextView confirmTextView = (TextView) signInTipDialogLayout.findViewById(R.id.confirmTextView);
        AlertDialog.Builder signInTipDialog = new AlertDialog.Builder(getContext());
        // The dialog cannot be cancelled, so the confirm text is the only way to close it, and
        // that path always starts the location service.
        signInTipDialog.setCancelable(false);
        signInTipDialog.setView(signInTipDialogLayout);
        helpDialog = signInTipDialog.create();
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

    private void setupStepService() {
        getContext().startService(new Intent(getContext(), StepService.class));
    }

    private void setupLocationService() {
        getContext().startService(new Intent(getContext(), SendLocationService.class));
    }

    /** ===================== 按钮区域 ====================== **/

    /**
     * 根据taskID跳到修改界面
     */
    @Override
    public void topTextClick(int position) {
        // The row position is the key for AntiShake.check. A click it reports as a repeat is
        // ignored.
        if (AntiShake.check(position)) return;
        Intent intent = new Intent(getActivity(), ReleaseTaskActivity.class);
        intent.putExtra("isUpdate", true);
        intent.putExtra("taskId", String.valueOf(listData.get(position).getTaskId()));
        startActivity(intent);
    }

    @Override
    public void bottomTextClick(final int position) {
        if (AntiShake.check(position)) return;
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            // The current time and the task's daily end time are both taken through the "HH:mm"
            // pattern. For example, with an end time of "18:00", a tap at 18:30 (equal or later)
            // shows the can't-sign-in dialog, while a tap at 17:59 starts locating.
            if (DateUtil.getLongTime(new Date(), "HH:mm") >= DateUtil.parseString(listData.get(position).getEndTime(), "HH:mm").getTime()) {
                showCantSignInDialog(listData.get(position));
            } else {
                getLocation(String.valueOf(listData.get(position).getTaskId()));
                // The location listener uses the taskId passed to getLocation, not this field.
                taskId = String.valueOf(listData.get(position).getTaskId());
            }
        } else {
            //初始化Dialog
            customDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_task, null);
            dialogTitle = (TextView) customDialog.findViewById(R.id.dialog_title);
            myDialog = new MyDialog(getContext(), customDialog);
            myDialog.show();
            // Status 1 titles the dialog as ending the task and status 0 as deleting it. Any other
            // status keeps the layout's own title.
            if (listData.get(position).getStatus() == 1) {
                dialogTitle.setText("确定结束任务");
            } else if (listData.get(position).getStatus() == 0) {
                dialogTitle.setText("确定删除任务");
            }
            //初始化Dialog中Data数据
            setDialogData(customDialog, listData.get(position));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read again at click time. Status 1 ends the task, and every other
                    // status falls through to delete.
                    if (listData.get(position).getStatus() == 1) {//结束任务
                        netEndTask(String.valueOf(listData.get(position).getTaskId()));
                        myDialog.dismiss();
                    } else {//删除任务
                        netDeleteTask(String.valueOf(listData.get(position).getTaskId()));
                        myDialog.dismiss();
                    }
                }
            });
        }
    }

    public void showCantSignInDialog(TaskBeanList.TaskBean taskBean) {
        View customDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_cant_signin, null);
        TextView dialogTitle = (TextView) customDialog.findViewById(R.id.dialog_title);
        myDialog = new MyDialog(getActivity(), customDialog);
        myDialog.show();
        dialogTitle.setText("已超过每日结束时间，无法签到");
        setCantSignInData(customDialog, taskBean);
        // submit at this point is the button that setCantSignInData just looked up in this dialog.
        // Reordering these calls would attach the listener to an earlier dialog's button.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    private void setCantSignInData(View view, TaskBeanList.TaskBean taskBean) {
        // This overwrites the shared submit field with this dialog's button, which
        // showCantSignInDialog relies on right after.
        submit = (TextView) view.findViewById(R.id.submit);
        TextView endTime = (TextView) view.findViewById(R.id.end_time);
        // The raw daily end-time string is shown as is, unformatted.
        endTime.setText(taskBean.getEndTime());
    }

    /**
     * 按条目跳到详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AntiShake.check(view.getId())) return;//防止重复点击
        // The pull-to-refresh ListView has a header row at position 0, so row position 1 maps to
        // listData index 0.
        int index = position - 1;
        TaskBeanList.TaskBean taskBean = listData.get(index);
        Intent intent = null;
        if (taskBean.getStatus() == 1 || taskBean.getStatus() == 2) {//跳转到OtherTaskDetailActivity界面
            intent = new Intent(getContext(), OtherTaskDetailActivity.class);
        } else if (taskBean.getStatus() == 0) {//未开始任务跳转到NoStartTaskDetailActivity界面
            intent = new Intent(getContext(), NoStartTaskDetailActivity.class);
        }
        intent.putExtra("taskId", String.valueOf(taskBean.getTaskId()));
        startActivity(intent);
        // The detail screen opens with the platform fade-in and fade-out animations instead of the
        // default transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** ===================== 重写区域 ====================== **/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fix that arrives after the fragment is gone would sign in without a context.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 实现BaseCallBack中的Callback，控制加载视图的显示
     */
    @Override
    public void onBeforeListener() {
        // loadingLayout is null once the views are unbound, so a request that finishes after
        // teardown changes nothing here.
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
