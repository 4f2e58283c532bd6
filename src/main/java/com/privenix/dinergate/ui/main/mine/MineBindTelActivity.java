/*
 * Binds a phone number to the logged-in account in two steps: first request an SMS code for the
 * typed number, then submit the number and code. The get-code button and the toolbar's confirm
 * button each check the number with Check.telCheck before sending. A successful code request
 * starts a countdown that locks the button for about a minute. A successful bind returns a masked
 * number to the caller with result code 20 and closes the screen.
 */
package com.privenix.dinergate.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.base.SmsBizType;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.ConnectException;

import okhttp3.Call;

/**
 * @Description: 绑定手机号的界面
 */

public class MineBindTelActivity extends BaseActivity {

    @Bind(R.id.bind_tel_et_tel)
    EditText et_tel;
    @Bind(R.id.bind_tel_et_code)
    EditText et_code;
    @Bind(R.id.bind_tel_bt_getcode)
    TextView bt_getcode;

    /**
     * The tap is dropped when AntiShake.check returns true for the view ID. An empty number and a
     * bad format each show their own toast, and only a number passing both checks sends the
     * request.
     */
    @OnClick(R.id.bind_tel_bt_getcode)
    public void onClick(View view) {
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.bind_tel_bt_getcode:
                    if (et_tel.getText().toString().isEmpty()) {

                        Toast.makeText(MineBindTelActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                    } else if (!Check.telCheck(et_tel.getText().toString())) {
                        Toast.makeText(MineBindTelActivity.this, "手机号格式错误", Toast.LENGTH_LONG).show();
                    } else {
                        getVerifyCode();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mine_bind_tel);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer no longer rewrites bt_getcode once the
        // screen is destroyed.
        myCountDownTimer.cancel();
    }

    private void initView() {
        setToolbar("", R.drawable.ic_arrow_left_24, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MineBindTelActivity.this.finish();
            }
        }, "绑定手机", R.color.text_black);

        setRightView("确定", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in order: phone empty, phone format, code empty. Only the first
                // failing one is shown, and when all pass the bind request is sent.
                if (et_tel.getText().toString().isEmpty()) {
                    Toast.makeText(MineBindTelActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (!Check.telCheck(et_tel.getText().toString())) {
                    Toast.makeText(MineBindTelActivity.this, "手机号格式错误", Toast.LENGTH_LONG).show();
                } else if (et_code.getText().toString().isEmpty()) {
                    Toast.makeText(MineBindTelActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    netBindingMobile();
                }
            }
        }, R.color.text_red);
    }

    /**
     * While it runs, the button is unclickable, gray and shows the seconds left. On finish it
     * turns red and clickable again with a retry label.
     */
    private final class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_getcode.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left shows as 59.
            bt_getcode.setText(millisUntilFinished / 1000 + "s后重新获取");
            bt_getcode.setTextColor(ContextCompat.getColor(MineBindTelActivity.this, R.color.text_gray));
        }

        @Override
        public void onFinish() {
            bt_getcode.setText("重新获取");
            bt_getcode.setClickable(true);
            bt_getcode.setTextColor(ContextCompat.getColor(MineBindTelActivity.this, R.color.text_red));
        }
    }

    /**
     * 61000 ms with 1000 ms steps, so the first tick shows about 60. The timer is created once
     * with the activity, and each successful code request starts this same instance.
     */
    private final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(61000, 1000);

    /**
     * Sends the typed number with the bind-mobile type from SmsBizType. No token header is added
     * here, unlike in the bind request.
     */
    public void getVerifyCode() {
        SmsBizType smsBizType = new SmsBizType();
        RequestCall call = OkHttpUtils.post().url(AppUrl.sendMessage)
                .addParams("smsBizType", smsBizType.getBindMobile())
                .addParams("phone", et_tel.getText().toString())
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // Only SUCCESS and FAILURE are handled, and only SUCCESS starts the countdown. Any
                // other code adds nothing beyond AppCallBack's handling.
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(MineBindTelActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        myCountDownTimer.start();
                        break;
                    case "FAILURE":
                        Toast.makeText(MineBindTelActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A ConnectException shows the no-network text. Other errors go to AppCallBack.
                if (e instanceof ConnectException) {
                    Toast.makeText(MineBindTelActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * Posts the typed number and code, with the login token in a header.
     */
    public void netBindingMobile() {
        RequestCall bindingMobile = OkHttpUtils.post().url(AppUrl.bindingMobile)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("mobile", et_tel.getText().toString())
                .addParams("code", et_code.getText().toString())
                .build();
        bindingMobile.execute(new AppCallBack(this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if ("SUCCESS".equals(response.getCode())) {
                    Toast.makeText(MineBindTelActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The mask keeps the first 3 and last 4 digits of an 11-digit run, so
                    // 13812345678 becomes 138****5678. Text without 11 consecutive digits comes
                    // back unchanged.
                    intent.putExtra("tel", et_tel.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // Result code 20 carries the masked number back to the caller under "tel".
                    setResult(20, intent);
                    MineBindTelActivity.this.finish();
                } else {
                    // Any non-SUCCESS code keeps the screen open and shows the server's message.
                    Toast.makeText(MineBindTelActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof ConnectException) {
                    Toast.makeText(MineBindTelActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }
}
