/*
 * Final step of password recovery. The user enters a new password twice; each field is validated
 * with Check.passCheck as it changes, and the submit button is enabled only while both pass. On
 * submit the two texts must be equal, and then the number in AppConstant.FORGET_PASS_MOBILE is
 * posted with the new password to AppUrl.forgetPassword. SUCCESS closes this screen and the
 * verification screen; FAILURE shows the server message and logs it.
 */
package com.privenix.dinergate.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 重置密码
 */
public class ForgetPassResetPassActivity extends BaseActivity {

    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    @Bind(R.id.passwordAgainEditText)
    EditText passwordAgainEditText;
    @Bind(R.id.submitButton)
    Button submitButton;

    /**
     * Validity of each field, recomputed on every text change by the matching watcher.
     */
    private boolean passCheckStatus = false;
    private boolean passAgainCheckStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forgetpass_reset_password);

        // Both flags are still false here, so the button always starts disabled until a watcher
        // runs.
        if (passCheckStatus == true && passAgainCheckStatus == true) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }

        /**
         * 监听输入框
         */
        passwordEditText.addTextChangedListener(passTextWatcher);
        passwordAgainEditText.addTextChangedListener(passAgainTextWatcher);
    }

    private TextWatcher passTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The check sees trimmed text, so leading or trailing spaces alone do not make the
            // field invalid.
            passCheckStatus = Check.passCheck(String.valueOf(s).trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged runs after onTextChanged for the same edit, so it sees the updated
            // flag; both watchers repeat this test because either field may be edited last.
            if (passCheckStatus == true && passAgainCheckStatus == true) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    private TextWatcher passAgainTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passAgainCheckStatus = Check.passCheck(String.valueOf(s).trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passCheckStatus == true && passAgainCheckStatus == true) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.backButton, R.id.submitButton})
    public void onClick(View view) {
        // When AntiShake.check reports true for this view id, the click is dropped before any
        // action.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.submitButton:
                // Compares the untrimmed texts, so "abc1234 " and "abc1234" differ here even if
                // each passed the trimmed check.
                if (passwordEditText.getText().toString().equals(passwordAgainEditText.getText().toString())) {
                    forgetPassword();
                } else {
                    Toast.makeText(ForgetPassResetPassActivity.this, "两次输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 忘记密码重置密码
     */
    private void forgetPassword() {
        // Sends the untrimmed field text, the same text compared in onClick.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.forgetPassword)
                .addParams("phone", AppConstant.FORGET_PASS_MOBILE)
                .addParams("password", String.valueOf(passwordEditText.getText()))
                .build();
        call.execute(new AppCallBack(this) {

            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    // Finishing the verification activity through its static instance as well as
                    // this one takes the user past both recovery steps at once.
                    case "SUCCESS":
                        Toast.makeText(ForgetPassResetPassActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();

                        //销毁验证码页面
                        ForgetPassVerificationTelActivity.instance.finish();
                        //销毁重置页面
                        ForgetPassResetPassActivity.this.finish();
                        break;
                    case "FAILURE":
                        Toast.makeText(ForgetPassResetPassActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }

            }
        });

    }
}
