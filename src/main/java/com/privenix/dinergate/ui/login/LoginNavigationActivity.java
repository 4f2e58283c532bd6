/*
 * Entry screen that requests location and storage permissions, then either sends a user with a
 * saved token straight on or shows a login/register tab switcher. Once permissions are granted,
 * the saved session in the "users" preferences decides the path. An empty token shows the tab
 * layout with a LoginFragment; anything else rebuilds the user into CoreConstant.loginUser and
 * leaves for the push detail or the main navigation screen. The radio group's listener swaps the
 * fragment in the frame and restyles the tabs. The back button, shown only on the register tab,
 * reads the shared AppConstant.REGISTER_STATUS string to choose between the login tab and the
 * phone-verification step.
 */
package com.privenix.dinergate.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.privenix.amap.service.SendLocationService;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.PermissionListener;
import com.privenix.core.bean.UserBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.PushDispatchActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.spring.stepcounter.simplestepcounter.service.StepService;

import java.util.List;

public class LoginNavigationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.loginRadioButton)
    RadioButton loginRadioButton;
    @Bind(R.id.registerRadioButton)
    RadioButton registerRadioButton;
    @Bind(R.id.selectionRadioGroup)
    RadioGroup selectionRadioGroup;
    @Bind(R.id.backButton)
    public Button backButton;

    /**
     * Opened in onGranted; stays null until permissions are granted.
     */
    private SharedPreferences loginSharedPreferences;
    /**
     * Last fragment put in the frame; each swap creates a new instance rather than reusing one.
     */
    private Fragment tempFragment;

    /**
     * Set to this activity only on the login/register path, and public static so code outside this
     * class can reach it; nothing here clears it.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The welcome layout stays on screen while the permission request is pending; the tab
        // layout is set only inside onGranted.
        setContentViewWithoutButterKnife(R.layout.activity_welcome);

        requestRunTimePermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // Both background services start on every granted launch, before the login
                        // check, so they run whether or not a session exists.
                        startService(new Intent(LoginNavigationActivity.this, SendLocationService.class));
                        startService(new Intent(LoginNavigationActivity.this, StepService.class));
                        loginSharedPreferences = getSharedPreferences("users", Context.MODE_PRIVATE);
                        // A missing token reads as the empty default, so first launches and
                        // logged-out users take the login branch.
                        if (loginSharedPreferences.getString("token", "").equals("")) {
                            // The bound fields are used right below, so this call must leave
                            // selectionRadioGroup and backButton filled.
                            setContentView(R.layout.login_navigation);
                            instance = LoginNavigationActivity.this;
                            setDefaultFragment();
                            // Registered after the default fragment is placed; from here on each
                            // tab change swaps the fragment.
                            selectionRadioGroup.setOnCheckedChangeListener(LoginNavigationActivity.this);   //设置监听
                            // The login tab is shown first and has no earlier step, so the back
                            // button starts hidden.
                            backButton.setVisibility(View.GONE);
                        } else {
                            // Rebuilds the saved user field by field; any missing key falls back
                            // to -1 for numbers or an empty string for text.
                            UserBean loginUser = new UserBean();
                            loginUser.setId(loginSharedPreferences.getInt("id", -1));
                            loginUser.setName(loginSharedPreferences.getString("name", ""));
                            loginUser.setSex(loginSharedPreferences.getInt("sex", -1));
                            loginUser.setImgUrl(loginSharedPreferences.getString("imgUrl", ""));
                            loginUser.setMobile(loginSharedPreferences.getString("mobile", ""));
                            loginUser.setPassword(loginSharedPreferences.getString("password", ""));
                            loginUser.setUpdateUserId(loginSharedPreferences.getString("updateUserId", ""));
                            loginUser.setIsActivate(loginSharedPreferences.getInt("isActivate", -1));
                            loginUser.setIsApplying(loginSharedPreferences.getInt("isApplying", -1));
                            loginUser.setRole(loginSharedPreferences.getString("role", ""));
                            loginUser.setDelStatus(loginSharedPreferences.getInt("delStatus", -1));
                            loginUser.setToken(loginSharedPreferences.getString("token", ""));
                            loginUser.setChannelId(loginSharedPreferences.getString("channelId", ""));
                            loginUser.setDeviceType(loginSharedPreferences.getInt("deviceType", -1));

                            // Published through the shared static before either path below leaves
                            // this screen.
                            CoreConstant.loginUser = loginUser;
                            // 由推送启动时打开推送的详情（go 会关闭本页面）
                            if (PushDispatchActivity.IS_FORM_PUSH) {
                                PushDispatchActivity.go(LoginNavigationActivity.this);
                                return;
                            }
                            // finish removes this screen, so Back from the main screen does not
                            // land on it.
                            Intent intent = new Intent(LoginNavigationActivity.this, NavigationActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // Each denied permission adds its name with a leading comma, and
                        // substring(1) drops the first comma, so with both denied the toast reads
                        // "您的位置权限,存储权限" followed by the retry text.
                        String permissionName = "";
                        for (String permission : deniedPermission) {
                            switch (permission){
                                case Manifest.permission.ACCESS_COARSE_LOCATION:
                                    permissionName += ",您的位置权限";
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    permissionName += ",存储权限";
                                    break;
                            }
                        }
                        permissionName = permissionName.substring(1, permissionName.length()) + "被拒绝了,请授予权限后重试!";
                        Toast.makeText(LoginNavigationActivity.this, permissionName, Toast.LENGTH_LONG).show();
                        // Without the permissions the activity closes instead of continuing.
                        finish();
                    }
                });
    }

    /**
     * 设置默认显示的Fragment
     */
    private void setDefaultFragment() {
        // Shows LoginFragment in the frame at startup, before the radio group listener exists.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        tempFragment = new LoginFragment();
        transaction.replace(R.id.loginNavigationFrameLayout, tempFragment).commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the two tab ids swap fragments; any other id commits an empty transaction.
        switch (checkedId) {
            case R.id.loginRadioButton:
                tempFragment = new LoginFragment();
                transaction.replace(R.id.loginNavigationFrameLayout, tempFragment);

                // Tab styling is set by hand: the checked tab gets the checked colors and the
                // other tab the unchecked ones.
                loginRadioButton.setTextColor(getResources().getColor(R.color.login_navigation_checked_text_color));
                loginRadioButton.setBackgroundColor(getResources().getColor(R.color.login_navigation_checked_background));
                registerRadioButton.setTextColor(getResources().getColor(R.color.login_navigation_unchecked_text_color));
                registerRadioButton.setBackgroundColor(getResources().getColor(R.color.login_navigation_unchecked_background));

                backButton.setVisibility(View.GONE);
                break;
            case R.id.registerRadioButton:
                tempFragment = new RegisterVerificationTelFragment();
                transaction.replace(R.id.loginNavigationFrameLayout, tempFragment);

                registerRadioButton.setTextColor(getResources().getColor(R.color.login_navigation_checked_text_color));
                registerRadioButton.setBackgroundColor(getResources().getColor(R.color.login_navigation_checked_background));
                loginRadioButton.setTextColor(getResources().getColor(R.color.login_navigation_unchecked_text_color));
                loginRadioButton.setBackgroundColor(getResources().getColor(R.color.login_navigation_unchecked_background));

                // The back button appears only on the register tab, where it leads back through
                // the register steps or to login.
                backButton.setVisibility(View.VISIBLE);
                break;
        }
        /*
         * 调用FragmentTransaction.commitAllowingStateLoss()提交事务（注册成功的回答可能在页面停止后才到，
         * 这时也要切回登录页）。
         */
        transaction.commitAllowingStateLoss();

    }

    @OnClick({R.id.backButton})
    public void onClick(View view) {
        // The handler is skipped whenever AntiShake.check returns true for this view id.
        if (!AntiShake.check(view.getId())) {           //防止连续点击
            switch (view.getId()) {
                case R.id.backButton:
                    if (AppConstant.REGISTER_STATUS.equals("verificationTel")) {            //从验证手机号码的fragment点击转跳到登录的fragment
                        // Checking the login tab fires onCheckedChanged, which swaps in
                        // LoginFragment, restyles the tabs and hides this button.
                        loginRadioButton.setChecked(true);
                    } else {                                                                    //从其他注册步骤返回到验证手机号码的fragment
                        // The register tab stays checked, so the button stays visible;
                        // REGISTER_STATUS is reset so the next press goes to login.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        tempFragment = new RegisterVerificationTelFragment();
                        transaction.replace(R.id.loginNavigationFrameLayout, tempFragment).commit();
                        AppConstant.REGISTER_STATUS = "verificationTel";
                    }

                    break;
            }
        }
    }
}
