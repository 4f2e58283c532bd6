/*
 * Shows the phone-and-password login form and enables the login button only while both inputs pass
 * their checks. `onStart` fills the fields from a static phone number or from the "users"
 * preferences, computes both flags directly and then attaches the watchers. A valid login posts
 * credentials, device type and push channel id, and parses the returned user with a Gson `Date`
 * adapter. It then stores the user in `CoreConstant` and the preferences, starts the location
 * service and routes to the push target or the main navigation. `onDestroy` saves the typed text
 * into static fields for the next `onStart`.
 */
package com.privenix.dinergate.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.privenix.amap.service.SendLocationService;
import com.privenix.core.app.MainApplication;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.bean.UserBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.PushDispatchActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.utils.Check;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Type;
import java.util.Date;

public class LoginFragment extends BaseFragment {
    /**
     * Opened in `onStart`. The editor created there is the one `login`'s callback writes to, so
     * `login` relies on `onStart` having run.
     */
    private SharedPreferences loginSharedPreferences;
    private SharedPreferences.Editor loginSharedPreferenceEditor;
    @Bind(R.id.telEditText)
    EditText telEditText;
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    @Bind(R.id.loginButton)
    Button loginButton;
    /**
     * Both flags feed the same `telStatus && passStatus` test that decides whether the login
     * button is enabled.
     */
    private boolean telStatus=false;
    private boolean passStatus=false;
    private TextWatcher telTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the phone also clears the password. That `setText` fires `passTextWatcher`,
            // which sets `passStatus` to false, so login stays disabled.
            if (String.valueOf(s).trim().isEmpty()){
                passwordEditText.setText("");
            }
            telStatus = Check.telCheck(String.valueOf(s).trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (telStatus && passStatus) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };
    private TextWatcher passTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The password is trimmed before `Check.passCheck` here, but not in `onStart`'s
            // initial check.
            if (Check.passCheck(String.valueOf(s).trim())){
                passStatus=true;
            }else{
                passStatus=false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (telStatus && passStatus) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_login_main, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The file is named "users" and opened in private mode. Every stored login field below is
        // read from or written to this same file.
        loginSharedPreferences = getActivity().getSharedPreferences("users", MainApplication.MODE_PRIVATE);
        loginSharedPreferenceEditor = loginSharedPreferences.edit();
        // When no phone was kept in `AppConstant` from a previous `onDestroy`, the saved mobile
        // and password from preferences are used. Otherwise only the phone is restored, and the
        // password field keeps its current text.
        if (AppConstant.LOGIN_MOBILE.isEmpty()) {
            telEditText.setText(loginSharedPreferences.getString("mobile", ""));
            passwordEditText.setText(loginSharedPreferences.getString("password", ""));
        } else {
            telEditText.setText(AppConstant.LOGIN_MOBILE);
        }
        // Puts the cursor at the end of the restored text in both fields.
        telEditText.setSelection(telEditText.getText().length());
        passwordEditText.setSelection(passwordEditText.getText().length());
        // Checks the untrimmed text directly, because the watchers are not yet attached on the
        // first `onStart` and would not set these flags.
        if (Check.telCheck(String.valueOf(telEditText.getText()))){
            telStatus=true;
        }else{
            telStatus=false;
        }
        if (Check.passCheck(String.valueOf(passwordEditText.getText()))){
            passStatus=true;
        }else{
            passStatus=false;
        }
        if (telStatus && passStatus) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
        // Attached after the fields are filled, so the first `onStart`'s `setText` calls do not
        // trigger the password-clearing logic in `telTextWatcher`.
        telEditText.addTextChangedListener(telTextWatcher);
        passwordEditText.addTextChangedListener(passTextWatcher);
    }

    @Override
    public void onDestroy() {
        // Trimmed values are kept in static fields. `onStart` reads `LOGIN_MOBILE` back, so a
        // recreated fragment reopens with the last phone typed.
        AppConstant.LOGIN_MOBILE=String.valueOf(telEditText.getText()).trim();
        AppConstant.LOGIN_PASS=String.valueOf(passwordEditText.getText()).trim();
        super.onDestroy();
    }

    @OnClick({R.id.forgetPasswordTextView, R.id.loginButton})
    public void onClick(View view) {
        if (!AntiShake.check(view.getId())) {


            switch (view.getId()) {
                case R.id.forgetPasswordTextView:
                    Intent intent = new Intent(getActivity(), ForgetPassVerificationTelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.loginButton:
                    // Re-checks the phone on click using untrimmed text. An invalid phone makes
                    // the click do nothing, with no toast.
                    if (Check.telCheck(telEditText.getText().toString())) {
                        login();
                    }
                    break;
            }
        }
    }

    private void login() {
        // `deviceType` is always sent as "1". The `channelId` comes from
        // `MainApplication.getPushDeviceId()` and is also logged just below.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(AppUrl.login)
                .addParams("phone", String.valueOf(telEditText.getText()))
                .addParams("password", String.valueOf(passwordEditText.getText()))
                .addParams("deviceType", "1")
                .addParams("channelId", MainApplication.getPushDeviceId())
                .build();
        Logcat.e("channelId=" + MainApplication.getPushDeviceId());
        requestCall.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // The user left this screen before the answer came: no context to show it in.
                if (getActivity() == null) return;
                switch (response.getCode()) {
                    case "SUCCESS":
                        GsonBuilder builder = new GsonBuilder();
                        // Server dates arrive as numbers and are read with `getAsLong` as epoch
                        // milliseconds. A non-numeric value makes `getAsLong` throw.
                        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                            @Override
                            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                        Gson gson = builder.create();
                        // `response.getData()` is parsed into a `UserBean`, which becomes the
                        // app-wide logged-in user through `CoreConstant.loginUser`.
                        UserBean userBean = gson.fromJson(response.getData(), UserBean.class);
                        CoreConstant.loginUser = userBean;
                        loginSharedPreferenceEditor.putInt("id", userBean.getId());
                        loginSharedPreferenceEditor.putString("name", userBean.getName());
                        loginSharedPreferenceEditor.putInt("sex", userBean.getSex());
                        loginSharedPreferenceEditor.putString("imgUrl", userBean.getImgUrl());
                        loginSharedPreferenceEditor.putString("mobile", String.valueOf(userBean.getMobile()));
                        // The password is not kept (the token is), and one kept before is removed.
                        loginSharedPreferenceEditor.remove("password");
                        loginSharedPreferenceEditor.putString("updateUserId", userBean.getUpdateUserId());
                        loginSharedPreferenceEditor.putInt("isActivate", userBean.getIsActivate());
                        loginSharedPreferenceEditor.putInt("isApplying", userBean.getIsApplying());
                        loginSharedPreferenceEditor.putString("role", userBean.getRole());
                        loginSharedPreferenceEditor.putInt("delStatus", userBean.getDelStatus());
                        loginSharedPreferenceEditor.putString("token", userBean.getToken());
                        loginSharedPreferenceEditor.putString("channelId", userBean.getChannelId());
                        loginSharedPreferenceEditor.putInt("deviceType", userBean.getDeviceType());
                        // `commit` writes synchronously, so the saved token and user fields are on
                        // disk before the next screen starts.
                        loginSharedPreferenceEditor.commit();
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        setupLocationService();
                        // When the `PushDispatchActivity.IS_FORM_PUSH` flag is set, control goes
                        // to `PushDispatchActivity.go`, and the login host activity is not
                        // finished in this branch.
                        if (PushDispatchActivity.IS_FORM_PUSH) {
                            PushDispatchActivity.go(getContext());
                        } else {
                            Intent intent = new Intent(getActivity(), NavigationActivity.class);
                            startActivity(intent);
                            // Closes the hosting login activity through its static `instance`, so
                            // going back from navigation does not return to login.
                            LoginNavigationActivity.instance.finish();
                        }
                        break;
                    case "FAILURE":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

    private void setupLocationService() {
        // Starts `SendLocationService` using the fragment's context, right after a successful
        // login.
        getContext().startService(new Intent(getContext(), SendLocationService.class));
    }
}
