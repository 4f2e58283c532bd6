/*
 * Screen for viewing and changing the on-duty and off-duty clock-in times of the attendance
 * configuration. onCreate loads the current configuration from the server, fills the two time
 * labels and remembers its sysId. Tapping either row opens a time picker that refuses an on-duty
 * time later than the off-duty time, or an off-duty time earlier than the on-duty time. The
 * toolbar confirm posts both labels' text plus sysId back. The labels are the only store of the
 * chosen times, so what is shown is exactly what is sent.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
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
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.atteendance.SysDutyConfigBean;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class ManageSetActivity extends BaseActivity {

    @Bind(R.id.OnWorkTimeTextView)
    TextView OnWorkTimeTextView;
    @Bind(R.id.OnWorkTimeRelativeLayout)
    RelativeLayout OnWorkTimeRelativeLayout;
    @Bind(R.id.OffWorkTimeTextView)
    TextView OffWorkTimeTextView;
    @Bind(R.id.OffWorkTimeRelativeLayout)
    RelativeLayout OffWorkTimeRelativeLayout;
    /**
     * Identifier of the loaded configuration. It stays null until netGetOnOffWorkAddress succeeds
     * with a non-null body, and netSetWork sends it back with the new times.
     */
    private String sysId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_attendance_manage_set_time);
        initView();
        netGetOnOffWorkAddress();
    }

    private void initView() {
        setToolbar(R.drawable.ic_arrow_left_24, "设置", R.color.main_black);
        // The confirm action does no local validation; the picker callbacks are the only place the
        // time order is checked.
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                netSetWork();
            }
        }, R.color.main_red);
    }

    @OnClick({R.id.OnWorkTimeRelativeLayout, R.id.OffWorkTimeRelativeLayout})
    public void onClick(View view) {
        // AntiShake.check is given the view id; when it returns true the tap is dropped and no
        // picker opens.
        if (!AntiShake.check(view.getId())) {        //判断是否多次点击
            switch (view.getId()) {
                case R.id.OnWorkTimeRelativeLayout:
                    getOnWorkStartTime();
                    break;
                case R.id.OffWorkTimeRelativeLayout:
                    getOffWorkStartTime();
                    break;
            }
        }
    }


    /**
     * okhttpUtils请求，获取上下班打卡时间
     */
    public void netGetOnOffWorkAddress() {
        // The config request carries no token header, unlike netSetWork.
        RequestCall call = OkHttpUtils.post().url(AppUrl.getConfig).build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        GsonBuilder builder = new GsonBuilder();
                        // Date fields in the payload arrive as numbers and are read as epoch
                        // milliseconds, so 0 becomes the start of 1970 UTC. A non-numeric value
                        // makes the parse throw.
                        builder.registerTypeAdapter(java.util.Date.class, new JsonDeserializer<Date>() {
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                        Gson gson = builder.create();
                        SysDutyConfigBean sysDutyConfigBean =gson.fromJson(response.getData(),SysDutyConfigBean.class);
                        // A null bean, for example from an empty data payload, leaves the labels
                        // blank and sysId null.
                        if(sysDutyConfigBean!=null){
                            sysId=String.valueOf(sysDutyConfigBean.getSysId());
                            OnWorkTimeTextView.setText(sysDutyConfigBean.getOnDutyTime());
                            OffWorkTimeTextView.setText(sysDutyConfigBean.getOffDutyTime());
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(ManageSetActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Without a connection the screen cannot show the current times, so it reports no
                // network and closes.
                if(e instanceof ConnectException){
                    Toast.makeText(ManageSetActivity.this,getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                } else {
                    super.onError(call,e);
                }
            }
        });
    }

    /**
     * okhttpUtils请求，设置上下班打卡时间
     */
    public void netSetWork() {
        // An unloaded configuration is sent as an empty sysId instead of leaving the parameter
        // out.
        if(sysId==null){
            sysId="";
        }
        RequestCall call = OkHttpUtils.post().url(AppUrl.setOnWorkTimeAddressURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("onDutyTime", OnWorkTimeTextView.getText().toString())
                .addParams("offDutyTime", OffWorkTimeTextView.getText().toString())
                .addParams("sysId", sysId)
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // The server message is shown for any code. Only SUCCESS closes the screen; any
                // other code leaves the edited times in place for another try.
                Toast.makeText(ManageSetActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if ("SUCCESS".equals(response.getCode())) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取上班开始时间
     */
    private void getOnWorkStartTime() {
        // isEmpty decides the picker's starting value: the current time for a blank label,
        // otherwise the label's HH:mm time.
        boolean isEmpty = OnWorkTimeTextView.getText().toString().isEmpty();
        TimePickerView pickerView = IOSPickerUtil.getTaskTimePickerBuilder(ManageSetActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The check only applies once an off-duty time exists, and both times are compared
                // through DateUtil with the HH:mm pattern. For example, with off-duty at 18:00,
                // picking 18:30 is rejected with a toast and the label keeps its old value.
                // Picking 18:00 is accepted, since only a strictly later time is refused.
                if(!"".equals(OffWorkTimeTextView.getText().toString())&& DateUtil.formatDateByTime(date.getTime(),"HH:mm").getTime()>DateUtil.parseString(OffWorkTimeTextView.getText().toString(),"HH:mm").getTime()){
                    Toast.makeText(ManageSetActivity.this, "上班时间不能晚于下班时间", Toast.LENGTH_SHORT).show();
                }else{
                    OnWorkTimeTextView.setText(DateUtil.formatDate(date,"HH:mm"));
                }
            }
        },"上班时间").build();
        pickerView.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(OnWorkTimeTextView.getText().toString(), "HH:mm"));
        pickerView.show();
    }

    /**
     * 获取下班开始时间
     */
    private void getOffWorkStartTime() {
        // Mirror of getOnWorkStartTime for the off-duty label, seeding the picker the same way.
        boolean isEmpty = OffWorkTimeTextView.getText().toString().isEmpty();
        TimePickerView pickerView = IOSPickerUtil.getTaskTimePickerBuilder(ManageSetActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pick is rejected only when the on-duty time is strictly later. With on-duty
                // at 09:00, picking 08:45 shows a toast and keeps the old label, while 09:00 is
                // accepted.
                if(!"".equals(OnWorkTimeTextView.getText().toString())&&DateUtil.parseString(OnWorkTimeTextView.getText().toString(),"HH:mm").getTime()>DateUtil.formatDateByTime(date.getTime(),"HH:mm").getTime()){
                    Toast.makeText(ManageSetActivity.this, "下班时间不能早于上班时间", Toast.LENGTH_SHORT).show();
                }else{
                    OffWorkTimeTextView.setText(DateUtil.formatDate(date,"HH:mm"));
                }
            }
        },"下班时间").build();
        pickerView.setDate(isEmpty ? Calendar.getInstance() : DateUtil.getCalendarByString(OffWorkTimeTextView.getText().toString(), "HH:mm"));
        pickerView.show();
    }
}
