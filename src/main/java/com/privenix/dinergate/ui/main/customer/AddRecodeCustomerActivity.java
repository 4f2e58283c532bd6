/*
 * Screen for recording a return visit to an existing customer. The customer ID and an optional
 * visit cycle arrive as Intent extras. The method and time rows open pickers that fill the visible
 * text views and also store the values sent to the server: a code "1" to "7" in wayToBackGround
 * and a formatted time in dataToBackground. The toolbar's submit button checks the fields and
 * calls netAddRecode. On a SUCCESS response it sets AppConstant.addReturnRecordStatus and
 * finishes.
 */
package com.privenix.dinergate.ui.main.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Passes itself as the Callback to AppCallBack. Both listener methods are empty.
 */
public class AddRecodeCustomerActivity extends BaseActivity implements BaseCallBack.Callback{
    @Bind(R.id.backMethodTextView)
    TextView backMethodTextView;
    @Bind(R.id.backTimeTextView)
    TextView backTimeTextView;
    @Bind(R.id.backRemarkEditText)
    EditText backRemarkEditText;
    @Bind(R.id.backPeriodEditText)
    EditText backPeriodEditText;
    /**
     * Row preselected the next time the method picker opens. It always equals the stored code
     * minus one; for example, index 2 goes with code "3".
     */
    private int ReturnWayPickerDefaultIndex;
    private String customerId;
    /**
     * Kept across picker openings: each chosen date is stored here and passed to getDefaultTime on
     * the next opening. Before any pick it holds the time the activity was created.
     */
    private Calendar calendar=Calendar.getInstance();

    /**
     * Numeric method code sent as "way", assigned only when a method is picked. dataToBackground
     * holds the formatted time sent as "time".
     */
    private  String wayToBackGround;
    private  String dataToBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_customer_back_recode);
        // Prefills the cycle only when the caller supplied one. Otherwise the field keeps the
        // layout's content.
        if(getIntent().getStringExtra("visitCycle")!=null){
            backPeriodEditText.setText(getIntent().getStringExtra("visitCycle"));
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initData() {
        // The caller must supply a "customerId" extra. It identifies the customer in every record
        // sent from this screen.
        customerId=getIntent().getExtras().getString("customerId");
        setToolbar(R.drawable.ic_arrow_left_24, "添加回访", R.color.main_black);
        setRightView("提交", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks stop at the first problem: method, time and remark must be non-empty, and
                // a cycle text equal to "0" is rejected. Only when all pass is the record sent.
                if (String.valueOf(backMethodTextView.getText()).equals("")) {
                    Toast.makeText(AddRecodeCustomerActivity.this, "请设置回访方式", Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(backTimeTextView.getText()).equals("")) {
                    Toast.makeText(AddRecodeCustomerActivity.this, "请设置回访时间", Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(backRemarkEditText.getText()).equals("")) {
                    Toast.makeText(AddRecodeCustomerActivity.this, "请设置回访备注", Toast.LENGTH_SHORT).show();
                } else if (String.valueOf(backPeriodEditText.getText()).equals("0")) {
                    Toast.makeText(AddRecodeCustomerActivity.this, "回访周期不能为零", Toast.LENGTH_SHORT).show();
                } else {
                    netAddRecode();
                }
            }
        }, R.color.main_red);
    }

    @OnClick({ R.id.backMethodRelativeLayout,  R.id.backTimeRelativeLayout})
    public void onClick(View view) {
        if (!AntiShake.check(view.getId())) {    //判断是否多次点击
            switch (view.getId()) {
                case R.id.backMethodRelativeLayout:
                    showReturnWayDialog();
                    break;
                case R.id.backTimeRelativeLayout:
                    showSelectTimeDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 选择回访方式的弹窗
     */
    protected void showReturnWayDialog() {

        // List order fixes both the picker rows and the index stored below. The code sent to the
        // server is position plus one.
        final List<String> returnWayList = new ArrayList<>();
        returnWayList.add("电话");
        returnWayList.add("短信");
        returnWayList.add("微信");
        returnWayList.add("面谈");
        returnWayList.add("qq");
        returnWayList.add("邮箱");
        returnWayList.add("其他");

        OptionsPickerView optionsPickerView = IOSPickerUtil.getOptionsPickerBuilder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (returnWayList.get(options1)) {
                    case "电话":
                        wayToBackGround="1";
                        ReturnWayPickerDefaultIndex = 0;
                        break;
                    case "短信":
                        wayToBackGround="2";
                        ReturnWayPickerDefaultIndex = 1;
                        break;
                    case "微信":
                        wayToBackGround="3";
                        ReturnWayPickerDefaultIndex = 2;
                        break;
                    case "面谈":
                        wayToBackGround="4";
                        ReturnWayPickerDefaultIndex = 3;
                        break;
                    case "qq":
                        wayToBackGround="5";
                        ReturnWayPickerDefaultIndex = 4;
                        break;
                    case "邮箱":
                        wayToBackGround="6";
                        ReturnWayPickerDefaultIndex = 5;
                        break;
                    case "其他":
                        wayToBackGround="7";
                        ReturnWayPickerDefaultIndex = 6;
                        break;
                    default:
                        break;
                }
                // The label is shown to the user, while the numeric code is what goes into the
                // request.
                backMethodTextView.setText(returnWayList.get(options1));
            }
        }, "回访方式")
                .setSelectOptions(ReturnWayPickerDefaultIndex)
                .build();

        optionsPickerView.setPicker(returnWayList);
        optionsPickerView.show();

    }


    /**
     * 时间选择器
     */
    public void showSelectTimeDialog() {
        TimePickerView timePickerView = IOSPickerUtil.getDefaultTime(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Keeps the pick in calendar so the next opening starts at it.
                calendar.setTime(date);
                // Minute precision with a dot-separated date. The same string is shown in the row
                // and sent as "time".
                SimpleDateFormat formatter = new  SimpleDateFormat("yyyy.MM.dd HH:mm");
                dataToBackground = formatter.format(date);
                backTimeTextView.setText(dataToBackground);
            }
        }, "回访时间", calendar).build();

        timePickerView.show();
    }

    /**
     *  添加新回访
     */
    private void netAddRecode() {
        // Sends the stored code and time rather than the displayed label. The token header comes
        // from the logged-in user.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.addReturnVisitRecodeURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("customerId", customerId)
                .addParams("way", wayToBackGround)
                .addParams("remark", String.valueOf(backRemarkEditText.getText()))
                .addParams("time", dataToBackground)
                .addParams("visitCycle", String.valueOf(backPeriodEditText.getText()))
                .build();
        call.execute(new AppCallBack(AddRecodeCustomerActivity.this, this) {
            @Override
            public void onResponse(BaseBean response) {
                // AppCallBack's shared response handling runs first.
                super.onResponse(response);
                // On SUCCESS the flag is set before the screen finishes. The server's message is
                // toasted for any response.
                if ("SUCCESS".equals(response.getCode())) {
                    AppConstant.addReturnRecordStatus = true;
                    finish();
                }

                Toast.makeText(AddRecodeCustomerActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Required by the Callback interface. No work is done here.
     */
    @Override
    public void onBeforeListener() {

    }

    @Override
    public void onAfterListener() {

    }

}
