package com.privenix.dinergate.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.User;
import com.privenix.server.UserModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestCase {

    // L3 注册：手机号、短信验证码，再填姓名和密码；第一个账号是超级管理员，之后的是加入申请
    @Test
    public void registerWithSmsCode() {
        LoginNavigationActivity activity = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        register(activity, "13800000011", "吴一");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        User admin = server.userByMobile("13800000011");
        assertEquals("吴一", admin.name);
        assertEquals("abc1234", admin.password);
        assertEquals("0", admin.role);
        assertEquals(0, admin.isApplying);
        assertTrue(((RadioButton) activity.findViewById(R.id.loginRadioButton)).isChecked());

        register(activity, "13800000012", "吴二");
        assertEquals("注册成功，请等待管理员审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.userByMobile("13800000012").isApplying);
    }

    // L3 答复到来之前离开这一步（切到登录页，或按 Home 再回来）：不崩溃，注册照常进行
    @Test
    public void leavingAStepBeforeItsAnswer() {
        ActivityController<LoginNavigationActivity> controller = Robolectric.buildActivity(LoginNavigationActivity.class).setup();
        LoginNavigationActivity activity = controller.get();
        typeCode(activity, "13800000013");
        activity.findViewById(R.id.nextButton).performClick();
        leave(activity);
        typeCode(activity, "13800000013");
        activity.findViewById(R.id.nextButton).performClick();
        controller.pause().stop();
        waitUntil(() -> true);
        controller.restart().start().resume();
        setPassword(activity, "吴三");
        leave(activity);
        assertEquals("吴三", server.userByMobile("13800000013").name);
    }

    private static void leave(LoginNavigationActivity activity) {
        activity.findViewById(R.id.loginRadioButton).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        waitUntil(() -> true);
    }

    private static void typeCode(LoginNavigationActivity activity, String phone) {
        activity.findViewById(R.id.registerRadioButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.telEditText)).setText(phone);
        activity.findViewById(R.id.getMessageCodeButton).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.messageCodeEditText)).setText(server.accounts.code(phone, UserModule.REGISTER));
    }

    private static void setPassword(LoginNavigationActivity activity, String name) {
        waitUntil(() -> activity.findViewById(R.id.registerButton) != null);
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("abc1234");
        ((EditText) activity.findViewById(R.id.passwordAgainEditText)).setText("abc1234");
        activity.findViewById(R.id.registerButton).performClick();
    }

    private static void register(LoginNavigationActivity activity, String phone, String name) {
        typeCode(activity, phone);
        activity.findViewById(R.id.nextButton).performClick();
        setPassword(activity, name);
        waitUntil(() -> activity.findViewById(R.id.loginButton) != null);
    }
}
