package com.privenix.dinergate.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginFragmentTest extends AppTestCase {

    // L2 手机号加密码登录：进入主页面，登录用户保存到本地
    @Test
    public void loginWithPhoneAndPassword() {
        User user = server.addUser("李四", "13800000002", "abc1234", "1");
        LoginNavigationActivity activity = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.telEditText)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("abc1234");
        activity.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> CoreConstant.loginUser != null);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(user.id, CoreConstant.loginUser.getId());
        SharedPreferences users = activity.getSharedPreferences("users", Context.MODE_PRIVATE);
        assertEquals(user.token, users.getString("token", ""));
        assertEquals("1", users.getString("role", ""));
        assertEquals("13800000002", users.getString("mobile", ""));
        assertFalse(users.contains("password"));
    }

    // L2 登录的回答到来之前切到注册页：不崩溃，仍在注册页
    @Test
    public void leavingBeforeTheAnswer() {
        server.addUser("李四", "13800000002", "abc1234", "1");
        LoginNavigationActivity activity = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.telEditText)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("abc1234");
        activity.findViewById(R.id.loginButton).performClick();
        activity.findViewById(R.id.registerRadioButton).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> true);
        assertNotNull(activity.findViewById(R.id.getMessageCodeButton));
    }
}
