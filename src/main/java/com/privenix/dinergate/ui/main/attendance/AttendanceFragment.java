/*
 * Drives the attendance screen: a clock, today's scheduled and actual clock-in and clock-out
 * times, and a status button whose state decides which confirmation a tap opens. Each resume or
 * re-show runs updateSystemTime, netGetOnOffWorkTime and initData, and initData picks the manager
 * or employee panel by the login user's role. The response fills the time views and calls
 * buttonJudgeState, which sets clickStateFlag for onClick to read. A confirmed dialog starts
 * PunchCardActivity for a result, and onActivityResult refetches. The static QUERY_FlAG, set by
 * the two tab buttons, decides whether record screens open with FLAG "manage" or "my".
 */
package com.privenix.dinergate.ui.main.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.GetReallyOnOffWorkTime;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.view.MyDialog;
import com.spring.stepcounter.simplestepcounter.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.Date;

import okhttp3.Call;

public class AttendanceFragment extends BaseFragment {

    /**
     * 管理层 or 个人
     */
    public static int QUERY_FlAG = 0;
    /**
     * QUERY_FlAG holds one of these two values. Because it is static, it outlives this fragment
     * instance. onResume reads it to colour the tab buttons, and each manager row reads it at tap
     * time.
     */
    public static final int QUERY_FLAG_MANAGE = 0;
    public static final int QUERY_FLAG_MINE = 1;

    @Bind(R.id.customerLinearLayout)
    LinearLayout customerLinearLayout;          // 服务员 员工

    @Bind(R.id.manageLinearLayout)
    LinearLayout manageLinearLayout;            // 管理员

    @Bind(R.id.manageNotworkRelativeLayout)
    RelativeLayout manageNotworkRelativeLayout;

    @Bind(R.id.manageWorkLateRelativeLayout)
    RelativeLayout manageWorkLateRelativeLayout;

    @Bind(R.id.manageLeaveEarlyWorkRelativeLayout)
    RelativeLayout manageLeaveEarlyWorkRelativeLayout;

    @Bind(R.id.manageLeaveOnWorkRelativeLayout)
    RelativeLayout manageLeaveOnWorkRelativeLayout;

    @Bind(R.id.manageOnOffWorkRelativeLayout)
    RelativeLayout manageOnOffWorkRelativeLayout;

    @Bind(R.id.manageButton)
    Button manageButton;

    @Bind(R.id.ownerButton)
    Button ownerButton;

    @Bind(R.id.customerNotWorkRelativeLayout)
    RelativeLayout customerNotWorkRelativeLayout;

    @Bind(R.id.customerLateWorkRelativeLayout)
    RelativeLayout customerLateWorkRelativeLayout;

    @Bind(R.id.customerLeaveEarlyWorkRelativeLayout)
    RelativeLayout customerLeaveEarlyWorkRelativeLayout;

    @Bind(R.id.customerLeaveOnWorkRelativeLayout)
    RelativeLayout customerLeaveOmWorkRelativeLayout;

    @Bind(R.id.customerOnOffworkRelativeLayout)
    RelativeLayout customerOnOffWorkRelativeLayout;

    /**
     * status acts as the punch button. Its background colour and the judge_status text show the
     * state chosen by buttonJudgeState or by the connection-error path.
     */
    @Bind(R.id.status)
    LinearLayout status;

    @Bind(R.id.work_typeface)
    TextView judge_status;

    @Bind(R.id.now_time)
    TextView now_time;

    @Bind(R.id.left_set_time_LinearLayout)
    LinearLayout left_set_time_LinearLayout;

    @Bind(R.id.left_actual_time_LinearLayout)
    LinearLayout left_actual_time_LinearLayout;

    @Bind(R.id.right_set_time_LinearLayout)
    LinearLayout right_set_time_LinearLayout;

    @Bind(R.id.right_actual_time_LinearLayout)
    LinearLayout right_actual_time_LinearLayout;

    @Bind(R.id.setOnWorkTime)
    TextView setOnWorkTime;

    @Bind(R.id.setOnWorkTimeGo)
    TextView setOnWorkTimeGo;

    @Bind(R.id.actualOffTime)
    TextView actualOffTime;

    @Bind(R.id.actual_time_on_work)
    TextView actual_time_on_work;

    @Bind(R.id.OffWorkTextView)
    TextView OffWorkTextView;

    @Bind(R.id.OffWorkValueTextView)
    TextView OffWorkValueTextView;

    @Bind(R.id.OffWorkTextViewGo)
    TextView OffWorkTextViewGo;

    @Bind(R.id.actual_time_off_work)
    TextView actual_time_off_work;

    /**
     * Bound from the toolbar's tv_right. initData hides it for role "1" and for employees, and
     * leaves its visibility unchanged for roles "0" and "-1".
     */
    @Bind(R.id.tv_right)
    TextView exportTextView;

    @Bind(R.id.tv_left)
    TextView tv_left;

    /**
     * Button state: 0 can clock in, 1 can clock out, 2 has clocked out, 3 cannot clock in.
     * buttonJudgeState and the ConnectException path set it, and onClick acts only on 0 and 1.
     */
    private int clickStateFlag = 0;

    /**
     * onClick compares clickStateFlag against these two values; states 2 and 3 have no named
     * field.
     */
    public int clickOnWork = 0; //点击上班
    public int clickOffWork = 1; //点击下班

    /**
     * A new handler is created by every updateSystemTime call. The clock thread reads this field
     * at each tick, so its messages go to the newest handler.
     */
    private Handler mHandler;
    /**
     * The clock thread of the current view; onDestroyView clears it, which ends the thread.
     */
    private volatile TimeThread timeThread;
    private String onDutyTime = null; //上班时间
    private String offDutyTime = null; //下班时间
    private String realOnDutyTime = null; //实际上班时间
    private String realOffDutyTime = null; //实际下班时间
    /**
     * Both values are set once, when the fragment object is built. Until the first tick,
     * sysTimeStr holds that construction time's HH:mm, and that text is also what the dialogs and
     * state checks use.
     */
    long sysTime = System.currentTimeMillis();
    private CharSequence sysTimeStr = DateFormat.format("HH:mm", sysTime);

    private MyDialog dialogOne;
    private TextView cancel;
    private TextView submit;
    private TextView nowTimeTextView;
    private View offDutyDialog;

    private AMapLocationClient mLocationClient = null;

    private GetReallyOnOffWorkTime getReallyOnOffWorkTime;

    /**
     * Set from each successful response and sent with both punch intents. It stays null until the
     * first such response arrives.
     */
    private String sysDutyConfigId;

    /**
     * Both start at 0. A response whose isLate or isLeaveEarly is null leaves the earlier value in
     * place, and a value of 1 switches on the highlight colours.
     */
    private int isLate;           //是否迟到
    private int isLeaveEarly;     //是否早退

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Inflated with a null parent, so layout attributes that depend on a container are not
         // applied to the root view.
         return inflater.inflate(R.layout.main_attendence_check, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A recreated view starts from the layout's colours, so the tabs are recoloured from the
        // static flag. The selected tab gets a manage_default background with owner_default text,
        // and the other tab gets the reverse.
        if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
            manageButton.setBackgroundColor(getResources().getColor(R.color.manage_default));
            manageButton.setTextColor(getResources().getColor(R.color.owner_default));
            ownerButton.setBackgroundColor(getResources().getColor(R.color.owner_default));
            ownerButton.setTextColor(getResources().getColor(R.color.manage_default));
        } else {
            manageButton.setBackgroundColor(getResources().getColor(R.color.owner_default));
            manageButton.setTextColor(getResources().getColor(R.color.manage_default));
            ownerButton.setBackgroundColor(getResources().getColor(R.color.manage_default));
            ownerButton.setTextColor(getResources().getColor(R.color.owner_default));
        }
        // 更新系统时间
        updateSystemTime();
        // 获取上下班时间
        netGetOnOffWorkTime();
        // The request is asynchronous, so initData runs before the response arrives and only sets
        // up panels and listeners. The time views and button state change later, in the callback.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 0 and 1 both refetch, whatever the request code. 0 is also what a cancelled
        // activity returns, so backing out of PunchCardActivity refetches too. Other codes, such
        // as -1, do not.
        if (resultCode == 0) { //重新请求获取上下班时间
            netGetOnOffWorkTime();
        } else if (resultCode == 1) {
            netGetOnOffWorkTime();
        }
    }

    /**
     * 当fragment的状态改变了，系统就会调用此方法
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume, so the same refresh is repeated
        // here when the fragment becomes visible again.
        if (!hidden) {
            updateSystemTime();
            netGetOnOffWorkTime();
            initData();
        }
    }

    /*
    *onDestroyView()是Fragment的一个方法，用来销毁View层,这个View指的是Fragment中的布局。
    *onDestroy（）用来销毁Fragment。
    */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //停止定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        // Besides ending the running clock thread, this lets updateSystemTime on the next view
        // start a fresh thread instead of skipping the start.
        timeThread = null;
    }

    /**
     * 填充数据
     */
    public void initData() {
        // A null role matches none of the literals and falls to the employee branch, because the
        // literal is the receiver of equals. Roles "0", "-1" and "1" all get the manager panel;
        // role "1" differs only in hiding exportTextView.
        if ("0".equals(CoreConstant.loginUser.getRole()) ||
                "-1".equals(CoreConstant.loginUser.getRole())) { //管理员
            customerLinearLayout.setVisibility(View.GONE);
            manageLinearLayout.setVisibility(View.VISIBLE);
            initManage();
        } else if ("1".equals(CoreConstant.loginUser.getRole())) { // 部门经理
            customerLinearLayout.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
            manageLinearLayout.setVisibility(View.VISIBLE);
            initManage();
        } else { // 非管理员
            customerLinearLayout.setVisibility(View.VISIBLE);
            manageLinearLayout.setVisibility(View.GONE);
            exportTextView.setVisibility(View.GONE);
            initCustomer();
        }
        // The left toolbar view is hidden, and the "设置" action that opens ManageSetActivity is
        // installed for every role. This happens on every call, replacing the listener set the
        // previous time.
        tv_left.setVisibility(View.GONE);
        setToolbar(R.drawable.ic_arrow_left_24, "考勤", R.color.main_black);
        setRightView("设置", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ManageSetActivity.class);
                startActivity(intent);
            }
        }, R.color.main_red);
    }

    /**
     * 初始化管理员界面
     */
    private void initManage() {
        //未考勤
        manageNotworkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), RecordOffDutyActivity.class);
                // QUERY_FlAG is read when the row is tapped, not when initManage ran, so switching
                // tabs affects the next list opened without re-running this method. The target's
                // static FLAG is written before startActivity. "my" also adds the logged-in user's
                // id as the userId extra; "manage" sends no userId.
                if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
                    RecordOffDutyActivity.FLAG = "manage";
                } else {
                    RecordOffDutyActivity.FLAG = "my";
                    intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                }
                startActivity(intent);
            }
        });
        // The late, leave-early, leave and on/off rows follow the same pattern, each writing the
        // static FLAG of its own target activity.
        manageWorkLateRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordWorkLateActivity.class);
                if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
                    RecordWorkLateActivity.FLAG = "manage";
                } else {
                    RecordWorkLateActivity.FLAG = "my";
                    intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                }
                startActivity(intent);
            }
        });
        manageLeaveEarlyWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordLeaveEarlyActivity.class);
                if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
                    RecordLeaveEarlyActivity.FLAG = "manage";
                } else {
                    RecordLeaveEarlyActivity.FLAG = "my";
                    intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                }
                startActivity(intent);
            }
        });
        manageLeaveOnWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordTaskLeaveActivity.class);
                if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
                    RecordTaskLeaveActivity.FLAG = "manage";
                } else {
                    RecordTaskLeaveActivity.FLAG = "my";
                    intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                }
                startActivity(intent);
            }
        });
        manageOnOffWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordOnDutyAndOffDutyActivity.class);
                if (QUERY_FlAG == QUERY_FLAG_MANAGE) {
                    RecordOnDutyAndOffDutyActivity.FLAG = "manage";
                } else {
                    RecordOnDutyAndOffDutyActivity.FLAG = "my";
                    intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化员工界面
     */
    public void initCustomer() {
        //未考勤
        customerNotWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Employees always open their own records: FLAG is "my" and userId carries the
                // logged-in user's id, whatever QUERY_FlAG holds.
                Intent intent = new Intent(getActivity(), RecordOffDutyActivity.class);
                RecordOffDutyActivity.FLAG = "my";
                intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                startActivity(intent);
            }
        });
        customerLateWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordWorkLateActivity.class);
                RecordWorkLateActivity.FLAG = "my";
                intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                startActivity(intent);
            }
        });
        customerLeaveEarlyWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordLeaveEarlyActivity.class);
                RecordLeaveEarlyActivity.FLAG = "my";
                intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                startActivity(intent);
            }
        });
        customerLeaveOmWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordTaskLeaveActivity.class);
                RecordTaskLeaveActivity.FLAG = "my";
                intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                startActivity(intent);
            }
        });
        customerOnOffWorkRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), RecordOnDutyAndOffDutyActivity.class);
                RecordOnDutyAndOffDutyActivity.FLAG = "my";
                intent.putExtra("userId", String.valueOf(CoreConstant.loginUser.getId()));
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.status, R.id.manageButton, R.id.ownerButton})
    public void onClick(View view) {
        // All three bound views share this handler. A true result from AntiShake.check for the
        // view's id ends the call before any state is read or changed.
        if (AntiShake.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.status:
                // Only states 0 and 1 open a dialog. When clickStateFlag is 2 (clocked out) or 3
                // (clock-in not allowed), a tap on status does nothing. The two ifs cannot both
                // fire, since the flag holds one value.
                if (clickStateFlag == clickOnWork) {
                    onDutyDialog();
                }
                if (clickStateFlag == clickOffWork) {
                    dialog();
                }
                break;
            case R.id.manageButton:
                manageButton.setBackgroundColor(getResources().getColor(R.color.manage_default));
                manageButton.setTextColor(getResources().getColor(R.color.owner_default));
                ownerButton.setBackgroundColor(getResources().getColor(R.color.owner_default));
                ownerButton.setTextColor(getResources().getColor(R.color.manage_default));
                // Only the colours and the static flag change here. No data is refetched, and the
                // next record row tapped reads the new value.
                QUERY_FlAG = QUERY_FLAG_MANAGE;
                break;
            case R.id.ownerButton:
                manageButton.setBackgroundColor(getResources().getColor(R.color.owner_default));
                manageButton.setTextColor(getResources().getColor(R.color.manage_default));
                ownerButton.setBackgroundColor(getResources().getColor(R.color.manage_default));
                ownerButton.setTextColor(getResources().getColor(R.color.owner_default));
                QUERY_FlAG = QUERY_FLAG_MINE;
                break;
        }
    }


    private void updateSystemTime() {
        // One clock thread per view: a resume or a show while it runs starts no second one.
        if (timeThread == null) {
            timeThread = new TimeThread();
            timeThread.start();
        }
        // Handler() with no looper uses the calling thread's looper, which is the main thread for
        // these lifecycle calls, so handleMessage can touch views. Each call replaces the previous
        // handler, and the old one receives no further ticks.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        long sysTime = System.currentTimeMillis();
                        // The field keeps "HH:mm" for comparisons. The local clockText just
                        // below holds "HH:mm:ss" for the on-screen clock only.
                        sysTimeStr = DateFormat.format("HH:mm", sysTime);
                        CharSequence clockText = DateFormat.format("HH:mm:ss", sysTime);
                        // now_time is null after the binder's unbind, and a tick can still arrive
                        // after the view is gone.
                        if (now_time != null) now_time.setText(clockText);
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    /**
     * Each pass sends one message with what 1 to whatever handler mHandler holds at that moment.
     * It loops while timeThread still refers to this thread; the field is volatile, so the
     * clearing in onDestroyView is seen.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    // Sleeps first, so the clock updates one second after start. An interrupt is
                    // logged and the loop continues until onDestroyView replaces this thread.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (timeThread == this);
        }
    }


    /**
     * 判断按钮的状态
     */
    public void buttonJudgeState() {
        //判断为可点击上班
        //上班时间
        if (!judgeStringIsEmpty(onDutyTime)) {
            //实际上班为空
            if (judgeStringIsEmpty(realOnDutyTime)) {
                // The four checks run in order, and a later match overwrites an earlier one.
                // clickStateFlag is not reset first, so if nothing matches the previous value,
                // initially 0, is redrawn. That happens, for example, when onDutyTime is empty and
                // there are no real times before offDutyTime.
                if (TimeUtil.isStartDateBeforeEndDate(String.valueOf(sysTimeStr), offDutyTime)) {
                    //判断当前时间和下班时间的关系
                    clickStateFlag = 0;
                }
            }
        }

        //判断为可点击下班
        if (!judgeStringIsEmpty(realOnDutyTime)) {
            if (judgeStringIsEmpty(realOffDutyTime)) {
                // A real clock-in without a clock-out allows clocking out. For example,
                // realOnDutyTime "09:05" with realOffDutyTime null gives 1, whatever the clock
                // says.
                clickStateFlag = 1;
            }
        }

        //判断为已经下班
        if (!judgeStringIsEmpty(realOffDutyTime)) {
            // Any real clock-out gives 2, replacing a 0 or 1 set above.
            clickStateFlag = 2;
        }

        //判断为不可点击上班
        if (judgeStringIsEmpty(realOnDutyTime)) {
            // With offDutyTime "18:00" and no real clock-in, "17:30" leads to 0 and "18:30" to 3.
            // Because this check comes last, it also overrides 2 when a real clock-out exists
            // without a real clock-in.
            if (TimeUtil.isStartDateBeforeEndDate(offDutyTime, String.valueOf(sysTimeStr))) {
                clickStateFlag = 3;
            }
        }


        // The state decides the colour, the label and which scheduled or actual time blocks show.
        // The sysTimeStr texts written in cases 0 and 2 are replaced right afterwards by
        // netGetOnOffWorkTime with the response's real times.
        switch (clickStateFlag) {
            case 0:
                status.setBackgroundColor(getResources().getColor(R.color.task_blue));
                //上班时间
                actual_time_on_work.setText(sysTimeStr);
                left_set_time_LinearLayout.setVisibility(View.VISIBLE);
                left_actual_time_LinearLayout.setVisibility(View.GONE);
                judge_status.setText("点击上班");
                break;

            case 1:
                // Case 1 switches only the left block, from scheduled to actual clock-in; the
                // right block keeps whatever visibility it had.
                status.setBackgroundColor(getResources().getColor(R.color.button_red));
                actual_time_on_work.setText(sysTimeStr);
                left_set_time_LinearLayout.setVisibility(View.GONE);
                left_actual_time_LinearLayout.setVisibility(View.VISIBLE);
                left_set_time_LinearLayout.setVisibility(View.GONE);
                left_actual_time_LinearLayout.setVisibility(View.VISIBLE);
                judge_status.setText("点击下班");
                break;

            case 2:
                status.setBackgroundColor(Color.parseColor("#9b96a3"));
                judge_status.setText("已下班");
                left_set_time_LinearLayout.setVisibility(View.GONE);
                left_actual_time_LinearLayout.setVisibility(View.VISIBLE);
                right_set_time_LinearLayout.setVisibility(View.GONE);
                right_actual_time_LinearLayout.setVisibility(View.VISIBLE);
                actual_time_off_work.setText(sysTimeStr);

                break;

            // Case 3 shows both scheduled blocks and leaves the actual-time texts as they are.
            case 3:
                left_set_time_LinearLayout.setVisibility(View.VISIBLE);
                left_actual_time_LinearLayout.setVisibility(View.GONE);
                right_set_time_LinearLayout.setVisibility(View.VISIBLE);
                right_actual_time_LinearLayout.setVisibility(View.GONE);
                status.setBackgroundColor(Color.parseColor("#9b96a3"));
                judge_status.setText("不可点击上班");
                break;
        }
    }


    /**
     * 登记上班时间dialog
     */
    public void onDutyDialog() {
        // Each call inflates a new view and replaces dialogOne, cancel and submit. The time shown
        // is sysTimeStr, the latest tick's HH:mm, and it does not update while the dialog is open.
        offDutyDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_attendance_confirm, null);
        TextView titleTextView = (TextView) offDutyDialog.findViewById(R.id.titleTextView);
        titleTextView.setText("是否确定上班");
        nowTimeTextView = (TextView) offDutyDialog.findViewById(R.id.nowTimeTextView);

        nowTimeTextView.setText(sysTimeStr);
        cancel = (TextView) offDutyDialog.findViewById(R.id.cancel);
        submit = (TextView) offDutyDialog.findViewById(R.id.submit);
        dialogOne = new MyDialog(getActivity(), offDutyDialog);
        dialogOne.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogOne.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts PunchCardActivity with request code 0, passing workState "onWork" and the
                // current sysDutyConfigId. When it returns with result code 0 or 1,
                // onActivityResult refetches the times.
                Intent pushCardIntent = new Intent(getActivity(), PunchCardActivity.class);
                pushCardIntent.putExtra("workState", "onWork");
                pushCardIntent.putExtra("sysDutyConfigId", sysDutyConfigId);
                startActivityForResult(pushCardIntent, 0);
                dialogOne.dismiss();
            }
        });
    }


    /**
     * Works like onDutyDialog but for clocking out: the title keeps the layout's own text, and
     * submit sends workState "offWork".
     */
    public void dialog() {
        offDutyDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_attendance_confirm, null);
        nowTimeTextView = (TextView) offDutyDialog.findViewById(R.id.nowTimeTextView);
        nowTimeTextView.setText(sysTimeStr);
        cancel = (TextView) offDutyDialog.findViewById(R.id.cancel);
        submit = (TextView) offDutyDialog.findViewById(R.id.submit);
        dialogOne = new MyDialog(getActivity(), offDutyDialog);
        dialogOne.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogOne.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pushCardIntent = new Intent(getActivity(), PunchCardActivity.class);
                pushCardIntent.putExtra("workState", "offWork");
                pushCardIntent.putExtra("sysDutyConfigId", sysDutyConfigId);
                startActivityForResult(pushCardIntent, 0);
                dialogOne.dismiss();

            }
        });
    }


    /**
     * 数据为空返回true
     *
     * @return
     */
    public boolean judgeStringIsEmpty(String value) {
        // Only null and "" count as empty; a string of spaces does not.
        if (value == null || "".equals(value)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 请求网络获取上下班时间
     */
    public void netGetOnOffWorkTime() {
        // Posts to getOnOffWorkTimeURL with the login user's token as a header and no form fields.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppUrl.getOnOffWorkTimeURL)
                .addHeader("token", CoreConstant.loginUser.getToken());
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        // The Date adapter reads a JSON number as milliseconds since the epoch, so
                        // 1000 becomes one second after it. A value that is not a primitive makes
                        // getAsJsonPrimitive throw.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            @Override
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                        Gson gson = builder.create();
                        getReallyOnOffWorkTime = gson.fromJson(response.getData(), GetReallyOnOffWorkTime.class);
                        // On a null result only the texts are cleared. The stored time strings,
                        // isLate, isLeaveEarly and clickStateFlag keep their earlier values, and
                        // buttonJudgeState is not run.
                        if (getReallyOnOffWorkTime == null) {
                            setOnWorkTime.setText("");
                            setOnWorkTimeGo.setText("");
                            actual_time_on_work.setText("");
                            actual_time_off_work.setText("");
                            OffWorkTextViewGo.setText("");
                            OffWorkTextView.setText("");
                        } else {
                            onDutyTime = getReallyOnOffWorkTime.getOnDutyTime();
                            offDutyTime = getReallyOnOffWorkTime.getOffDutyTime();
                            realOnDutyTime = getReallyOnOffWorkTime.getRealOnDutyTime();
                            realOffDutyTime = getReallyOnOffWorkTime.getRealOffDutyTime();
                            if (getReallyOnOffWorkTime.getIsLate() != null){
                                isLate = getReallyOnOffWorkTime.getIsLate();

                            }
                            if (getReallyOnOffWorkTime.getIsLeaveEarly() != null){
                                isLeaveEarly = getReallyOnOffWorkTime.getIsLeaveEarly();
                            }
                            // Stored as text for the punch intents. buttonJudgeState runs only
                            // after all four time fields are updated, because its checks read
                            // them.
                            sysDutyConfigId = String.valueOf(getReallyOnOffWorkTime.getSysDutyConfigId());
                            buttonJudgeState();
                            // Late or early times get the highlight colour; otherwise the layout's
                            // colours come back, so a later response with isLate 0 clears it.
                            if (isLate == 1){
                                actualOffTime.setTextColor(getResources().getColor(R.color.actualOnWork));
                                actual_time_on_work.setTextColor(getResources().getColor(R.color.actualOnWork));
                            } else {
                                actualOffTime.setTextColor(getResources().getColor(R.color.text_gray));
                                actual_time_on_work.setTextColor(getResources().getColor(R.color.main_black));
                            }
                            if (isLeaveEarly == 1){
                                OffWorkValueTextView.setTextColor(getResources().getColor(R.color.actualOnWork));
                                actual_time_off_work.setTextColor(getResources().getColor(R.color.actualOnWork));
                            } else {
                                OffWorkValueTextView.setTextColor(getResources().getColor(R.color.text_gray));
                                actual_time_off_work.setTextColor(getResources().getColor(R.color.main_black));
                            }
                            // This runs after buttonJudgeState, so the response's times replace
                            // what it wrote into the actual-time views. A null time shows as empty
                            // text.
                            setOnWorkTime.setText(getReallyOnOffWorkTime.getOnDutyTime());
                            setOnWorkTimeGo.setText(getReallyOnOffWorkTime.getOnDutyTime());
                            actual_time_on_work.setText(getReallyOnOffWorkTime.getRealOnDutyTime());
                            OffWorkTextViewGo.setText(getReallyOnOffWorkTime.getOffDutyTime());
                            OffWorkTextView.setText(getReallyOnOffWorkTime.getOffDutyTime());
                            actual_time_off_work.setText(getReallyOnOffWorkTime.getRealOffDutyTime());
                        }
                        break;
                    // A FAILURE code shows the server's message in a long toast and logs it; any
                    // other code changes nothing here.
                    case "FAILURE":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A ConnectException draws the same grey "不可点击上班" display as state 3 and sets the
                // flag to 3, so taps on status do nothing until a later request succeeds. Other
                // errors are passed on to AppCallBack.onError.
                if (e instanceof ConnectException) {
                    clickStateFlag = 3;
                    left_set_time_LinearLayout.setVisibility(View.VISIBLE);
                    left_actual_time_LinearLayout.setVisibility(View.GONE);
                    right_set_time_LinearLayout.setVisibility(View.VISIBLE);
                    right_actual_time_LinearLayout.setVisibility(View.GONE);
                    status.setBackgroundColor(Color.parseColor("#9b96a3"));
                    judge_status.setText("不可点击上班");
                } else {
                    super.onError(call, e);
                }
            }
        });
    }
}
