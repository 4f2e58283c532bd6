/*
 * Shows the details of one leave-from-post record. onCreate sets the layout and toolbar, then
 * starts a chain of two POST requests that carry the login token. The first request fetches the
 * record by the "Id" intent extra into leaveOnWorkDetailBean; only if it succeeds does the second
 * fetch that record's task, and only if that also succeeds does initView fill the text views. The
 * toolbar's right button opens OtherTaskDetailActivity for the record's task and closes this
 * screen. Which fields are shown depends on the login role and the static FLAG.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.AbsentInfoBean;
import com.privenix.dinergate.bean.task.TaskBeans;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordTaskLeaveDetailActivity extends BaseActivity {
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.taskTitle)
    TextView taskTitle;
    @Bind(R.id.leaveTime)
    TextView leaveTime;
    @Bind(R.id.onWorkTime)
    TextView onWorkTime;
    @Bind(R.id.leaveHours)
    TextView leaveHours;
    @Bind(R.id.nameDivideView)
    View nameDivideView;
    @Bind(R.id.leaveOnWorkDetailNameTextView)
    TextView leaveOnWorkDetailNameTextView;
    @Bind(R.id.leaveOnWorkDetailNameLinearLayout)
    RelativeLayout leaveOnWorkDetailNameLinearLayout;
    private AbsentInfoBean leaveOnWorkDetailBean;
    private TaskBeans.TaskBean bean;
    private TaskBeans taskBeans;
    private String endTime;
    private int role;
    /**
     * These are the values for FLAG; initView compares FLAG only with FLAG_MINE, so any other
     * value selects the branch that also shows the user name.
     */
    public static final String FLAG_MANAGE = "manage";
    public static final String FLAG_MINE = "my";
    /**
     * FLAG is static, so it is shared by every instance and outlives the activity; it starts as
     * FLAG_MINE and keeps whatever value was last assigned.
     */
    public static String FLAG;

    static {
        FLAG = FLAG_MINE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_leave_on_work_detail);
        setToolbar(R.drawable.ic_arrow_left_24, "离岗详情", R.color.main_black);
        setRightView("任务详情", 0, new OnClickListener() {
            //任务详情界面跳转
            @Override
            public void onNoDoubleClick(View v) {
                // leaveOnWorkDetailBean is set only when the first request succeeds; a tap before
                // then, or after it failed, does nothing.
                if (leaveOnWorkDetailBean == null) return;
                // Maps the role string to the int extra: "0" gives 0, "1" gives 1, and anything
                // else, including a null role, gives 2.
                if ("0".equals(CoreConstant.loginUser.getRole())) {
                    role = 0;
                } else if ("1".equals(CoreConstant.loginUser.getRole())) {
                    role = 1;
                } else {
                    role = 2;
                }

                Intent intent = new Intent(RecordTaskLeaveDetailActivity.this, OtherTaskDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("role", role);
                bundle.putString("taskId", String.valueOf(leaveOnWorkDetailBean.getTaskId()));

                intent.putExtras(bundle);

                startActivity(intent);
                // Closing this screen after starting the task detail means Back from there does
                // not return to this record.
                finish();
            }
        }, R.color.main_red);
        // The request chain starts here; the views keep their layout defaults until both responses
        // succeed.
        netLeaveOnWorkDetail();
    }


    /**
     * 访问接口获取数据
     */
    public void netLeaveOnWorkDetail() {
        RequestCall call = OkHttpUtils.post().url(AppUrl.LeaveOnWorkDetailURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("absentId", getIntent().getStringExtra("Id")).build();
        call.execute(new AppCallBack(this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Any code other than "SUCCESS" leaves leaveOnWorkDetailBean null and never starts
                // the task request, and this method shows no message in that case.
                if ("SUCCESS".equals(response.getCode())) {
                    //日期字段按毫秒时间戳解析
                    GsonBuilder builder = new GsonBuilder();
                    // The adapter reads each Date field as a JSON number of milliseconds since the
                    // epoch, which sdf.format in initView later turns into text.
                    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
                    Gson gson = builder.create();
                    leaveOnWorkDetailBean = gson.fromJson(response.getData(),
                            AbsentInfoBean.class);
                    // This call is made only after leaveOnWorkDetailBean is set, because
                    // netTaskInfo reads its task id.
                    netTaskInfo();
                }
            }
        });
    }

    /**
     * 获取任务详情数据
     */
    public void netTaskInfo() {
        // Requires leaveOnWorkDetailBean to be non-null, since its task id is sent as the taskId
        // parameter.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getTaskInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", String.valueOf(leaveOnWorkDetailBean.getTaskId())).build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    Gson gson = new Gson();
                    taskBeans = gson.fromJson(response.getData(), TaskBeans.class);
                    bean = taskBeans.getTask();
                    endTime = bean.getEndTime();
                    // initView runs only from here, so the record details appear only when both
                    // requests have succeeded.
                    initView();
                } else {
                    // Only this second request shows the server's message when it fails.
                    Toast.makeText(RecordTaskLeaveDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initView() {

        // Formats the absent date as a four-digit year, month and day joined by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Role "2" is checked before FLAG, so for that role the name row stays hidden whatever
        // FLAG holds; this branch and the FLAG_MINE branch set the same views.
        if ("2".equals(CoreConstant.loginUser.getRole())) {
            nameDivideView.setVisibility(View.GONE);
            leaveOnWorkDetailNameLinearLayout.setVisibility(View.GONE);
            date.setText(sdf.format(leaveOnWorkDetailBean.getAbsentDate()));
            taskTitle.setText(leaveOnWorkDetailBean.getTaskName());
            leaveTime.setText(leaveOnWorkDetailBean.getLeaveTime());
            onWorkTime.setText(leaveOnWorkDetailBean.getReturnTime());
            // A missing duration shows a fixed placeholder text; otherwise the value is shown as
            // it is, so 3 becomes "3".
            if (leaveOnWorkDetailBean.getDuration() == null) {
                leaveHours.setText("未知");
            } else {
                leaveHours.setText(String.valueOf(leaveOnWorkDetailBean.getDuration()));
            }
        } else if (FLAG.equals(FLAG_MINE)) {
            nameDivideView.setVisibility(View.GONE);
            leaveOnWorkDetailNameLinearLayout.setVisibility(View.GONE);
            date.setText(sdf.format(leaveOnWorkDetailBean.getAbsentDate()));
            leaveTime.setText(leaveOnWorkDetailBean.getLeaveTime());
            onWorkTime.setText(leaveOnWorkDetailBean.getReturnTime());
            taskTitle.setText(leaveOnWorkDetailBean.getTaskName());
            if (leaveOnWorkDetailBean.getDuration() == null) {
                leaveHours.setText("未知");
            } else {
                leaveHours.setText(String.valueOf(leaveOnWorkDetailBean.getDuration()));
            }

        } else {
            // Only this branch fills name, and it leaves the visibility of the name row and its
            // divider unchanged, so they keep whatever the layout gives them.
            date.setText(sdf.format(leaveOnWorkDetailBean.getAbsentDate()));
            leaveTime.setText(leaveOnWorkDetailBean.getLeaveTime());
            name.setText(leaveOnWorkDetailBean.getUserName());
            taskTitle.setText(leaveOnWorkDetailBean.getTaskName());
            onWorkTime.setText(leaveOnWorkDetailBean.getReturnTime());
            if (leaveOnWorkDetailBean.getDuration() == null) {
                leaveHours.setText("未知");
            } else {
                leaveHours.setText(String.valueOf(leaveOnWorkDetailBean.getDuration()));
            }
        }

    }
}
