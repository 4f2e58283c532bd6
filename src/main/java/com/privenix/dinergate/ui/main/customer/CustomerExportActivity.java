/*
 * Collects an email address and asks the server to send customer information to it, along with the
 * list filters passed in the launching intent. The toolbar's right action checks that the address
 * is non-empty and then passes it to Check.emailCheck. If both checks pass, exportEmail builds a
 * form POST with the token, the email and each non-empty filter extra. Every response shows the
 * server's message, and a SUCCESS code also finishes the screen. Connection failures get a
 * no-network toast instead.
 */
package com.privenix.dinergate.ui.main.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;

import okhttp3.Call;

/**
 * 客户导出
 */
public class CustomerExportActivity extends BaseActivity {
    @Bind(R.id.editText)
    EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_commom_export);
        initData();
    }

    private void initData() {
        // Uses the setToolbar overload without a back-click listener, unlike the detail screen.
        setToolbar(R.drawable.ic_arrow_left_24, "信息导出", R.color.main_black);

        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The empty check runs before the format check so each failure gets its own
                // message. Text made only of spaces passes here and is left to Check.emailCheck.
                if (String.valueOf(emailEditText.getText()).isEmpty()) { //有没有空的情况
                    Toast.makeText(CustomerExportActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Check.emailCheck(String.valueOf(emailEditText.getText()))) {
                    Toast.makeText(CustomerExportActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                exportEmail();
            }
        }, R.color.main_red);
    }


    /**
     * 导出客户信息到邮箱
     */
    public void exportEmail() {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppUrl.CustomerExportEmailURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("email", emailEditText.getText().toString());
        // Each filter is added only when its extra is present and non-empty. A missing extra makes
        // getStringExtra return null, and judgeStringIsEmpty treats that as empty.
        if(!judgeStringIsEmpty(getIntent().getStringExtra("key"))){
            postFormBuilder.addParams("key", getIntent().getStringExtra("key"));
        }
        // The startTime extra is sent here as startDate and again below as startTime, so the
        // request carries both names. The same holds for endTime.
        if(!judgeStringIsEmpty(getIntent().getStringExtra("startTime"))){
            postFormBuilder.addParams("startDate", getIntent().getStringExtra("startTime"));
        }
        if(!judgeStringIsEmpty(getIntent().getStringExtra("endTime"))){
            postFormBuilder.addParams("endDate", getIntent().getStringExtra("endTime"));
        }
        // The status and level values are the picker index extras, sent as the strings they were
        // passed as.
        if(!judgeStringIsEmpty(getIntent().getStringExtra("statePickerDefaultIndex"))){
            postFormBuilder.addParams("status", getIntent().getStringExtra("statePickerDefaultIndex"));
        }
        if(!judgeStringIsEmpty(getIntent().getStringExtra("levelPickerDefaultIndex"))){
            postFormBuilder.addParams("level", getIntent().getStringExtra("levelPickerDefaultIndex"));
        }
        if(!judgeStringIsEmpty(getIntent().getStringExtra("startTime"))) {
            postFormBuilder.addParams("startTime", getIntent().getStringExtra("startTime")); //时间不为空
        }
        if(!judgeStringIsEmpty(getIntent().getStringExtra("endTime"))) {
            postFormBuilder.addParams("endTime", getIntent().getStringExtra("endTime")); //时间不为空
        }
        RequestCall call = postFormBuilder.build();

        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    // finish only schedules the close, so the toast below still shows the server's
                    // message on success as well as on failure.
                    CustomerExportActivity.this.finish();
                }
                Toast.makeText(CustomerExportActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A ConnectException gets the no-network string, shown through the application
                // context. Every other error goes to AppCallBack's own handling.
                if (e instanceof ConnectException) {
                    Toast.makeText(CustomerExportActivity.this.mainApplication, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e, id);
                }
            }
        });
    }

    /**
     * 判断字符串是否为空
     */
    public boolean judgeStringIsEmpty(String value) {
        // Both null and "" count as empty. A string of only spaces does not.
        if (value == null || "".equals(value)) {
            return true;
        }
        return false;
    }

}
