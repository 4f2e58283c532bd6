/*
 * Screen that takes an email address and posts it to the duty-record export endpoint. The confirm
 * action checks that the field is non-empty and passes Check.emailCheck before calling
 * exportEmail, which sends the address with the optional date range from the launching Intent. A
 * SUCCESS reply shows the message and closes the screen. A FAILURE reply keeps the screen open
 * after a long toast and a log entry.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;

import okhttp3.Call;

public class OnAndOffDutyRecordActivity extends BaseActivity {

    @Bind(R.id.editText)
    EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_commom_export);
        setToolbar(R.drawable.ic_arrow_left_24, "信息导出", R.color.main_black);
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Emptiness is tested before format, so a blank field gets the empty-address
                // message and never reaches emailCheck.
                if(String.valueOf(emailEditText.getText()).isEmpty()){
                    Toast.makeText(OnAndOffDutyRecordActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                }else if(!Check.emailCheck(String.valueOf(emailEditText.getText()))){
                    Toast.makeText(OnAndOffDutyRecordActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                }else{
                    exportEmail();
                }

            }
        }, R.color.main_red);
    }

    /**
     * Needs CoreConstant.loginUser for the token header. Only the date extras are forwarded,
     * renamed from startTime and endTime to startDate and endDate, and each is left out when the
     * Intent lacks it. No mold or type parameter is sent.
     */
    public void exportEmail(){
        PostFormBuilder postFormBuilder=OkHttpUtils.post().url(AppUrl.onAndOffDutyRecord)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("email",emailEditText.getText().toString())
                ;
        if(getIntent().getStringExtra("startTime")!=null){
            postFormBuilder.addParams("startDate",getIntent().getStringExtra("startTime"));
        }
        if(getIntent().getStringExtra("endTime")!=null){
            postFormBuilder.addParams("endDate",getIntent().getStringExtra("endTime"));
        }
        RequestCall call = postFormBuilder.build();
        call.execute(new AppCallBack(this){
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Any code besides SUCCESS and FAILURE gets only the base callback's handling.
                switch (response.getCode()){
                    case "SUCCESS":
                        Toast.makeText(OnAndOffDutyRecordActivity.this, response.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(OnAndOffDutyRecordActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A ConnectException ends with the no-network toast and bypasses the base handler,
                // and the screen stays open.
                if(e instanceof ConnectException){
                    Toast.makeText(mainApplication,getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    super.onError(call,e,id);
                }
            }
        });
    }
}
