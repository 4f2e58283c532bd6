package com.privenix.dinergate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushDispatchActivityTest extends AppTestCase {

    // L7 推送消息打开对应任务；未登录时先登录，登录后再打开
    @Test
    public void pushOpensItsTaskThroughTheLoginWhenSignedOut() {
        server.addUser("褚三", "13800000007", "abc1234", "1");
        LoginNavigationActivity login = Robolectric.buildActivity(LoginNavigationActivity.class, toLogin(push(12))).setup().get();
        ((EditText) login.findViewById(R.id.telEditText)).setText("13800000007");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("abc1234");
        login.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> CoreConstant.loginUser != null);
        assertOpensTask(shadowOf(login).getNextStartedActivity(), "12");
        assertTrue(login.isFinishing());

        // 已登录：直接打开任务详情
        assertOpensTask(push(13), "13");

        // 进程重启后点推送（本地保存着登录状态）：自动登录后打开任务详情
        CoreConstant.loginUser = null;
        LoginNavigationActivity autoLogin = Robolectric.buildActivity(LoginNavigationActivity.class, toLogin(push(14))).setup().get();
        assertOpensTask(shadowOf(autoLogin).getNextStartedActivity(), "14");
        assertTrue(autoLogin.isFinishing());
    }

    // L7 没有附加参数（extraMap）的推送：什么都不打开，页面照常关闭
    @Test
    public void pushWithoutExtraMapOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDispatchActivity.class);
        PushDispatchActivity activity = Robolectric.buildActivity(PushDispatchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps a push for the task; answers the screen PushDispatchActivity started. */
    private static Intent push(int taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDispatchActivity.class);
        intent.putExtra("title", "新任务");
        intent.putExtra("summary", "您有一个新任务");
        intent.putExtra("extraMap", "{\"taskId\":" + taskId + "}");
        PushDispatchActivity activity = Robolectric.buildActivity(PushDispatchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent toLogin(Intent intent) {
        assertEquals(LoginNavigationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertOpensTask(Intent intent, String taskId) {
        assertEquals(OtherTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(taskId, intent.getStringExtra("taskId"));
    }
}
