/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types it
 * and submits both for checking. Two text watchers keep three flags in step with the input; the
 * flags decide whether the code button sends a request and whether the next button is enabled. A
 * code request posts the number and, on SUCCESS, starts a 61-second countdown that locks the code
 * button. Submitting posts number, code and business type and, on SUCCESS, copies them into
 * AppConstant and replaces this fragment with RegisterSetPasswordFragment. Server replies are
 * branched on the BaseBean code string, and only "SUCCESS" and "FAILURE" are handled.
 */
package com.privenix.dinergate.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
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

/**
 * Description: 注册第一部,验证手机
 */
public class RegisterVerificationTelFragment extends BaseFragment{
    @Bind(R.id.telEditText)
    EditText telEditText;
    @Bind(R.id.messageCodeEditText)
    EditText messageCodeEditText;
    @Bind(R.id.getMessageCodeButton)//短信验证码
    Button getMessageCodeButton;
    @Bind(R.id.nextButton)
    Button nextButton;

    /**
     * One timer per fragment, reused for every send; onDestroy cancels it so no further ticks
     * reach the button after the fragment is destroyed.
     */
    private final MyCountDownTimer myCountDownTimer=new MyCountDownTimer(61000,1000);//倒计时计时器

    private Fragment tempFragment;//用于临时跳转页面符

    /**
     * Set by the phone watcher; while false, tapping the code button only shows a toast and sends
     * nothing.
     */
    private boolean getCodeButtonStatus = false;//短信验证码获取按钮的状态值
    private boolean telCheckStatus=false;//手机号格式验证状态值
    private boolean codeCheckStatus=false;//短信验证码格式验证状态值

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_register_verification_tel,null);
    }



    /**
     * Locks the code button for the resend wait: each tick disables clicks and shows the seconds
     * left, and finish restores the label, colour and clickability.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            getMessageCodeButton.setClickable(false);
            // Integer division drops the fraction, e.g. 60500 ms left shows as 60s.
            getMessageCodeButton.setText(millisUntilFinished / 1000 + "s后重新获取");
            getMessageCodeButton.setBackgroundColor(getActivity().
                    getResources().getColor(R.color.messageCode_background_click));
        }
        @Override
        public void onFinish() {

            getMessageCodeButton.setText("获取验证码");
            getMessageCodeButton.setBackgroundColor(getActivity().
                    getResources().getColor(R.color.messageCode_background_no_click));
            getMessageCodeButton.setClickable(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records in shared static state that registration is on the phone-verification step.
        AppConstant.REGISTER_STATUS="verificationTel";

        // The flags keep their values for the life of this fragment instance, so the next button
        // is derived from them again each time the fragment starts.
        if (telCheckStatus && codeCheckStatus) {
            nextButton.setEnabled(true);
        }else {
            nextButton.setEnabled(false);
        }

        //监听手机号和验证码输入
        telEditText.addTextChangedListener(telTextWatcher);
        messageCodeEditText.addTextChangedListener(messageCodeTextWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myCountDownTimer.cancel();
    }

    @OnClick({R.id.getMessageCodeButton,R.id.nextButton})
    public void onClick(View v) {
        // When AntiShake.check returns true for this view id the tap is dropped before any request
        // is made.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.getMessageCodeButton:
                //탭을 누를 때 상태 구분
                if(getCodeButtonStatus){
                    getVerifyCode();
                }else{
                    // Chooses the message by cause: an empty field gets one toast, any other text
                    // the format-check rejected gets the other.
                    if(telEditText.getText().toString().isEmpty()){
                        Toast.makeText(getActivity(),"手机号不能为空",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getActivity(),"手机号格式错误",Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.nextButton:


              registerCheck();
                break;

        }
    }

    //验证码
    void getVerifyCode(){
        //获取service类型值
        SmsBizType smsBizType=new SmsBizType();
        // The phone is sent trimmed, as the watcher checked it.
        RequestCall requestCall= OkHttpUtils.post().url(AppUrl.sendMessage).addParams("smsBizType",smsBizType.getRegister())
                .addParams("phone",String.valueOf(telEditText.getText()).trim()).build();
        requestCall.execute(new AppCallBack((Activity)getContext()) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                // The user left this screen before the answer came: no context to show it in.
                if (getActivity() == null) return;
                switch (baseBean.getCode()){
                    case"SUCCESS":
                        Toast.makeText(getActivity(),"发送成功",Toast.LENGTH_SHORT).show();
                        // The countdown starts only on SUCCESS, so after a failed send the button
                        // stays usable at once.
                        myCountDownTimer.start();
                        break;
                    case"FAILURE":
                        Toast.makeText(getContext(),baseBean.getMessage(),Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }
        });
    }

    //注册验证手机号和验证码（第一步）
    void registerCheck(){
        //获取service类型值
        SmsBizType smsBizType=new SmsBizType();
        // Phone and code are read from the fields at tap time, so edits made after the button was
        // enabled are what gets submitted.
        RequestCall requestCall= OkHttpUtils.post().url(AppUrl.registerCheck).addParams("phone",String.valueOf(telEditText.getText()).trim())
                .addParams("code",String.valueOf(messageCodeEditText.getText())).addParams("smsBizType",smsBizType.getRegister()).build();
        requestCall.execute(new AppCallBack((Activity)getContext()) {
            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                // The user left this screen before the answer came: no context to show it in.
                if (getActivity() == null) return;
                switch (baseBean.getCode()){
                    case"SUCCESS":
                        Toast.makeText(getContext(), baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        if("SUCCESS".equals(baseBean.getCode())) {
                            // Turned off before the fragment is replaced, so the button accepts no
                            // more taps.
                            nextButton.setEnabled(false);
                            // Number and code are copied into static AppConstant fields, which
                            // outlive this fragment once it is replaced.
                            AppConstant.REGISTER_MOBILE = String.valueOf(telEditText.getText()).trim();
                            AppConstant.REGISTER_CODE = String.valueOf(messageCodeEditText.getText());
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            tempFragment = new RegisterSetPasswordFragment();
                            // replace removes this fragment from the login container; the
                            // transaction is not added to the back stack. The answer may come
                            // after the user left the app (activity stopped).
                            transaction.replace(R.id.loginNavigationFrameLayout, tempFragment);
                            transaction.commitAllowingStateLoss();
                        }
                        break;
                    case"FAILURE":
                        Toast.makeText(getContext(),baseBean.getMessage(),Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        break;
                }
            }
        });
    }


    //监听手机TEXT
    private TextWatcher telTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //获取验证码按钮,验证验证码部分.完整版
            getCodeButtonStatus = Check.telCheck(s.toString().trim());
            //手机号格式检查部分
            telCheckStatus=Check.telCheck(s.toString().trim());
        }

        // Runs after onTextChanged, so it sees the flags already updated for this edit.
        @Override
        public void afterTextChanged(Editable s) {
            //验证下一步部分
            if (telCheckStatus && codeCheckStatus) {
                nextButton.setEnabled(true);
            }else {
                nextButton.setEnabled(false);
            }
        }
    };

    //监听验证码TEXT
    private TextWatcher messageCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
//验证码格式检查部分
            codeCheckStatus=s.length()>3;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Either field can enable or disable the button, since each watcher recomputes from
            // both flags.
            if (telCheckStatus && codeCheckStatus) {
                nextButton.setEnabled(true);
            }else {
                nextButton.setEnabled(false);
            }
        }
    };

}
