/*
 * Shows the details of one not-yet-started task fetched from the server, and lets the user open
 * the edit screen or delete the task. Each time the page comes to the front, onResume runs
 * netTaskInfo and initView. A successful response fills task and executorList, then setDate writes
 * the text views and the executor grid gets a fresh adapter. The delete button opens a
 * confirmation dialog built by getDialog, whose confirm button calls netDeleteTask and closes the
 * page. The edit button and the dialog both read the shared task field, so both do nothing until a
 * fetch has succeeded.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskSimpleExecutorAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeans;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.view.MyDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseCallBack.Callback so it can be handed to AppCallBack in netTaskInfo, which gives
 * it the onBeforeListener and onAfterListener hooks that toggle loadingLayout.
 */
public class NoStartTaskDetailActivity extends BaseActivity implements BaseCallBack.Callback{
    @Bind(R.id.task_name)                    //任务名称
    TextView taskName;
    @Bind(R.id.task_status)                  //任务状态
    TextView taskStatus;
    @Bind(R.id.task_issuer)                  //任务发布者
    TextView taskIssuer;
    @Bind(R.id.task_release_time)            //发布时间
    TextView taskReleaseTime;
    @Bind(R.id.task_start_time)              //开始日期
    TextView taskStartTime;
    @Bind(R.id.task_end_time)                //结束日期
    TextView taskEndTime;
    @Bind(R.id.task_daily_start_time)        //每日开始时间
    TextView taskDailyStartTime;
    @Bind(R.id.task_daily_end_time)          //每日结束时间
    TextView taskDailyEndTime;
    @Bind(R.id.task_daily_rest_time)         //每日中间休息时间
    TextView taskDailyRestTime;
    @Bind(R.id.task_describe)                //任务描述
    TextView taskDescribe;
    @Bind(R.id.task_address)                 //任务地址
    TextView taskAddress;
    @Bind(R.id.task_distance)                //活动半径
    TextView taskDistance;
    @Bind(R.id.task_executor)                //任务执行人
    GridView gridView;
    @Bind(R.id.ll_task_delete)
    LinearLayout taskDelete;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;                     //网络加载loadingLayout

    /**
     * Assigned only by a "SUCCESS" response in netTaskInfo and null until then; the edit button,
     * setDate and the dialog all read it, and both buttons ignore taps while it is null.
     */
    private TaskBeans.TaskBean task;
    /**
     * Static, so it is shared by every instance of this activity; each successful fetch replaces
     * it with a new list.
     */
    private static List<TaskBeans.TaskAllBean> executorList;
    private TaskSimpleExecutorAdapter taskSimpleExecutorAdapter;

    private MyDialog myDialog;                              //删除任务确认dialog
    /**
     * Assigned by setData from the dialog's inflated view each time getDialog runs, so they always
     * refer to the newest dialog.
     */
    private TextView cancel;
    private TextView submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_no_start_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here rather than in onCreate reloads the page whenever it returns to the
        // front, for instance after the edit screen opened from the toolbar closes.
        netTaskInfo();
        initView();
    }

    @OnClick(R.id.task_delete)
    public void onClick(View view){
        // Before a fetch has succeeded there is no task to delete, so the tap is ignored.
        if (task == null) return;
        // The dialog opens only when AntiShake.check returns false for this view id, which adds to
        // the debouncing the binder already applies to this click.
        if (!AntiShake.check(view.getId()))
            getDialog();
    }


    private void initView(){
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        }, "任务详细", R.color.text_black);

        // Users whose role is "2" get neither the edit button nor the delete area; every other
        // role gets both.
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            taskDelete.setVisibility(View.GONE);
        } else {
            setRightView("修改任务", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Ignored until netTaskInfo has loaded the task.
                    if (task == null) return;
                    Intent intent = new Intent(NoStartTaskDetailActivity.this, ReleaseTaskActivity.class);
                    // The edit screen receives isUpdate true and the task id as a string, taken
                    // from the task loaded by netTaskInfo.
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("taskId", String.valueOf(task.getTaskId()));
                    startActivity(intent);
                }
            }, R.color.text_red);
            taskDelete.setVisibility(View.VISIBLE);
        }
        gridView.setFocusable(false);
    }


    public void netTaskInfo() {
        // Posts the "taskId" extra this activity was started with, along with the logged-in user's
        // token as a header.
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.getTaskInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", getIntent().getStringExtra("taskId"))
                .build();
        requestCall.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // On any code other than "SUCCESS" only a toast with the server message is shown,
                // and the views keep whatever they showed before.
                if ("SUCCESS".equals(response.getCode())) {
                    TaskBeans taskBeans = new Gson().fromJson(response.getData(), TaskBeans.class);
                    task = taskBeans.getTask();
                    // The response list is copied into a new ArrayList rather than kept as is.
                    executorList = new ArrayList<>();
                    executorList.addAll(taskBeans.getTaskAllBeanList());

                    //给页面上的控件填数据
                    setDate(taskBeans);

                    // A new adapter is built on every successful fetch instead of updating the old
                    // one.
                    taskSimpleExecutorAdapter = new TaskSimpleExecutorAdapter(NoStartTaskDetailActivity.this, executorList);
                    gridView.setAdapter(taskSimpleExecutorAdapter);
                } else {
                    Toast.makeText(NoStartTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Most values come from the task field, but the break list comes from taskBeans, so this must
     * run after task has been assigned.
     */
    private void setDate(TaskBeans taskBeans){

        taskName.setText(task.getName());
        taskStatus.setText("未开始");
        taskIssuer.setText(task.getCreateName());
        // The release time is shown to the minute, while the start and end dates are shown to the
        // day only.
        taskReleaseTime.setText(DateUtil.formatTime(Long.valueOf(task.getCreateTime()), "yyyy.MM.dd HH:mm"));
        taskStartTime.setText(DateUtil.formatTime(task.getStartDate(), "yyyy.MM.dd"));
        taskEndTime.setText(DateUtil.formatTime(task.getEndDate(), "yyyy.MM.dd"));
        taskDailyStartTime.setText(task.getStartTime());
        taskDailyEndTime.setText(task.getEndTime());
        // Two breaks 12:00–13:00 and 18:00–18:30 give "12:00-13:00 18:00-18:30 " with a trailing
        // space; an empty list leaves the string empty, so "无" is shown instead.
        String restTime = "";
        for (TaskBeans.BreakTimeListBean breakTimeListBean : taskBeans.getBreakTimeList()) {
            restTime += breakTimeListBean.getStartTime() + "-" + breakTimeListBean.getEndTime() + " ";
        }
        taskDailyRestTime.setText("".equals(restTime.trim()) ? "无" : restTime);
        taskDescribe.setText(task.getDiscribe());
        taskAddress.setText(task.getAddress());
        // A scope of 3 is shown as "3公里".
        taskDistance.setText(task.getScope() + "公里");
    }


    /**
     * The dialog is shown first and filled afterwards; its confirm button deletes the current
     * task.
     */
    public void getDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_task, null);
        TextView dialogTitle = (TextView) v.findViewById(R.id.dialog_title);
        myDialog = new MyDialog(this, v);
        myDialog.show();
        dialogTitle.setText("确定删除任务");
        // setData assigns cancel and submit, so it must run before the listeners below are
        // attached; otherwise they would be null or belong to an earlier dialog.
        setData(v,task);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page closes right after the request is sent, without waiting for the reply;
                // the server's message only appears as a toast when the reply arrives.
                netDeleteTask(String.valueOf(task.getTaskId()));
                myDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Looks up the dialog's buttons and summary views in the inflated layout, keeps the buttons in
     * fields for getDialog, and shows the task's issuer, name, dates and description.
     */
    private void setData(View view,TaskBeans.TaskBean task){
        cancel = (TextView) view.findViewById(R.id.cancel);
        submit = (TextView) view.findViewById(R.id.submit);
        TextView issure = (TextView) view.findViewById(R.id.issuer);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView startTime = (TextView) view.findViewById(R.id.start_time);
        TextView endTime = (TextView) view.findViewById(R.id.end_time);
        TextView discribe = (TextView) view.findViewById(R.id.mission_dis);
        issure.setText(task.getCreateName());
        title.setText(task.getName());
        startTime.setText(DateUtil.formatTime(task.getStartDate(), "yyyy.MM.dd"));
        endTime.setText(DateUtil.formatTime(task.getEndDate(), "yyyy.MM.dd"));
        discribe.setText(task.getDiscribe());
    }

    /**
     * Posts the id under the parameter name "id" with the user's token. Only the single-argument
     * AppCallBack is used here, so this activity is not passed as the Callback.
     */
    public void netDeleteTask(String taskId) {
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppUrl.delTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", taskId)
                .build();

        requestCall.execute(new AppCallBack(NoStartTaskDetailActivity.this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // The toast shows the server message whatever code comes back, so a failure
                // message appears the same way a success message does.
                Toast.makeText(NoStartTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void onBeforeListener() {
        // The null check covers the time when the binder has cleared this field or has not yet set
        // it.
        if(loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        if(loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }
}
