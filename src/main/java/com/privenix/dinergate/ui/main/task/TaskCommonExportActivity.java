/*
 * Collects an email address and posts it, with the "taskId" intent extra, to
 * AppUrl.recordTaskHistory, using the logged-in user's token as a header. The toolbar's right-hand
 * button validates first: an empty field and an address that does not match rex each show a toast
 * and stop. Only a matching address reaches exportEmail. Any response is then toasted with the
 * server message and the screen closes.
 */
package com.privenix.dinergate.ui.main.task;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 信息导出
 */
public class TaskCommonExportActivity extends BaseActivity {
    @Bind(R.id.editText)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_commom_export);
        initData();
    }

    String rex = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "信息导出", R.color.main_black);
        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The empty check comes first, so blank input gets its own message instead of the
                // format message.
                if (editText.getText().toString().isEmpty()) {
                    Toast.makeText(TaskCommonExportActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else if (!editText.getText().toString().matches(rex)) {
                    Toast.makeText(TaskCommonExportActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    exportEmail();
                }
            }
        }, R.color.main_red);
    }

    /**
     * 邮箱
     */
    public void exportEmail() {
        // Only the field text and the taskId extra are sent. CoreConstant.loginUser must already
        // be set, because its token is read here.
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.recordTaskHistory)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("email", editText.getText().toString())
                .addParams("taskId", getIntent().getStringExtra("taskId"))
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                // AppCallBack's own handling runs first; afterwards the message is toasted and the
                // activity finishes, whatever the response code.
                super.onResponse(response);
                Toast.makeText(TaskCommonExportActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
