package com.privenix.dinergate.ui.main.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.AttendanceModule;
import com.privenix.server.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** The attendance tab's duty status and the clock on / off with photo and place. */
public class PunchTest extends AppTestCase {

    private User user;


    @Before
    public void setUp() throws Exception {
        // 全天可上班打卡，结果与测试运行的钟点无关
        server.attendance.onDutyTime = "00:00";
        server.attendance.offDutyTime = "23:59";
        user = signIn("张三", "13800000001", "2");
    }

    // A1
    @Test
    public void showsTodaysStatusAndTheButtonState() {
        long clocks = clocks();
        NavigationActivity nav = openAttendanceTab();
        assertEquals("00:00", text(nav, R.id.setOnWorkTime));
        assertEquals("23:59", text(nav, R.id.OffWorkTextView));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.customerLinearLayout).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.manageLinearLayout).getVisibility());
        // 员工没有“设置”入口
        assertEquals(View.GONE, tab(nav).findViewById(R.id.tv_right).getVisibility());

        AttendanceModule.Duty duty = server.attendance.onDuty(user.id, System.currentTimeMillis(), "39.9", "116.4",
                "东城区", "u", "u", "");
        click(nav.findViewById(R.id.taskTabRadioButton));
        click(nav.findViewById(R.id.attendanceTabRadioButton));
        waitUntil(() -> "点击下班".equals(text(nav, R.id.work_typeface)));
        assertEquals(duty.onTime, text(nav, R.id.actual_time_on_work));
        // 切回考勤页几次，走的仍是同一个时钟
        assertEquals(clocks + 1, clocks());
    }

    // A2
    @Test
    public void clocksOnDutyWithPhotoAndPlace() throws Exception {
        NavigationActivity nav = openAttendanceTab();
        Intent punchIntent = confirmInDialog(nav, "是否确定上班");
        assertEquals("onWork", punchIntent.getStringExtra("workState"));

        PunchCardActivity punch = punch(punchIntent);
        AttendanceModule.Duty duty = server.attendance.records.get(0);
        assertEquals(text(punch, R.id.locationTextView), duty.onAddress);
        assertEquals("39.9", duty.onLat);
        assertEquals("116.4", duty.onLng);
        assertNotNull(server.stored(duty.onImgUrl));
        assertNull(duty.offTime);
        assertEquals(0, shadowOf(punch).getResultCode());

        shadowOf(nav).receiveResult(punchIntent, shadowOf(punch).getResultCode(), shadowOf(punch).getResultIntent());
        waitUntil(() -> "点击下班".equals(text(nav, R.id.work_typeface)));
        assertEquals(duty.onTime, text(nav, R.id.actual_time_on_work));

        // 重新拍一张大照片：按大小缩小读入，上传后删掉的是重拍的那张
        PunchCardActivity again = Robolectric.buildActivity(PunchCardActivity.class, punchIntent).setup().get();
        takePhoto(again);
        File retaken = answerCamera(again, R.id.rl_right_toolbar, 1900, 1425);
        Field bitmap = PunchCardActivity.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        assertTrue(((Bitmap) bitmap.get(again)).getWidth() <= 1900 / 8);
        clickConfirm(again);
        waitUntil(() -> "今天已经上班打卡了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(retaken.exists());
    }

    // A3
    @Test
    public void clocksOffDutyWithPhotoAndPlace() throws Exception {
        server.attendance.onDuty(user.id, System.currentTimeMillis(), "39.9", "116.4", "东城区", "u", "u", "");
        NavigationActivity nav = openAttendanceTab("点击下班");
        Intent punchIntent = confirmInDialog(nav, "是否确定下班");
        assertEquals("offWork", punchIntent.getStringExtra("workState"));

        PunchCardActivity punch = punch(punchIntent);
        AttendanceModule.Duty duty = server.attendance.records.get(0);
        assertEquals(text(punch, R.id.locationTextView), duty.offAddress);
        assertNotNull(server.stored(duty.offImgUrl));
        assertEquals(1, shadowOf(punch).getResultCode());

        shadowOf(nav).receiveResult(punchIntent, shadowOf(punch).getResultCode(), shadowOf(punch).getResultIntent());
        waitUntil(() -> "已下班".equals(text(nav, R.id.work_typeface)));
        assertEquals(duty.offTime, text(nav, R.id.actual_time_off_work));
        // 已下班后点按钮不再打卡
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(nav.findViewById(R.id.status));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Past the off-duty time without a clock-on, the panel says so and takes no tap. */
    @Test
    public void noClockOnAfterOffDutyTime() {
        server.attendance.offDutyTime = "00:00";
        NavigationActivity nav = openAttendanceTab("不可点击上班");
        click(nav.findViewById(R.id.status));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The punch screen's own checks (photo, place) and the server refusing a second clock-in. */
    @Test
    public void punchNeedsPhotoAndPlaceAndOnlyOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchCardActivity.class)
                .putExtra("workState", "onWork").putExtra("sysDutyConfigId", "1");
        PunchCardActivity noFix = Robolectric.buildActivity(PunchCardActivity.class, intent).setup().get();
        click(noFix.findViewById(R.id.confirmPushCardButton));
        assertEquals("照片不能为空", ShadowToast.getTextOfLatestToast());
        takePhoto(noFix);
        click(noFix.findViewById(R.id.confirmPushCardButton));
        assertEquals("网络信号不好，请稍后重试", ShadowToast.getTextOfLatestToast());

        server.attendance.onDuty(user.id, System.currentTimeMillis(), "39.9", "116.4", "东城区", "u", "u", "");
        giveFix();
        PunchCardActivity again = Robolectric.buildActivity(PunchCardActivity.class, intent).setup().get();
        takePhoto(again);
        clickConfirm(again);
        waitUntil(() -> "今天已经上班打卡了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.confirmPushCardButton).isEnabled());
        assertEquals(1, server.attendance.records.size());
    }

    // ------------------------------------------------------------------ helpers

    static View tab(NavigationActivity nav) {
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttendanceFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no attendance tab");
    }

    private NavigationActivity openAttendanceTab() {
        return openAttendanceTab("点击上班");
    }

    private NavigationActivity openAttendanceTab(String state) {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(nav.findViewById(R.id.attendanceTabRadioButton));
        // 上班时间来自服务器的回答；按钮的字在回答前就是“点击上班”
        waitUntil(() -> !text(nav, R.id.setOnWorkTime).isEmpty() && state.equals(text(nav, R.id.work_typeface)));
        return nav;
    }

    /** Taps the status panel, checks the dialog's title and confirms: the punch screen it starts. */
    private static Intent confirmInDialog(NavigationActivity nav, String title) {
        click(nav.findViewById(R.id.status));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        click(dialog.findViewById(R.id.submit));
        Intent intent = shadowOf(nav).getNextStartedActivityForResult().intent;
        assertEquals(PunchCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(server.attendance.sysId), intent.getStringExtra("sysDutyConfigId"));
        return intent;
    }

    /** On the punch screen: the place from the phone's fix, a photo, confirm; waits until it closes. */
    private static PunchCardActivity punch(Intent intent) throws Exception {
        giveFix();
        PunchCardActivity punch = Robolectric.buildActivity(PunchCardActivity.class, intent).setup().get();
        takePhoto(punch);
        clickConfirm(punch);
        waitUntil(punch::isFinishing);
        return punch;
    }

    private static void clickConfirm(PunchCardActivity punch) {
        waitUntil(() -> !"定位中…".equals(text(punch, R.id.locationTextView)));
        click(punch.findViewById(R.id.confirmPushCardButton));
    }

    /** A fix of the GPS and the network provider, as the phone would have. */
    private static void giveFix() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
    }

    /** Taps the camera view and answers as the camera app does: a JPEG written to EXTRA_OUTPUT. */
    private static void takePhoto(PunchCardActivity punch) throws Exception {
        answerCamera(punch, R.id.cameraImageView, 40, 30);
    }

    /** Taps the button that starts the camera and answers with a photo of that size: the photo's file. */
    private static File answerCamera(PunchCardActivity punch, int button, int width, int height) throws Exception {
        click(punch.findViewById(button));
        Intent camera = shadowOf(punch).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(punch).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    /** The attendance tab's clock threads that are running. */
    private static long clocks() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof AttendanceFragment.TimeThread).count();
    }

    /** A tap, then the main looper idles (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
