/*
 * Screen that collects an email address and asks the server to mail an attendance export to it.
 * The toolbar's confirm action validates the text field. Only a non-empty, well-formed address
 * leads to exportEmail, which posts the email together with whichever filter extras the launching
 * Intent carried. A SUCCESS reply shows the server message and closes the screen, while a FAILURE
 * reply keeps it open so the user can try again.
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

public class DeriveActivity extends BaseActivity {

    @Bind(R.id.editText)
    EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_commom_export);
        setToolbar(R.drawable.ic_arrow_left_24, "信息导出", R.color.main_black);
        // onNoDoubleClick is the core listener's click hook. The checks run in order, so an empty
        // field reports the empty-address message rather than the format message.
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(String.valueOf(emailEditText.getText()).isEmpty()){
                    Toast.makeText(DeriveActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                }else if(!Check.emailCheck(String.valueOf(emailEditText.getText()))){
                    Toast.makeText(DeriveActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                }else{
                    exportEmail();
                }

            }
        }, R.color.main_red);
    }

    /**
     * Requires CoreConstant.loginUser to be set, since its token is read for the header. Each
     * optional extra is added only when present, and two are renamed: the Intent's startTime and
     * endTime go out as startDate and endDate. A caller passing only startTime therefore sends a
     * start date with no end date.
     */
    public void exportEmail(){
        PostFormBuilder postFormBuilder =OkHttpUtils.post().url(AppUrl.AttendanceExportEmailURL)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("email",emailEditText.getText().toString())
                ;
        if(getIntent().getStringExtra("mold")!=null){
            postFormBuilder.addParams("mold",getIntent().getStringExtra("mold"));
        }
        if(getIntent().getStringExtra("startTime")!=null){
            postFormBuilder.addParams("startDate",getIntent().getStringExtra("startTime"));
        }
        if(getIntent().getStringExtra("endTime")!=null){
            postFormBuilder.addParams("endDate",getIntent().getStringExtra("endTime"));
        }
        if(getIntent().getStringExtra("type")!=null){
            postFormBuilder.addParams("type",getIntent().getStringExtra("type"));
        }
        RequestCall call = postFormBuilder.build();
        call.execute(new AppCallBack(this){
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Codes other than SUCCESS and FAILURE get only the base callback's handling.
                switch (response.getCode()){
                    case "SUCCESS":
                        Toast.makeText(DeriveActivity.this, response.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(DeriveActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A connection failure gets its own no-network toast and skips the base error
                // handling; every other exception is passed up with its id.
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
