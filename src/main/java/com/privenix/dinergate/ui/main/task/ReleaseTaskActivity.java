/*
 * Lets the user fill in a task form and send it to the server, either as a new task or as an edit
 * of an existing one. The form covers name, date range, daily start and end times, rest periods,
 * location, check-in range, description and executors. initView picks the mode from the "isUpdate"
 * extra. Create mode preloads default daily hours through netDefaultTime, while edit mode loads
 * the task through netTaskInfo and fills the form in initData. Rest periods, location and
 * executors are chosen in other activities started for result, and onActivityResult stores their
 * answers in fields that checkInput and getTaskParams later read. The confirm button runs checkInput
 * before either the create or the update request.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.privenix.amap.MapActivity;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.TaskPublishBean;
import com.privenix.dinergate.bean.atteendance.SysDutyConfigBean;
import com.privenix.dinergate.bean.task.TaskBeans;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implementing BaseCallBack.Callback lets AppCallBack(this, this) call onBeforeListener and
 * onAfterListener around each request that shows the loading overlay.
 */
public class ReleaseTaskActivity extends BaseActivity implements BaseCallBack.Callback {
    @Bind(R.id.task_name)
    EditText taskName;
    @Bind(R.id.task_distance)
    EditText taskDistance;
    @Bind(R.id.task_des)
    EditText taskDes;
    @Bind(R.id.task_start_date)
    TextView taskStartDate;
    @Bind(R.id.task_end_date)
    TextView taskEndDate;
    @Bind(R.id.task_daily_start_time)
    TextView taskDailyStartTime;
    @Bind(R.id.task_daily_end_time)
    TextView taskDailyEndTime;
    @Bind(R.id.task_daily_rest_time)
    TextView taskDailyRestTime;
    @Bind(R.id.task_address)
    TextView taskAddress;
    @Bind(R.id.task_executor)
    TextView taskExecutor;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    TaskPublishBean taskBean = new TaskPublishBean();
    /**
     * True when the rest screen returned "no rest" or a loaded task has no break periods;
     * checkInput then stops requiring breakTime, and the rest screen is reopened with the "noRest"
     * flag.
     */
    boolean noRest = false;
    /**
     * JSON form of breakTimes, sent as the "breakTimes" parameter; it stays empty until periods
     * are chosen or loaded, and checkInput rejects an empty value unless noRest is set.
     */
    String breakTime = "";
    /**
     * Executor ids as a string, either taken verbatim from the selection screen or built in
     * initData as a JSON list such as "[3,7]"; it is sent as "operators" and must be non-empty to
     * pass checkInput.
     */
    String operator = "";
    /**
     * Executor names passed back to the selection screen; in edit mode it holds a JSON list of
     * names built in initData.
     */
    String operatorName = "";
    String address = "";

    /**
     * Null until a location is picked on the map or loaded from the task; checkInput requires it
     * because getTaskParams reads its coordinates directly.
     */
    LatLng latLng;
    /**
     * Up to two rest periods, kept so the rest screen can be reopened with the current choice.
     */
    List<TaskBeans.BreakTimeListBean> breakTimes;
    private TaskBeans taskBeans;
    private TaskBeans.TaskBean bean;
    private List<TaskBeans.TaskAllBean> taskAllBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_release_task);

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                // For result codes 1 to 3 the returned intent is read without a null check, so
                // those screens must always set a result intent.
                if (data.getBooleanExtra("noRest", false)) {
                    noRest = true;
                    breakTime = "";
                    taskDailyRestTime.setText("无休息时间");
                } else {
                    noRest = false;
                    //从休息页面回来
                    String taskRestStartTime_1 = data.getStringExtra("taskRestStartTime1");
                    String taskRestEndTime_1 = data.getStringExtra("taskRestEndTime1");

                    String taskRestStartTime_2 = data.getStringExtra("taskRestStartTime2");
                    String taskRestEndTime_2 = data.getStringExtra("taskRestEndTime2");

                    // Each return replaces the whole list, and a period is kept only when both its
                    // start and its end are non-empty.
                    breakTimes = new ArrayList<>();
                    if (!"".equals(taskRestStartTime_1) && !"".equals(taskRestEndTime_1)) {
                        breakTimes.add(new TaskBeans.BreakTimeListBean(taskRestStartTime_1, taskRestEndTime_1));
                    }
                    if (!"".equals(taskRestStartTime_2) && !"".equals(taskRestEndTime_2)) {
                        breakTimes.add(new TaskBeans.BreakTimeListBean(taskRestStartTime_2, taskRestEndTime_2));
                    }

                    taskBean.setBreakTimes(breakTimes);
                    breakTime = new Gson().toJson(breakTimes);

                    // Label rule: both periods give "s1-e1,s2-e2", only the second gives "s2-e2",
                    // and otherwise the first is shown; for example s1 "12:00", e1 "13:00" with an
                    // empty second period shows "12:00-13:00".
                    if (!taskRestStartTime_1.isEmpty() && !taskRestEndTime_1.isEmpty() && !taskRestStartTime_2.isEmpty() && !taskRestEndTime_2.isEmpty()) {
                        taskDailyRestTime.setText(taskRestStartTime_1 + "-" + taskRestEndTime_1 + "," + taskRestStartTime_2 + "-" + taskRestEndTime_2);
                    } else {
                        if (!taskRestStartTime_2.isEmpty() && !taskRestEndTime_2.isEmpty()) {
                            taskDailyRestTime.setText(taskRestStartTime_2 + "-" + taskRestEndTime_2);
                        } else {
                            taskDailyRestTime.setText(taskRestStartTime_1 + "-" + taskRestEndTime_1);
                        }
                    }

                }
                break;
            case 2:
                address = data.getStringExtra("address");
                taskAddress.setText(address);

                // A missing coordinate extra becomes 0 rather than leaving latLng null.
                latLng = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
                Log.i("经度:" + data.getDoubleExtra("lng", 0), "," +
                        "纬度" + data.getDoubleExtra("lat", 0));
                break;
            case 3:
                operator = data.getStringExtra("id");
                operatorName = data.getStringExtra("name");

                if (operatorName != null && !operatorName.isEmpty()) {
                    // Turns a JSON name list into a space-separated label: ["Li","Wang"] becomes
                    // ["Li" "Wang"], then [Li Wang], and dropping the first and last characters
                    // leaves Li Wang.
                    String substring = operatorName.replace(",", " ").replace("\"", "");
                    taskExecutor.setText(substring.substring(1, substring.length() - 1));
                }
                break;
        }
    }

    @OnClick({R.id.task_rl_start_date, R.id.task_rl_end_date, R.id.task_rl_daily_start_time,
            R.id.task_rl_daily_end_time, R.id.task_rl_daily_rest_time, R.id.task_rl_address,
            R.id.task_rl_executor})
    public void onClick(View view) {
        // AntiShake.check returns true for a quick repeat click on the same view id, and that
        // click is dropped.
        if (AntiShake.check(view.getId())) {    //  快速双击判断
            return;
        }
        switch (view.getId()) {
            case R.id.task_rl_start_date:
                // 开始日期
                getStartDate();
                break;
            case R.id.task_rl_end_date:
                // 结束日期
                getEndDate();
                break;
            case R.id.task_rl_daily_start_time:
                // 每日开始时间
                getDailyStartTime();
                break;
            case R.id.task_rl_daily_end_time:
                // 每日结束时间
                getDailyEndTime();
                break;
            case R.id.task_rl_daily_rest_time:
                // 每日休息时间
                Intent intent = new Intent(ReleaseTaskActivity.this, ReleaseTaskDailyRestActivity.class);

                // Prefills the rest screen with either the no-rest flag or keys
                // taskRestStartTime1/taskRestEndTime1 and taskRestStartTime2/taskRestEndTime2, the
                // same keys onActivityResult reads back.
                if (noRest) {
                    intent.putExtra("noRest", true);
                } else if (breakTimes != null && breakTimes.size() > 0) {
                    for (int i = 0; i < breakTimes.size(); i++) {
                        intent.putExtra("taskRestStartTime" + (i + 1), breakTimes.get(i).getStartTime());
                    }

                    for (int i = 0; i < breakTimes.size(); i++) {
                        intent.putExtra("taskRestEndTime" + (i + 1), breakTimes.get(i).getEndTime());
                    }
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.task_rl_address:
                //任务地点
                Intent intent1 = new Intent(ReleaseTaskActivity.this, MapActivity.class);
                intent1.putExtra("title", "任务地址");
                intent1.putExtra("setRightBtn", true);

                // The map screen receives the previous address as its hint and the previous
                // coordinates, so it reopens at the last chosen place.
                intent1.putExtra("defaultHint", address.isEmpty() ? "任务地址" : address);
                if (latLng != null) {
                    intent1.putExtra("lat", latLng.latitude);
                    intent1.putExtra("lng", latLng.longitude);
                }
                startActivityForResult(intent1, 2);
                break;
            case R.id.task_rl_executor:
                //执行人
                Intent intent2 = new Intent(ReleaseTaskActivity.this, TaskSelectTransactorActivity.class);
                // The earlier executor choice is passed as "ids" and "name" so the selection
                // screen can start from it.
                if (!"".equals(operator)) {
                    intent2.putExtra("ids", operator);
                }
                if (!operatorName.isEmpty()) {
                    intent2.putExtra("name", operatorName);
                }
                startActivityForResult(intent2, 3);
                break;
        }
    }

    /**
     * Runs only in create mode: it fetches the duty configuration and fills the daily start and
     * end fields with the on-duty and off-duty times. A connection failure shows a toast and
     * closes the screen, and other errors go to AppCallBack's default handling.
     */
    public void netDefaultTime() {
        // 创建Request对象, 添加回调函数，封装为RequestCall对象
        RequestCall call = OkHttpUtils.post().url(AppUrl.getConfig).build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);

                // If the data parses to null, both daily time fields stay empty and the user must
                // pick them.
                SysDutyConfigBean sysDutyConfigBean = new Gson().fromJson(response.getData(), SysDutyConfigBean.class);

                if (sysDutyConfigBean != null) {
                    taskDailyStartTime.setText(sysDutyConfigBean.getOnDutyTime());
                    taskDailyEndTime.setText(sysDutyConfigBean.getOffDutyTime());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(ReleaseTaskActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    private void initView() {
        // TaskSelectTransactorActivity.ids is static and shared, so it is cleared here to start
        // each form without a selection left from an earlier screen.
        TaskSelectTransactorActivity.ids.clear();

        // Both modes share one form and differ only in the title, the request sent on confirm and
        // how the form is first filled.
        if (getIntent().getBooleanExtra("isUpdate", false)) {
            setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            }, "修改任务", R.color.text_black);
            setRightView("确定", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The update request is sent only when every check in checkInput passes.
                    if (checkInput())
                        netUpdateTask();
                }
            }, R.color.text_red);

            netTaskInfo();

        } else {
            setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            }, "发布任务", R.color.text_black);
            setRightView("确定", 0, new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (checkInput())
                        netReleaseTask();
                }
            }, R.color.text_red);

            netDefaultTime();
        }
    }

    /**
     * Opens a date picker limited to today through the chosen end date, so the start can never be
     * set after the end. It preselects the current start, or today when the field is empty.
     */
    private void getStartDate() {
        boolean needDefaultSelect = taskStartDate.getText().toString().isEmpty();
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        // maxDate stays null when no end date has been chosen yet.
        Calendar maxDate = null;

        String endTime = taskEndDate.getText().toString();
        if (!endTime.isEmpty()) {
            maxDate = Calendar.getInstance();
            maxDate.setTime(DateUtil.parseString(endTime, "yyyy.MM.dd"));
        }

        TimePickerView pvTime = IOSPickerUtil.getTaskDatePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                taskStartDate.setText(DateUtil.formatDate(date, "yyyy.MM.dd"));
            }
        }, "开始时间").setRangDate(minDate, maxDate).build();
        pvTime.setDate(needDefaultSelect ? Calendar.getInstance() : DateUtil.getCalendarByString(taskStartDate.getText().toString(), "yyyy.MM.dd"));
        pvTime.show();
    }

    /**
     * Opens a date picker whose earliest day is the chosen start date, or today when no start is
     * set, so the end cannot come before the start.
     */
    private void getEndDate() {
        boolean needDefaultSelect = taskEndDate.getText().toString().isEmpty();

        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());

        String startTime = taskStartDate.getText().toString();
        if (!startTime.isEmpty()) {
            minDate.setTime(DateUtil.parseString(startTime, "yyyy.MM.dd"));
        }

        TimePickerView pvTime = IOSPickerUtil.getTaskDatePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                taskEndDate.setText(DateUtil.formatDate(date, "yyyy.MM.dd"));
            }
        }, "结束时间").setRangDate(minDate, null).build();
        pvTime.setDate(needDefaultSelect ? Calendar.getInstance() : DateUtil.getCalendarByString(taskEndDate.getText().toString(), "yyyy.MM.dd"));
        pvTime.show();
    }

    /**
     * Picks the daily start time as "HH:mm". A pick later than the current end time is refused
     * with a toast and the field keeps its value; for example 18:00 against an end of 17:30 is
     * refused, while an equal time is accepted.
     */
    private void getDailyStartTime() {
        boolean needDefaultSelect = taskDailyStartTime.getText().toString().isEmpty();

        TimePickerView pvTime = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if ("".equals(taskDailyEndTime.getText().toString())) {
                    taskDailyStartTime.setText(DateUtil.formatDate(date, "HH:mm"));
                } else if (DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime() > DateUtil.parseString(taskDailyEndTime.getText().toString(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskActivity.this, "每日开始时间不能大于每日结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskDailyStartTime.setText(DateUtil.formatDate(date, "HH:mm"));
                }
            }
        }, "每日开始时间").build();
        pvTime.setDate(needDefaultSelect ? Calendar.getInstance() : DateUtil.getCalendarByString(taskDailyStartTime.getText().toString(), "HH:mm"));
        pvTime.show();
    }

    /**
     * Mirror of getDailyStartTime: an end time earlier than the chosen start is refused, and with
     * no start set any time is taken.
     */
    private void getDailyEndTime() {
        boolean needDefaultSelect = taskDailyEndTime.getText().toString().isEmpty();

        TimePickerView pvTime = IOSPickerUtil.getTaskTimePickerBuilder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if ("".equals(taskDailyStartTime.getText().toString())) {
                    taskDailyEndTime.setText(DateUtil.formatDate(date, "HH:mm"));
                } else if (DateUtil.parseString(taskDailyStartTime.getText().toString(), "HH:mm").getTime() > DateUtil.formatDateByTime(date.getTime(), "HH:mm").getTime()) {
                    Toast.makeText(ReleaseTaskActivity.this, "每日结束时间不能小于每日开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    taskDailyEndTime.setText(DateUtil.formatDate(date, "HH:mm"));
                }
            }
        }, "每日结束时间").build();
        pvTime.setDate(needDefaultSelect ? Calendar.getInstance() : DateUtil.getCalendarByString(taskDailyEndTime.getText().toString(), "HH:mm"));
        pvTime.show();
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure; it returns true only
     * when every check passes, and both submit paths call it before getTaskParams.
     */
    private boolean checkInput() {
        if (taskName.getText().toString().isEmpty()) {
            Toast.makeText(ReleaseTaskActivity.this, "任务名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (taskStartDate.getText().toString().isEmpty()) {
            Toast.makeText(ReleaseTaskActivity.this, "开始日期不能为空", Toast.LENGTH_SHORT).show();
        } else if (taskEndDate.getText().toString().isEmpty()) {
            Toast.makeText(ReleaseTaskActivity.this, "结束日期不能为空", Toast.LENGTH_SHORT).show();
        } else if (taskDailyStartTime.getText().toString().isEmpty()) {
            Toast.makeText(ReleaseTaskActivity.this, "每日开始时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (taskDailyEndTime.getText().toString().isEmpty()) {
            Toast.makeText(ReleaseTaskActivity.this, "每日结束时间不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Joins end date and daily end time, for example "<end date> 18:00", and refuses the
            // task if that moment is already past. Both sides use the pattern "yyyy.MM.dd HH:mm",
            // so the comparison is made at minute precision.
            String endDateTime = taskEndDate.getText().toString() + " " + taskDailyEndTime.getText().toString();
            if (DateUtil.getLongTime(new Date(), "yyyy.MM.dd HH:mm") > DateUtil.parseString(endDateTime, "yyyy.MM.dd HH:mm").getTime()) {
                Toast.makeText(ReleaseTaskActivity.this, "任务结束时间不能早于当前时间", Toast.LENGTH_SHORT).show();
            } else if (!noRest && (breakTime == null || breakTime.isEmpty())) {
                Toast.makeText(ReleaseTaskActivity.this, "每日休息时间不能为空", Toast.LENGTH_SHORT).show();
            } else if (taskDes.getText().toString().isEmpty()) {
                Toast.makeText(ReleaseTaskActivity.this, "任务描述不能为空", Toast.LENGTH_SHORT).show();
            } else if (latLng == null) {
                Toast.makeText(ReleaseTaskActivity.this, "任务地址不能为空", Toast.LENGTH_SHORT).show();
            } else if (taskDistance.getText().toString().isEmpty()) {
                Toast.makeText(ReleaseTaskActivity.this, "签到/离岗范围不能为空", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(taskDistance.getText().toString())) {
                Toast.makeText(ReleaseTaskActivity.this, "签到/离岗范围不能为0", Toast.LENGTH_SHORT).show();
            } else if (operator == null || operator.isEmpty()) {
                Toast.makeText(ReleaseTaskActivity.this, "执行人不能为空", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the form parameters from the views and state fields, shared by the create and update
     * requests. It requires latLng to be non-null, which checkInput guarantees.
     */
    private Map<String, String> getTaskParams() {
        Map<String, String> params = new HashMap<>();
        params.put("name", taskName.getText().toString()); // 任务名称
        params.put("startDate", taskStartDate.getText().toString());  // 任务开始日期
        params.put("endDate", taskEndDate.getText().toString());    //任务结束日期
        params.put("startTime", taskDailyStartTime.getText().toString());    //每日开始时间
        params.put("endTime", taskDailyEndTime.getText().toString());   //每日结束时间
        params.put("discribe", taskDes.getText().toString());    // 描述
        params.put("address", taskAddress.getText().toString());    // 地址
        params.put("lng", String.valueOf(latLng.longitude));     // 地址经度
        params.put("lat", String.valueOf(latLng.latitude));      // 地址纬度
        params.put("scope", taskDistance.getText().toString());     // 签到范围
        // breakTime is the JSON list produced in onActivityResult or initData.
        params.put("breakTimes", breakTime);  //每日休息时间
        params.put("operators", operator);     //执行人 id数组

        return params;
    }

    /**
     * Creates the task with the login token header. The server message is always shown, and the
     * screen closes only when the code is "SUCCESS", so on failure the user can correct the form
     * and confirm again.
     */
    public void netReleaseTask() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.addTask).
                addHeader("token", CoreConstant.loginUser.getToken()).params(getTaskParams()).build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                Toast.makeText(ReleaseTaskActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if ("SUCCESS".equals(response.getCode())) {
                    finish();
                }
            }

        });
    }

    /**
     * Loads the task named by the "taskId" extra; on "SUCCESS" the data is parsed into TaskBeans
     * and initData fills the form, otherwise only the server message is shown.
     */
    public void netTaskInfo() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.getTaskInfo).
                addHeader("token", CoreConstant.loginUser.getToken()).
                addParams("taskId", getIntent().getStringExtra("taskId")).build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    taskBeans = new Gson().fromJson(response.getData(), TaskBeans.class);
                    bean = taskBeans.getTask();
                    initData();
                } else {
                    Toast.makeText(ReleaseTaskActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the loaded task into the views and into the same state fields the pickers and child
     * screens set, so confirming without changes resends the loaded values.
     */
    private void initData() {
        taskName.setText(bean.getName());
        taskStartDate.setText(DateUtil.formatTime(bean.getStartDate(), "yyyy.MM.dd"));
        taskEndDate.setText(DateUtil.formatTime(bean.getEndDate(), "yyyy.MM.dd"));
        taskDailyStartTime.setText(DateUtil.formateString(bean.getStartTime(), "HH:mm", "HH:mm"));
        taskDailyEndTime.setText(DateUtil.formateString(bean.getEndTime(), "HH:mm", "HH:mm"));
        taskDes.setText(bean.getDiscribe());
        taskDistance.setText(String.valueOf(bean.getScope()));

        // An empty break list from the server means the task has no rest time.
        if (taskBeans.getBreakTimeList().size() > 0) {
            noRest = false;
            breakTimes = taskBeans.getBreakTimeList();
            breakTime = new Gson().toJson(breakTimes);
        } else {
            noRest = true;
        }

        // Joins the periods as "start-end" followed by a comma, then drops the last comma; two
        // periods give "12:00-13:00,17:00-17:30", and none gives the no-rest text.
        String restTime = "";
        for (TaskBeans.BreakTimeListBean breakTimeListBean : taskBeans.getBreakTimeList()) {
            restTime += breakTimeListBean.getStartTime() + "-" + breakTimeListBean.getEndTime() + ",";
        }
        if (!restTime.isEmpty()) {
            restTime = restTime.substring(0, restTime.length() - 1);
        } else {
            restTime = "无休息时间";
        }
        taskDailyRestTime.setText(restTime);

        taskAllBeanList = taskBeans.getTaskAllBeanList();
        List<Integer> ids = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        String name = "";
        for (TaskBeans.TaskAllBean taskAllBean : taskAllBeanList) {
            ids.add(taskAllBean.getOperatorId());
            nameList.add(taskAllBean.getOperatorName());

            name = name + taskAllBean.getOperatorName() + " ";
        }
        taskExecutor.setText(name.trim());
        // Ids and names are stored as JSON lists, for example ids 3 and 7 give "[3,7]", so
        // operator is sent in the same shape as a fresh selection.
        operator = new Gson().toJson(ids);
        operatorName = new Gson().toJson(nameList);

        // Latitude and longitude arrive as strings and are parsed with Double.valueOf.
        latLng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
        taskAddress.setText(bean.getAddress());
    }

    /**
     * Same flow as netReleaseTask, but posts the form to the update endpoint.
     */
    public void netUpdateTask() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.updateTask).
                addHeader("token", CoreConstant.loginUser.getToken()).
                params(getTaskParams()).
                addParams("taskId", getIntent().getStringExtra("taskId")).
                build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                Toast.makeText(ReleaseTaskActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if ("SUCCESS".equals(response.getCode())) {
                    ReleaseTaskActivity.this.finish();
                }
            }
        });
    }

    /**
     * The null check covers a response that arrives after unbind has cleared loadingLayout.
     */
    @Override
    public void onBeforeListener() {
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
