package com.privenix.dinergate.ui.login;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.privenix.amap.service.SendLocationService;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.main.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginNavigationActivityTest extends AppTestCase {

    // L1 启动：先申请权限，同意后显示登录/注册标签；有保存的登录状态时直接进入主页面
    @Test
    public void startAsksPermissionsThenShowsTabsOrSavedSession() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE);
        LoginNavigationActivity activity = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(activity.findViewById(R.id.selectionRadioGroup));

        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SendLocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(((RadioButton) activity.findViewById(R.id.loginRadioButton)).isChecked());
        assertNotNull(activity.findViewById(R.id.registerRadioButton));
        assertNotNull(activity.findViewById(R.id.loginButton));
        assertEquals(View.GONE, activity.findViewById(R.id.backButton).getVisibility());

        // 保存过登录状态：不显示登录页，直接进入主页面
        app.getSharedPreferences("users", Context.MODE_PRIVATE).edit().putInt("id", 7).putString("name", "张三")
                .putString("role", "1").putString("token", "t-saved").commit();
        LoginNavigationActivity saved = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.isFinishing());
        assertEquals(7, CoreConstant.loginUser.getId());
        assertEquals("1", CoreConstant.loginUser.getRole());
        assertEquals("t-saved", CoreConstant.loginUser.getToken());
    }

    // 入口页面自身的检查：手机号格式与密码长度决定登录按钮、两次密码不一致、拒绝权限
    @Test
    public void entryScreensOwnChecks() {
        LoginNavigationActivity activity = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        EditText tel = activity.findViewById(R.id.telEditText);
        EditText password = activity.findViewById(R.id.passwordEditText);
        View loginButton = activity.findViewById(R.id.loginButton);
        tel.setText("1380000000");
        password.setText("abc1234");
        assertFalse(loginButton.isEnabled());
        tel.setText("13800000001");
        password.setText("abc1234");
        assertTrue(loginButton.isEnabled());
        password.setText("abc12");
        assertFalse(loginButton.isEnabled());

        server.addUser("钱一", "13800000001", "abc1234", "2");
        AppConstant.FORGET_PASS_MOBILE = "13800000001";
        ForgetPassResetPassActivity reset = Robolectric.buildActivity(ForgetPassResetPassActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("xyz7890");
        ((EditText) reset.findViewById(R.id.passwordAgainEditText)).setText("xyz7891");
        reset.findViewById(R.id.submitButton).performClick();
        assertEquals("两次输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        // 拒绝存储权限：提示后关闭启动页
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        LoginNavigationActivity denied = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals("存储权限被拒绝了,请授予权限后重试!", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }
}
