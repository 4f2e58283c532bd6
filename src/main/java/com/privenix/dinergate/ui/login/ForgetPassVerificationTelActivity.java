/*
 * Runs the first step of password recovery: the user enters a phone number, an SMS code and a
 * name. Three `TextWatcher`s each update one validity flag in `onTextChanged`. Each then re-checks
 * all three flags in `afterTextChanged` to enable or disable the next button. The code button
 * sends an SMS request and starts a 60-second countdown that relabels the button. The next button
 * posts phone, name and code for checking. On a matching success message, it stores the phone in
 * `AppConstant` and opens the reset-password screen.
 */
package com.privenix.dinergate.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.privenix.dinergate.base.SmsBizType;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ForgetPassVerificationTelActivity extends BaseActivity {
    /**
     * Set to the current instance in `onCreate` and left public and static, so other code can
     * reach this activity, for example to finish it.
     */
    public static Activity instance;
    /**
     * Created once per activity, so `start` and `cancel` always act on the same countdown that
     * `onDestroy` stops.
     */
    private final ForgetPassVerificationTelActivity.MyCountDownTimer myCountDownTimer;
    /**
     * Follows only the phone-format check. `onClick` reads it to decide between sending the SMS
     * request and showing an error toast, and the countdown does not change it.
     */
    private boolean getCodeButtonStatus;
    private boolean telCheckStatus;
    private boolean messageCheckStatus;
    private boolean nameCheckStatus;
    @Bind(R.id.telEditText)
    EditText telEditText;
    @Bind(R.id.messageCodeEditText)
    EditText messageCodeEditText;
    @Bind(R.id.nameEditText)
    EditText nameEditText;
    @Bind(R.id.getMessageCodeButton)
    Button getMessageCodeButton;
    @Bind(R.id.nextButton)
    Button nextButton;
    private TextWatcher telTextWatcher;
    private TextWatcher messageCodeTextWatcher;
    private TextWatcher nameTextWatcher;

    public ForgetPassVerificationTelActivity() {
        // Total 60000 ms with a tick every 1000 ms, so the button label counts down in whole
        // seconds for one minute.
        this.myCountDownTimer = new ForgetPassVerificationTelActivity.MyCountDownTimer(60000L, 1000L);
        this.getCodeButtonStatus = false;
        this.telCheckStatus = false;
        this.messageCheckStatus = false;
        this.nameCheckStatus = false;
        this.telTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The phone is trimmed before `Check.telCheck`, so surrounding spaces do not fail the
            // check. Both flags always move together here.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Check.telCheck(s.toString().trim())) {
                    getCodeButtonStatus = true;
                    telCheckStatus = true;
                } else {
                    getCodeButtonStatus = false;
                    telCheckStatus = false;
                }

            }

            // Every watcher repeats this three-flag test. This keeps the next button's state right
            // whichever field changed last.
            public void afterTextChanged(Editable s) {
                if (telCheckStatus && messageCheckStatus && nameCheckStatus) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

            }
        };
        this.messageCodeTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters without trimming: "123" keeps next disabled, while "1234"
                // (or "12 3 ") sets the flag.
                if (s.length() > 3) {
                    messageCheckStatus = true;
                } else {
                    messageCheckStatus = false;
                }

            }

            public void afterTextChanged(Editable s) {
                if (telCheckStatus && messageCheckStatus && nameCheckStatus) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

            }
        };
        this.nameTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is trimmed first, so a name made only of spaces is passed to
                // `Check.nameCheck` as empty.
                nameCheckStatus = Check.nameCheck(s.toString().trim());
            }

            public void afterTextChanged(Editable s) {
                if (telCheckStatus && messageCheckStatus && nameCheckStatus) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

            }
        };
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_forgetpass_verification_tel);
        instance = this;
       // All flags are still false from the constructor at this point, so this always starts the
       // next button disabled.
       if (telCheckStatus && messageCheckStatus && nameCheckStatus) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        telEditText.addTextChangedListener(telTextWatcher);
        messageCodeEditText.addTextChangedListener(messageCodeTextWatcher);
        nameEditText.addTextChangedListener(nameTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update `getMessageCodeButton` after the screen is
        // gone.
        myCountDownTimer.cancel();
    }

    @OnClick({R.id.backButton, R.id.getMessageCodeButton, R.id.nextButton})
    public void onClick(View v) {
        // Clicks are handled only when `AntiShake.check` returns false for the view's id.
        if (!AntiShake.check(v.getId())) {

            switch (v.getId()) {
                case R.id.backButton:
                    finish();
                    break;
                case R.id.getMessageCodeButton:
                    if (getCodeButtonStatus) {
                        getVerifyCode();
                    } else if (telEditText.getText().toString().isEmpty()) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "手机号格式错误", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.nextButton:
                    findPassWord();
                    break;
            }

        }
    }

    void getVerifyCode() {
        SmsBizType smsBizType = new SmsBizType();
        // Sends the forgot-password SMS business type from `SmsBizType` together with the
        // untrimmed phone text.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(AppUrl.sendMessage)
                .addParams("smsBizType", smsBizType.getForgetPassword())
                .addParams("phone", String.valueOf(telEditText.getText().toString()))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(ForgetPassVerificationTelActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only after the server reports SUCCESS. A FAILURE
                        // leaves the button usable at once.
                        myCountDownTimer.start();
                        break;
                    case "FAILURE":
                        Toast.makeText(ForgetPassVerificationTelActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

    private void findPassWord() {
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(AppUrl.forgetPasswordCheck)
                .addParams("phone", String.valueOf(telEditText.getText().toString()))
                .addParams("name", String.valueOf(nameEditText.getText().toString()))
                .addParams("code", String.valueOf(messageCodeEditText.getText().toString()))
                .build();
        requestCall.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(ForgetPassVerificationTelActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        // A SUCCESS code alone is not enough. The screen advances only when the
                        // message text equals the exact "verification succeeded" string; any other
                        // success message is only shown as a toast.
                        if (response.getMessage().equals("验证成功")) {
                            // Passes the verified phone to the reset screen through a static
                            // field. The value is the raw, untrimmed text.
                            AppConstant.FORGET_PASS_MOBILE=String.valueOf(telEditText.getText());
                            Intent intent = new Intent(ForgetPassVerificationTelActivity.this, ForgetPassResetPassActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(ForgetPassVerificationTelActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            getMessageCodeButton.setClickable(false);
            // Integer division drops the fraction, e.g. 45500 ms left shows "45" followed by the
            // "retry after" text.
            getMessageCodeButton.setText(millisUntilFinished / 1000L + "s后重新获取");
            getMessageCodeButton.setBackgroundColor(ForgetPassVerificationTelActivity.this.getResources().getColor(R.color.messageCode_background_click));
        }

        public void onFinish() {
            getMessageCodeButton.setText("获取验证码");
            getMessageCodeButton.setBackgroundColor(ForgetPassVerificationTelActivity.this.getResources().getColor(R.color.messageCode_background_no_click));
            // Restores the original label and colour, then lets the button take clicks again.
            getMessageCodeButton.setClickable(true);
        }
    }
}
