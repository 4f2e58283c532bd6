package com.privenix.dinergate.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.UserModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ForgetPassTest extends AppTestCase {

    // L4 忘记密码：手机号、姓名、短信验证码，再输两次新密码；两个页面都关闭
    @Test
    public void resetForgottenPassword() {
        server.addUser("郑九", "13800000003", "abc1234", "2");
        LoginNavigationActivity login = Robolectric.buildActivity(LoginNavigationActivity.class).setup().get();
        login.findViewById(R.id.forgetPasswordTextView).performClick();
        ActivityController<ForgetPassVerificationTelActivity> verifyScreen = Robolectric.buildActivity(
                ForgetPassVerificationTelActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ForgetPassVerificationTelActivity verify = verifyScreen.get();
        ((EditText) verify.findViewById(R.id.telEditText)).setText("13800000003");
        ((EditText) verify.findViewById(R.id.nameEditText)).setText("郑九");
        verify.findViewById(R.id.getMessageCodeButton).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.messageCodeEditText))
                .setText(server.accounts.code("13800000003", UserModule.FORGET_PASSWORD));
        verify.findViewById(R.id.nextButton).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
        assertEquals(ForgetPassResetPassActivity.class.getName(), next[0].getComponent().getClassName());

        ForgetPassResetPassActivity reset = Robolectric.buildActivity(ForgetPassResetPassActivity.class, next[0]).setup().get();
        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("xyz7890");
        ((EditText) reset.findViewById(R.id.passwordAgainEditText)).setText("xyz7890");
        reset.findViewById(R.id.submitButton).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz7890", server.userByMobile("13800000003").password);
        assertTrue(verify.isFinishing());
        // the code button's countdown must not outlive the closed screen
        verifyScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
