package com.privenix.dinergate.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppCallBackTest extends AppTestCase {

    // L5 服务器回答 TOKEN（账号在其他设备登录）时退出登录
    @Test
    public void tokenAnswerSignsOut() {
        User user = signIn("冯五", "13800000004", "1");
        SharedPreferences users = RuntimeEnvironment.getApplication().getSharedPreferences("users", Context.MODE_PRIVATE);
        users.edit().putString("token", user.token).commit();
        user.token = "token-of-another-device";

        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitUntil(activity::isFinishing);
        assertEquals("", users.getString("token", null));
        assertEquals("未找到该用户或您的账号在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
