/*
 * Loads one task from the server and shows its details, then offers actions that depend on the
 * user's role and the task status. onResume calls netTaskInfo, whose success callback stores
 * taskBeans and bean, runs initData to fill the views and rebuild the executor and image lists,
 * and then builds the list and grid adapters from those lists. A role "2" user on a running task
 * can take a photo for upload or sign in; sign-in runs signIn, then getLocation, then netSignIn,
 * then starts the step and location services. Other users can end a running task through a
 * confirmation dialog. Every click handler that reads bean works only after the first load has
 * succeeded.
 */
package com.privenix.dinergate.ui.main.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.privenix.amap.service.SendLocationService;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskExecutorAdapter;
import com.privenix.dinergate.adapter.Task.TaskImageAdapter;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.task.TaskBeans;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.ui.PushDispatchActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.view.MyDialog;
import com.spring.stepcounter.simplestepcounter.service.StepService;
import com.spring.stepcounter.simplestepcounter.utils.StepCountCheckUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the two adapter listener interfaces so that taps on executor rows and images come
 * back to textClick and imgClick. The Callback interface supplies onBeforeListener and
 * onAfterListener, which toggle the loading layout.
 */
public class OtherTaskDetailActivity extends BaseActivity implements TaskExecutorAdapter.BtnClickListener, TaskImageAdapter.ImgClickListener, BaseCallBack.Callback {

    @Bind(R.id.task_name)
    TextView taskName;
    @Bind(R.id.task_status)
    TextView taskStatus;
    @Bind(R.id.task_issuer)
    TextView taskIssuer;
    @Bind(R.id.task_release_time)
    TextView taskReleaseTime;
    @Bind(R.id.task_start_time)
    TextView taskStartTime;
    @Bind(R.id.task_end_time)
    TextView taskEndTime;
    @Bind(R.id.task_daily_start_time)
    TextView taskDailyStartTime;
    @Bind(R.id.task_daily_end_time)
    TextView taskDailyEndTime;
    @Bind(R.id.task_daily_rest_time)
    TextView taskDailyRestTime;
    @Bind(R.id.task_practical_end_time)
    TextView taskPracticalEndTime;
    @Bind(R.id.task_describe)
    TextView taskDescribe;
    @Bind(R.id.task_address)
    TextView taskAddress;
    @Bind(R.id.task_distance)
    TextView taskDistance;
    @Bind(R.id.task_sign_in)
    Button taskSignIn;
    @Bind(R.id.task_practical_end_time_rl)
    RelativeLayout practicalEndTimeRL;
    @Bind(R.id.practical_end_time_bottom_dividing)
    View practicalEndTimeDividing;
    @Bind(R.id.lv_executor)
    ListView listView;
    @Bind(R.id.task_pic_gv)
    GridView gridView;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    /**
     * Dialog buttons that are rebound each time a dialog is built: setData assigns both,
     * setCantSignInData assigns only submit. They must be assigned before listeners are attached
     * to them.
     */
    private TextView cancel, submit;
    private MyDialog myDialog;
    private TaskBeans taskBeans;
    private TaskBeans.TaskBean bean;
    private TaskExecutorAdapter executorAdapter;
    private TaskImageAdapter taskImageAdapter;
    /**
     * Static, so these lists are shared by every instance of this screen. initData replaces them
     * on each successful load, and the adapters created right after that receive the new lists.
     */
    private static List<TaskBeans.TaskAllBean> executorBeanList;
    private static List<TaskBeans.ImgBean> taskImageBeanList;

    /**
     * Request code that ties the camera result in onActivityResult back to startCamera.
     */
    private final int CAMERA_CODE = 1001;
    private Uri mUri;
    /**
     * File path chosen before the camera starts. It is written to and read from the instance
     * state, so it is kept if this activity is recreated while the camera app is in front.
     */
    private String photoPath;
    /**
     * Subfolder appended to the public DCIM directory for captured photos.
     */
    private String cameraUri = "/dinergate";
    private Dialog helpDialog;
    /**
     * The sign-in's location client; replaced on each tap and released at onDestroy.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_other_detail);
        // The executor list's header row is inflated without a parent and added here, before
        // netTaskInfo sets any adapter on the list.
        View view = getLayoutInflater().inflate(R.layout.listview_task_executor_title, null);
        listView.addHeaderView(view);
    }

    /**
     * 恢复Activity状态时取回拍照路径
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logcat.i(">>> 取得保存数据:" + savedInstanceState.getString("photoPath"));
        // Bundle.getString returns null when the key is absent, and onSaveInstanceState writes the
        // key only for a non-null path, so photoPath is null when no photo had been started.
        photoPath = savedInstanceState.getString("photoPath");
    }

    /**
     * 保存Activity的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoPath != null) {
            Logcat.i(">>> 保存数据：" + photoPath);
            outState.putString("photoPath", photoPath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the task, so returning from the upload, history or executor screens
        // shows current data. initView also reapplies the toolbar each time.
        netTaskInfo();
        initView();
    }

    /**
     * 拍照返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //拍照返回 打开上传界面
            case CAMERA_CODE:
                // 取消拍照后回调的视图是 onActivityResult(int requestCode, int resultCode, Intent data)
                // 其中 data 是 null，因此不可以从Data里面取得数据了
                if (resultCode != RESULT_CANCELED) {
                    Intent intent = new Intent(this, TaskDetailUploadPhotoActivity.class);
                    intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
                    Logcat.i(">>>>intent-photoPath:" + photoPath);
                    intent.putExtra("photoPath", photoPath);
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick(R.id.task_history)
    public void onClick(View v) {
        // When AntiShake.check reports a repeated tap on this view id, the tap is ignored.
        if (AntiShake.check(v.getId())) {
            //防止双击
            return;
        }
        // The task id is taken from the loaded bean, so the tap is ignored until netTaskInfo has
        // succeeded.
        if (bean == null) return;
        Intent intent = new Intent(this, TaskDetailHistoryListActivity.class);
        intent.putExtra("taskId", String.valueOf(bean.getTaskId()));
        startActivity(intent);
    }

    private void initView() {
        //标题栏
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When the screen was opened from a push, NavigationActivity is started before
                // this screen finishes, so back does not simply close to whatever was below.
                // onKeyDown handles the hardware back key the same way.
                if (PushDispatchActivity.IS_FORM_PUSH) {
                    Intent intent = new Intent(OtherTaskDetailActivity.this, NavigationActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }, "任务详细", R.color.text_black);
        // 取消ListView的焦点
        listView.setFocusable(false);
        gridView.setFocusable(false);
    }

    public void netTaskInfo() {
        // Posts the taskId from the launching Intent, with the logged-in user's token as a header.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getTaskInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", this.getIntent().getStringExtra("taskId"))
                .build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Only a "SUCCESS" code is parsed. Any other code shows the server message and
                // leaves the views as they were.
                if ("SUCCESS".equals(response.getCode())) {
                    taskBeans = new Gson().fromJson(response.getData(), TaskBeans.class);
                    bean = taskBeans.getTask();
                    // initData must run before the adapters are built, because it creates the
                    // executorBeanList and taskImageBeanList instances they receive.
                    initData();
                    executorAdapter = new TaskExecutorAdapter(OtherTaskDetailActivity.this, executorBeanList);
                    executorAdapter.setListener(OtherTaskDetailActivity.this);
                    listView.setAdapter(executorAdapter);
                    taskImageAdapter = new TaskImageAdapter(OtherTaskDetailActivity.this, taskImageBeanList);
                    gridView.setAdapter(taskImageAdapter);
                    taskImageAdapter.setListener(OtherTaskDetailActivity.this);
                } else {
                    Toast.makeText(OtherTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A connection failure shows the no-network message and closes the screen. Every
                // other error goes to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    Toast.makeText(OtherTaskDetailActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    OtherTaskDetailActivity.this.finish();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    private void initData() {
        //判断是执行人还是发布人
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            if (bean.getStatus() == 1) {
                setRightView("上传照片", 0, new OnClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startCamera();
                    }
                }, R.color.text_red);
                taskSignIn.setVisibility(View.VISIBLE);
            } else {
                taskSignIn.setVisibility(View.GONE);
            }
        } else {
            if (bean.getStatus() == 1) {
                setRightView("结束任务", 0, new OnClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        getDialog();
                    }
                }, R.color.text_red);
            }
            taskSignIn.setVisibility(View.GONE);
        }
        taskName.setText(bean.getName());
        // Status 1 shows as in progress. Any other value, not only 2, shows as ended.
        taskStatus.setText(bean.getStatus() == 1 ? "进行中" : "已结束");
        taskIssuer.setText(bean.getCreateName());
        // The release time is shown to the minute, while the start and end dates are shown to the
        // day.
        taskReleaseTime.setText(DateUtil.formatTime(Long.valueOf(bean.getCreateTime()), "yyyy.MM.dd HH:mm"));
        taskStartTime.setText(DateUtil.formatTime(bean.getStartDate(), "yyyy.MM.dd"));
        taskEndTime.setText(DateUtil.formatTime(bean.getEndDate(), "yyyy.MM.dd"));
        taskDailyStartTime.setText(bean.getStartTime());
        taskDailyEndTime.setText(bean.getEndTime());

        // This check decides the final sign-in visibility, for role "2" only. Example: role "2",
        // status 1 and isCheckOn 1 first shows the button, and this line then hides it. A null
        // isCheckOn, or any other role, always hides it.
        if ("2".equals(CoreConstant.loginUser.getRole()) && bean.getIsCheckOn() != null && bean.getIsCheckOn() == 0 && bean.getStatus() == 1) {
            taskSignIn.setVisibility(View.VISIBLE);
        } else {
            taskSignIn.setVisibility(View.GONE);
        }
        String restTime = "";
        // Each break becomes "start-end " with a trailing space. For example, breaks 12:00–13:00
        // and 17:30–18:00 give "12:00-13:00 17:30-18:00 ". An empty list leaves the string blank,
        // which shows as "无".
        for (TaskBeans.BreakTimeListBean breakTime : taskBeans.getBreakTimeList()) {
            restTime += breakTime.getStartTime() + "-" + breakTime.getEndTime() + " ";
        }
        taskDailyRestTime.setText("".equals(restTime.trim()) ? "无" : restTime);
        // The actual end time row is shown only for status 2 with a non-null value. This method
        // never hides it again, so once shown it stays visible on later reloads of the same
        // instance.
        if (taskBeans.getTask().getStatus() == 2 && taskBeans.getTask().getPracticalEndTime() != null) {
            taskPracticalEndTime.setText(DateUtil.formatTime(taskBeans.getTask().getPracticalEndTime(), "yyyy.MM.dd HH:mm"));
            practicalEndTimeRL.setVisibility(View.VISIBLE);
            practicalEndTimeDividing.setVisibility(View.VISIBLE);
        }
        taskDescribe.setText(bean.getDiscribe());
        taskAddress.setText(bean.getAddress());
        taskDistance.setText(bean.getScope() + "公里");
        // Fresh list instances are copied from the response on every load, replacing the static
        // lists that earlier adapters were given.
        executorBeanList = new ArrayList<>();
        executorBeanList.addAll(taskBeans.getTaskAllBeanList());
        taskImageBeanList = new ArrayList<>();
        taskImageBeanList.addAll(taskBeans.getImgList());
    }

    /**
     * 启动相机
     */
    private void startCamera() {
        //启动相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        //设置保存目录
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri);
        // 不存在则创建
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //设置拍到的相片的名字、位置
        photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";// 照片保存路径
        Logcat.i(">>>> new photoPath:" + photoPath);
        // A file Uri is passed as EXTRA_OUTPUT, so the camera writes the full image to photoPath.
        // onActivityResult then relies on that path rather than on the returned data.
        mUri = Uri.fromFile(new File(photoPath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);// 指定图片输出地址
        startActivityForResult(cameraIntent, CAMERA_CODE);
    }

    /**
     * 获取结束任务的Dialog
     */
    public void getDialog() {
        // The dialog is shown first, and setData then fills it and assigns cancel and submit. The
        // listeners below depend on that assignment having happened.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_task, null);
        TextView dialogTitle = (TextView) inflate.findViewById(R.id.dialog_title);
        myDialog = new MyDialog(this, inflate);
        myDialog.show();
        dialogTitle.setText("确定结束任务");
        setData(inflate, bean);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the end request and hides the toolbar's right menu at once, without
                // waiting for the response. netEndTask reloads the task when the server answers.
                netEndTask();
                hideRightMenu();
                myDialog.dismiss();
            }
        });
    }

    /**
     * Fills the end-task dialog from the given bean, using dash-separated dates, unlike the dotted
     * dates on the main screen.
     */
    private void setData(View view, TaskBeans.TaskBean bean) {
        cancel = (TextView) view.findViewById(R.id.cancel);
        submit = (TextView) view.findViewById(R.id.submit);
        TextView issure = (TextView) view.findViewById(R.id.issuer);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView startTime = (TextView) view.findViewById(R.id.start_time);
        TextView endTime = (TextView) view.findViewById(R.id.end_time);
        TextView discribe = (TextView) view.findViewById(R.id.mission_dis);
        issure.setText(bean.getCreateName());
        title.setText(bean.getName());
        startTime.setText(DateUtil.formatTime(bean.getStartDate(), "yyyy-MM-dd"));
        endTime.setText(DateUtil.formatTime(bean.getEndDate(), "yyyy-MM-dd"));
        discribe.setText(bean.getDiscribe());
    }

    public void netEndTask() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.endTask)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("id", String.valueOf(bean.getTaskId()))
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // The server message is shown whatever the code, and then the task is reloaded and
                // the toolbar reapplied, so the menu and status reflect the new state.
                Toast.makeText(OtherTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                netTaskInfo();
                initView();
            }
        });
    }

    @OnClick(R.id.task_sign_in)
    public void signIn(View view) {
        if (AntiShake.check(view.getId())) {//判断是否多次点击
            return;
        }
        // The current time of day in "HH:mm" is compared with the task's daily end time parsed
        // with the same pattern. With an end time of 18:00, a tap at 18:00 or later opens the
        // refusal dialog, and a tap at 17:59 starts locating.
        if (DateUtil.getLongTime(new Date(), "HH:mm") >= DateUtil.parseString(bean.getEndTime(), "HH:mm").getTime()) {
            showCantSignInDialog();
        } else {
            getLocation();
        }
    }

    public void showCantSignInDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_task_cant_signin, null);
        TextView dialogTitle = (TextView) inflate.findViewById(R.id.dialog_title);
        myDialog = new MyDialog(this, inflate);
        myDialog.show();
        dialogTitle.setText("已超过每日结束时间，无法签到");
        // setCantSignInData assigns submit, which the listener attached below needs.
        setCantSignInData(inflate, bean);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    private void setCantSignInData(View view, TaskBeans.TaskBean bean) {
        submit = (TextView) view.findViewById(R.id.submit);
        TextView endTime = (TextView) view.findViewById(R.id.end_time);
        endTime.setText(bean.getEndTime());
    }


    /**
     * 自定义的弹窗 ，弹出显示帮助界面
     */
    private void showHelpDialog() {
        // The dialog cannot be closed with the back key, so the confirm text is the only way out.
        // Confirming starts only the location service, not the step service.
        View signInTipDialogLayout = LayoutInflater.from(OtherTaskDetailActivity.this).inflate(R.layout.sign_in_tip_dialog, null);
        TextView confirmTextView = (TextView) signInTipDialogLayout.findViewById(R.id.confirmTextView);
        AlertDialog.Builder builder = new AlertDialog.Builder(OtherTaskDetailActivity.this);
        builder.setCancelable(false);// 不能按返回键退出
        builder.setView(signInTipDialogLayout);
        helpDialog = builder.create();
        helpDialog.show();
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();// 关闭帮助窗体
                Toast.makeText(OtherTaskDetailActivity.this, "向后台发送定位", Toast.LENGTH_LONG).show();
                setupLocationService();// 启动定位上传
            }
        });
    }

    /**
     * Starts the location upload service. Nothing in this class stops it.
     */
    private void setupLocationService() {
        Intent service = new Intent(this, SendLocationService.class);
        startService(service);
    }

    private void setupStepService() {
        //创建Intent
        Intent service = new Intent(this, StepService.class);
        startService(service);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared push flag, so later screens do not treat their own launch as coming
        // from a push.
        PushDispatchActivity.IS_FORM_PUSH = false;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void textClick(int position) {
        // The tap is ignored when AntiShake.check reports a repeat for this position value.
        if (AntiShake.check(position)) {//判断是否多次点击
            return;
        }
        Intent intent = new Intent(this, TaskDetailExecutorListActivity.class);
        // The position indexes executorBeanList, the same list the executor adapter received in
        // netTaskInfo.
        intent.putExtra("name", executorBeanList.get(position).getOperatorName());
        intent.putExtra("userId", String.valueOf(executorBeanList.get(position).getOperatorId()));
        intent.putExtra("taskId", String.valueOf(bean.getTaskId()));
        startActivity(intent);
    }

    /**
     * 处理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PushDispatchActivity.IS_FORM_PUSH) {
                Intent intent = new Intent(OtherTaskDetailActivity.this, NavigationActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void imgClick(int position) {
        if (AntiShake.check(position)) {//判断是否多次点击
            return;
        }
        // The position indexes taskImageBeanList, the list handed to the grid adapter.
        String imgUrl = taskImageBeanList.get(position).getImgUrl();
        Intent intent = new Intent(this, TaskBigImgActivity.class);
        intent.putExtra("imgUrl",imgUrl);
        startActivity(intent);
    }

    public void netSignIn(String lat, String lng) {
        RequestCall call = OkHttpUtils.post().url(AppUrl.updateOperationSign)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", String.valueOf(bean.getTaskId()))
                .addParams("lat", lat)
                .addParams("lng", lng)
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Only "SUCCESS" and "FAILURE" are handled. Any other code shows nothing.
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(OtherTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // The button is hidden right away after a successful sign-in; the next
                        // reload decides its state again from isCheckOn.
                        taskSignIn.setVisibility(View.GONE);

                        // 判断是否支持计步器
                        if (StepCountCheckUtil.isSupportStepCountSensor(OtherTaskDetailActivity.this)) {
                            // 启动计步服务和定位服务
                            setupStepService();
                            setupLocationService();
                        } else {
                            // 提示 无法支持计步器
                            showHelpDialog();
                        }

                        break;
                    case "FAILURE":
                        Toast.makeText(OtherTaskDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    public void getLocation() {
        Toast.makeText(this, "正在定位中...", Toast.LENGTH_SHORT).show();
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix of exactly 0,0 is treated as missing location permission. No sign-in
                // request is sent for it.
                if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
                    Toast.makeText(OtherTaskDetailActivity.this, "定位权限被禁用，请授予应用定位权限", Toast.LENGTH_LONG).show();
                } else {
                    // Coordinates are sent as decimal strings in latitude, longitude order.
                    netSignIn(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()));
                }
            }
        };
        //初始化定位，先释放上一次签到的定位客户端
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setInterval(10000);
        // HTTP timeout of 30000 ms for the client's network requests.
        mLocationOption.setHttpTimeOut(30000);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //单次定位时取最近的高精度定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onBeforeListener() {
        // The null check is needed because the binder's unbind sets loadingLayout to null, and a
        // request callback may still arrive after that.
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
