/*
 * Register step that collects a name and a password typed twice, then posts them to the register
 * endpoint along with the phone number and SMS code kept in AppConstant. Three text watchers each
 * keep one validity flag and enable the register button only when all three hold. onStart applies
 * the same rule and marks REGISTER_STATUS as "setPassword", so the host's back button returns to
 * phone verification. The tab buttons and the back button live in the host activity, so onAttach
 * looks them up through its window. A successful reply uses them to switch the host back to the
 * login tab with a fresh LoginFragment.
 */
package com.privenix.dinergate.ui.login;

import android.app.Activity;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.core.app.MainApplication;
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
 * 注册页面：设置姓名和密码
 */
public class RegisterSetPasswordFragment extends BaseFragment {
    @Bind(R.id.nameEditText)
    EditText nameEditText;                          //姓名
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;                      //密码
    @Bind(R.id.passwordAgainEditText)
    EditText passwordAgainEditText;                 //确认密码
    @Bind(R.id.registerButton)
    Button registerButton;                          //注册

    /**
     * Views owned by the host activity and found in onAttach; each is null if the host lacks that
     * id.
     */
    private Button backButton;
    private RadioButton registerRadioButton;
    private RadioButton loginRadioButton;

    /**
     * Each flag is written only by its own field's watcher and starts false, so the button starts
     * disabled.
     */
    private boolean nameCheckStatus = false;                 //判断输入姓名
    private boolean passCheckStatus = false;                 //判断输入密码
    private boolean passAgainCheckStatus = false;            //判断输入再次密码
    private View rootView;
    private Fragment tempFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.login_register_set_password, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks this step for the host's back button, which then returns to the phone-verification
        // fragment.
        AppConstant.REGISTER_STATUS = "setPassword";
        if (passCheckStatus && passAgainCheckStatus && nameCheckStatus) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
        // From here on, each edit updates its field's flag and re-evaluates the button.
        nameEditText.addTextChangedListener(nameTextWatcher);
        passwordEditText.addTextChangedListener(passTextWatcher);
        passwordAgainEditText.addTextChangedListener(passAgainTextWatcher);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The decor view covers the whole activity window, so ids from the host's layout resolve
        // here.
        rootView = activity.getWindow().getDecorView();

        backButton = (Button) rootView.findViewById(R.id.backButton);
        loginRadioButton = (RadioButton) rootView.findViewById(R.id.loginRadioButton);
        registerRadioButton = (RadioButton) rootView.findViewById(R.id.registerRadioButton);
    }

    @OnClick({R.id.registerButton})
    public void onClick(View view) {
        // 防止连续点击
        if (!AntiShake.check(view.getId())) {
            switch (view.getId()) {
                case R.id.registerButton:
                    // Compares the raw, untrimmed texts; the watchers only checked each password's
                    // format, not that the two match.
                    if (!passwordEditText.getText().toString().equals(passwordAgainEditText.getText().toString())) {
                        Toast.makeText(getActivity(), "两次输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        register();
                    }
                    break;
            }
        }
    }

    /**
     * 发送注册请求
     */
    private void register() {
        SmsBizType smsBizType = new SmsBizType();

        // Phone and code come from AppConstant, so the earlier verification step must have filled
        // them; deviceType is always sent as "1".
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(AppUrl.register)
                .addParams("phone", AppConstant.REGISTER_MOBILE)
                .addParams("password", String.valueOf(passwordEditText.getText()))
                .addParams("code", AppConstant.REGISTER_CODE)
                .addParams("smsBizType", smsBizType.getRegister())
                .addParams("name", String.valueOf(nameEditText.getText()))
                .addParams("channelId", MainApplication.getPushDeviceId())
                .addParams("deviceType", "1")
                .build();
        // The callback is built with the host activity, cast from the fragment's context.
        requestCall.execute(new AppCallBack((Activity) getContext()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                // The user left this screen before the answer came: no context to show it in.
                if (getActivity() == null) return;
                // Only SUCCESS and FAILURE codes are handled; any other code does nothing after
                // the base callback.
                switch (response.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();

                        // Checking the login tab also runs the host's onCheckedChanged; the
                        // styling and fragment swap below bring the host to the same login state.
                        loginRadioButton.setChecked(true);
                        loginRadioButton.setTextColor(getActivity().getResources().getColor(R.color.login_navigation_checked_text_color));
                        loginRadioButton.setBackgroundColor(getActivity().getResources().getColor(R.color.login_navigation_checked_background));
                        registerRadioButton.setTextColor(getActivity().getResources().getColor(R.color.login_navigation_unchecked_text_color));
                        registerRadioButton.setBackgroundColor(getActivity().getResources().getColor(R.color.login_navigation_unchecked_background));
                        // Login has no earlier step, so the host's back button is hidden.
                        backButton.setVisibility(View.GONE);

                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        tempFragment = new LoginFragment();
                        transaction.replace(R.id.loginNavigationFrameLayout, tempFragment);
                        // The answer may come after the user left the app (activity stopped).
                        transaction.commitAllowingStateLoss();
                        break;
                    case "FAILURE":
                        // The server message is shown and logged; the fields keep their input so
                        // the user can retry.
                        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Validates the trimmed name on each change and re-evaluates the button after the edit.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            nameCheckStatus = Check.nameCheck(String.valueOf(s).trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passCheckStatus && passAgainCheckStatus && nameCheckStatus) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    };

    /**
     * Checks the trimmed first password with Check.passCheck; a valid name and password with an
     * empty confirmation still leave the button disabled.
     */
    private TextWatcher passTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passCheckStatus = Check.passCheck(String.valueOf(s).trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passCheckStatus && passAgainCheckStatus && nameCheckStatus) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    };

    /**
     * The confirmation gets the same format check as the password; whether the two match is
     * checked only when register is tapped.
     */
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
            if (passCheckStatus && passAgainCheckStatus && nameCheckStatus) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    };
}
