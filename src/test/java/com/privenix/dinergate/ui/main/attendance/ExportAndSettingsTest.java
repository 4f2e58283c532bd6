package com.privenix.dinergate.ui.main.attendance;

import static com.privenix.dinergate.ui.main.attendance.RecordsTest.click;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.day;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.open;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.openTab;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.pickRange;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.punch;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.rows;
import static com.privenix.dinergate.ui.main.attendance.RecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** E-mail exports of the records and the company's on/off-duty times. */
public class ExportAndSettingsTest extends AppTestCase {

    @Before
    public void setUp() throws Exception {
        AttendanceFragment.QUERY_FlAG = AttendanceFragment.QUERY_FLAG_MANAGE;
        server.attendance.offDutyTime = "23:59";
        signIn("老板", "13800000000", "0");
    }

    // A9
    @Test
    public void exportsRecordsByEmail() throws Exception {
        User li = server.addUser("李四", "13800000002", "abc1234", "2");
        li.createTime = RecordsTest.at(5, "08:00");
        punch(li, 2, "09:00", "23:00");
        NavigationActivity nav = openTab();

        Activity missed = open(nav, R.id.manageNotworkRelativeLayout);
        PullToRefreshListView list = missed.findViewById(R.id.PullToRefreshListView);
        waitUntil(() -> rows(list) == 4);
        pickRange(missed, day(3), day(1));
        waitUntil(() -> rows(list) == 2);
        Intent intent = export(missed);
        assertEquals(DeriveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("mold"));
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("李四," + day(1) + ",李四," + day(3), rowsOf(mail(intent, "boss@example.com", 1), "未上班/未下班记录"));

        Activity punches = open(nav, R.id.manageOnOffWorkRelativeLayout);
        waitUntil(() -> rows(punches.findViewById(R.id.onOffWorkListview)) == 1);
        intent = export(punches);
        assertEquals(OnAndOffDutyRecordActivity.class.getName(), intent.getComponent().getClassName());
        String rows = rowsOf(mail(intent, "boss@example.com", 2), "上班/下班记录");
        assertTrue(rows, rows.startsWith(day(2) + ",李四,09:00,东城区,23:00,东城区"));
    }

    // A10
    @Test
    public void managerSetsOnAndOffDutyTimes() throws Exception {
        NavigationActivity nav = openTab();
        click(PunchTest.tab(nav).findViewById(R.id.rl_right_toolbar));
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(ManageSetActivity.class.getName(), intent.getComponent().getClassName());
        Activity set = Robolectric.buildActivity(ManageSetActivity.class, intent).setup().get();
        waitUntil(() -> "23:59".equals(text(set, R.id.OffWorkTimeTextView)));
        assertEquals("09:00", text(set, R.id.OnWorkTimeTextView));

        pickTime(set, R.id.OnWorkTimeRelativeLayout, 8, 30);
        pickTime(set, R.id.OffWorkTimeRelativeLayout, 17, 30);
        assertEquals("08:30", text(set, R.id.OnWorkTimeTextView));
        click(set.findViewById(R.id.rl_right_toolbar));
        waitUntil(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("08:30", server.attendance.onDutyTime);
        assertEquals("17:30", server.attendance.offDutyTime);
    }

    /** The export screen's address checks and the settings screen's time order. */
    @Test
    public void refusesBadAddressesAndTimesOutOfOrder() throws Exception {
        Activity derive = Robolectric.buildActivity(DeriveActivity.class,
                new Intent().putExtra("mold", "1").putExtra("type", "1")).setup().get();
        click(derive.findViewById(R.id.rl_right_toolbar));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) derive.findViewById(R.id.editText)).setText("boss@example");
        Thread.sleep(500);
        click(derive.findViewById(R.id.rl_right_toolbar));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.outbox.isEmpty());

        server.attendance.offDutyTime = "18:00";
        Activity set = Robolectric.buildActivity(ManageSetActivity.class).setup().get();
        waitUntil(() -> "18:00".equals(text(set, R.id.OffWorkTimeTextView)));
        pickTime(set, R.id.OnWorkTimeRelativeLayout, 18, 1);
        assertEquals("上班时间不能晚于下班时间", ShadowToast.getTextOfLatestToast());
        assertEquals("09:00", text(set, R.id.OnWorkTimeTextView));
        pickTime(set, R.id.OffWorkTimeRelativeLayout, 8, 59);
        assertEquals("下班时间不能早于上班时间", ShadowToast.getTextOfLatestToast());
        assertEquals("18:00", text(set, R.id.OffWorkTimeTextView));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps "导出" on a record list: the export screen it starts. */
    private static Intent export(Activity list) {
        assertEquals("导出", text(list, R.id.tv_right));
        click(list.findViewById(R.id.rl_right_toolbar));
        return shadowOf(list).getNextStartedActivity();
    }

    /** Types the address on the export screen and confirms; the mail the server wrote. */
    private static String mail(Intent intent, String email, int count) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity export = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) export.findViewById(R.id.editText)).setText(email);
        click(export.findViewById(R.id.rl_right_toolbar));
        waitUntil(export::isFinishing);
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(count, server.outbox.size());
        return new String(Files.readAllBytes(server.outbox.get(count - 1).toPath()), StandardCharsets.UTF_8);
    }

    /** Checks the mail's head; its rows after the column line, the names only for the missed sheet. */
    private static String rowsOf(String mail, String subject) {
        String[] lines = mail.split("\n");
        assertEquals("To: boss@example.com", lines[0]);
        assertEquals("Subject: " + subject, lines[1]);
        List<String> rows = new ArrayList<>();
        for (int i = 4; i < lines.length; i++) {
            String[] cells = lines[i].split(",");
            rows.add(subject.startsWith("未上班") ? cells[1] + "," + cells[0] : lines[i]);
        }
        return String.join(",", rows);
    }

    /** Picks a time in the time picker the row opens. */
    private static void pickTime(Activity screen, int rowId, int hour, int minute) {
        click(screen.findViewById(rowId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect((ViewGroup) dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(hour);
        pickers.get(1).setValue(minute);
        ArrayList<View> done = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(done, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(done.get(0));
    }

    private static void collect(ViewGroup group, List<NumberPicker> pickers) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                pickers.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, pickers);
            }
        }
    }
}
