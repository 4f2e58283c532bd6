package com.privenix.dinergate.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.ui.main.people.PeopleTestCase;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The mine tab and the screens it opens (M1-M7), and their refusals of a wrong field. */
public class MineMainFragmentTest extends PeopleTestCase {

    private NavigationActivity nav;

    private void openMineTab(User me) throws Exception {
        openOnTab(4);
        nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitUntil(() -> me.name.equals(text(R.id.me_tv_name)));
    }

    private String text(int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    // M1 see my profile (also kept in the "mine" preferences for offline use)
    @Test
    public void seeMyProfile() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        me.sex = 1;
        openMineTab(me);

        assertEquals(Arrays.asList("王经理", "女", "138****5678", "管理员"), Arrays.asList(
                text(R.id.me_tv_name), text(R.id.me_tv_sex), text(R.id.me_tv_tel), text(R.id.me_tv_type)));
        SharedPreferences mine = RuntimeEnvironment.getApplication().getSharedPreferences("mine", Context.MODE_PRIVATE);
        assertEquals(me.id, mine.getInt("userId", 0));
        assertEquals("13812345678", mine.getString("mobile", ""));
    }

    // M2 change my head picture: camera or gallery, then crop, then upload
    @Test
    public void changeHeadPicture() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        openMineTab(me);

        nav.findViewById(R.id.me_rl_portrait).performClick();
        clickInDialog(R.id.camera_tv);
        IntentForResult camera = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(nav).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri shot = shadowOf(nav).getNextStartedActivityForResult().intent.getData();
        assertEquals("file", shot.getScheme());
        assertTrue(shot.getPath().matches(".*/DCIM/dinergate/\\d+\\.jpg"));

        pastAntiShake();
        nav.findViewById(R.id.me_rl_portrait).performClick();
        clickInDialog(R.id.photo_tv);
        IntentForResult gallery = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(nav).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(nav).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        File cut = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "dinergate/cut");
        assertEquals(1, cut.list().length);
        // 上传、换头像之后，裁剪的临时文件删掉，头像换成圆形的裁剪图
        waitUntil(() -> cut.list().length == 0);

        assertTrue(server.stored(me.imgUrl).length > 0);
        Drawable portrait = ((ImageView) nav.findViewById(R.id.me_iv_portrait)).getDrawable();
        assertEquals(300, ((BitmapDrawable) portrait).getBitmap().getWidth());
    }


    // M3 change my name
    @Test
    public void changeMyName() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        openMineTab(me);

        nav.findViewById(R.id.me_rl_name).performClick();
        IntentForResult request = shadowOf(nav).getNextStartedActivityForResult();
        MineModifyNameActivity modify = Robolectric.buildActivity(MineModifyNameActivity.class, request.intent).setup().get();
        EditText name = modify.findViewById(R.id.modify_name_tv_name);
        assertEquals("王经理", name.getText().toString());
        name.setText("王小明");
        modify.findViewById(R.id.rl_right_toolbar).performClick();
        assertTrue(modify.isFinishing());
        assertEquals(10, shadowOf(modify).getResultCode());

        waitUntil(() -> "王小明".equals(me.name));
        shadowOf(nav).receiveResult(request.intent, 10, shadowOf(modify).getResultIntent());
        assertEquals("王小明", text(R.id.me_tv_name));
    }

    // M4 change my sex
    @Test
    public void changeMySex() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        openMineTab(me);

        nav.findViewById(R.id.me_rl_sex).performClick();
        pick(1);
        assertEquals("女", text(R.id.me_tv_sex));
        waitUntil(() -> me.sex == 1);
    }

    // M7 log out: the stored password and token and the signed-in user are forgotten, and the login screen opens
    @Test
    public void logOut() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        SharedPreferences users = RuntimeEnvironment.getApplication().getSharedPreferences("users", Context.MODE_PRIVATE);
        users.edit().putString("password", "abc1234").putString("token", me.token).commit();
        openMineTab(me);

        nav.findViewById(R.id.me_bt_exit).performClick();

        assertEquals(LoginNavigationActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nav.isFinishing());
        assertEquals(Arrays.asList("", ""), Arrays.asList(users.getString("password", null), users.getString("token", null)));
        assertNull(CoreConstant.loginUser);
    }

    // M5 change my password
    @Test
    public void changeMyPassword() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        openMineTab(me);

        nav.findViewById(R.id.me_rl_renew_pass).performClick();
        MineModifyPassActivity modify = Robolectric.buildActivity(MineModifyPassActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup().get();
        type(modify, R.id.modify_pass_et_pass, "abc1234");
        type(modify, R.id.modify_pass_et_new_pass, "xyz5678");
        type(modify, R.id.modify_pass_et_renew_pass, "xyz5678");
        modify.findViewById(R.id.rl_right_toolbar).performClick();
        waitUntil(modify::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz5678", me.password);
    }

    // M6 bind a new phone number with the SMS code sent to it
    @Test
    public void bindNewPhone() throws Exception {
        User me = signIn("王经理", "13812345678", "1");
        openMineTab(me);

        nav.findViewById(R.id.me_rl_tel).performClick();
        IntentForResult request = shadowOf(nav).getNextStartedActivityForResult();
        ActivityController<MineBindTelActivity> bindScreen = Robolectric.buildActivity(MineBindTelActivity.class, request.intent).setup();
        MineBindTelActivity bind = bindScreen.get();
        type(bind, R.id.bind_tel_et_tel, "13987654321");
        bind.findViewById(R.id.bind_tel_bt_getcode).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView getCode = bind.findViewById(R.id.bind_tel_bt_getcode);
        assertTrue(getCode.getText().toString().matches("6\\ds后重新获取") && !getCode.isClickable());
        type(bind, R.id.bind_tel_et_code, server.accounts.code("13987654321", "USER_BINDING_MOBILE"));
        bind.findViewById(R.id.rl_right_toolbar).performClick();
        waitUntil(bind::isFinishing);

        assertEquals("13987654321", me.mobile);
        assertEquals(20, shadowOf(bind).getResultCode());
        shadowOf(nav).receiveResult(request.intent, 20, shadowOf(bind).getResultIntent());
        assertEquals("139****4321", text(R.id.me_tv_tel));
        // the code button's countdown must not outlive the closed screen
        bindScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Issue 8: the password and phone screens refuse an empty or wrong field, on the screen or from the server
    @Test
    public void passwordAndPhoneScreensRefuseWrongOrEmptyFields() {
        User me = signIn("王经理", "13812345678", "1");
        server.addUser("李四", "13900000002", "abc1234", "2");

        MineModifyPassActivity pass = Robolectric.buildActivity(MineModifyPassActivity.class).setup().get();
        assertEquals("原密码不能为空", confirm(pass));
        type(pass, R.id.modify_pass_et_pass, "abc1234");
        type(pass, R.id.modify_pass_et_new_pass, "new 12");
        assertEquals("新密码格式错误", confirm(pass));
        type(pass, R.id.modify_pass_et_new_pass, "xyz5678");
        type(pass, R.id.modify_pass_et_renew_pass, "xyz5679");
        assertEquals("两次密码不一致", confirm(pass));
        type(pass, R.id.modify_pass_et_pass, "wrong12");
        type(pass, R.id.modify_pass_et_renew_pass, "xyz5678");
        confirm(pass);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pass.isFinishing());
        assertEquals("abc1234", me.password);

        MineBindTelActivity bind = Robolectric.buildActivity(MineBindTelActivity.class).setup().get();
        View getCode = bind.findViewById(R.id.bind_tel_bt_getcode);
        getCode.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_tel_et_tel, "1398765432");
        assertEquals("手机号格式错误", confirm(bind));
        type(bind, R.id.bind_tel_et_tel, "13900000002");
        getCode.performClick();
        waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.bind_tel_et_tel, "13987654321");
        assertEquals("验证码不能为空", confirm(bind));
        type(bind, R.id.bind_tel_et_code, "000000");
        confirm(bind);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("13812345678", me.mobile);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the title bar's 确定 (past its 500 ms guard) and answers the toast it shows. */
    private static String confirm(Activity activity) {
        pastAntiShake();
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
