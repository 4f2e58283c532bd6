package com.privenix.dinergate.ui.main.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.ui.main.task.TaskBigImgActivity;
import com.privenix.server.Point;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The attendance record lists (missed, late, left early, task leave, on/off) and their details. */
public class RecordsTest extends AppTestCase {

    @Before
    public void setUp() throws Exception {
        // 今天到 23:59 才下班，列表里只有过去的日子
        server.attendance.onDutyTime = "09:00";
        server.attendance.offDutyTime = "23:59";
    }

    // A4
    @Test
    public void listsMissedPunchesOfCompanySelfAndOnePerson() throws Exception {
        signIn("老板", "13800000000", "0");
        User li = server.addUser("李四", "13800000002", "abc1234", "2");
        User wang = server.addUser("王五", "13800000003", "abc1234", "2");
        li.createTime = at(12, "08:00");
        wang.createTime = at(2, "08:00");
        punch(li, 3, "09:00", "23:00");
        server.attendance.onDuty(wang.id, at(1, "09:00"), "39.9", "116.4", "东城区", "u", "u", "");

        NavigationActivity nav = openTab();
        Activity company = open(nav, R.id.manageNotworkRelativeLayout);
        PullToRefreshListView list = company.findViewById(R.id.PullToRefreshListView);
        waitUntil(() -> rows(list) == 10);
        // 最新的日子在前：李四昨天全缺，王五昨天只上了班
        assertRow(list, 0, R.id.date, day(1), R.id.name, "李四", R.id.onTime, "--:--", R.id.offTime, "--:--");
        assertRow(list, 1, R.id.name, "王五", R.id.onTime, "09:00", R.id.offTime, "--:--");
        pullUp(list);
        waitUntil(() -> rows(list) == 13);

        pickRange(company, day(3), day(1));
        waitUntil(() -> rows(list) == 4);
        assertEquals("（4条）", text(company, R.id.searchCountTextView));
        // 断网后再下拉：有了回答，按时间段搜索又在
        pullDownOffline(company, list, "notWorkURL");
        waitUntil(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, company.findViewById(R.id.searchRelativeLayout).getVisibility());

        // 一个人（人员详情进来）
        RecordOffDutyActivity.FLAG = "my";
        Activity one = Robolectric.buildActivity(RecordOffDutyActivity.class,
                new Intent().putExtra("userId", String.valueOf(wang.id))).setup().get();
        PullToRefreshListView oneList = one.findViewById(R.id.PullToRefreshListView);
        waitUntil(() -> rows(oneList) == 2);
        assertEquals(View.GONE, one.findViewById(R.id.notWorkNameTextView).getVisibility());

        // 自己（“我的”）：老板没有缺卡
        click(nav.findViewById(R.id.ownerButton));
        Thread.sleep(500);
        Activity self = open(nav, R.id.manageNotworkRelativeLayout);
        waitUntil(() -> self.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE
                && self.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertEquals(0, rows(self.findViewById(R.id.PullToRefreshListView)));
    }

    // A5
    @Test
    public void listsOwnLateRecords() throws Exception {
        User me = signIn("张三", "13800000001", "2");
        User other = server.addUser("李四", "13800000002", "abc1234", "2");
        punch(me, 2, "08:55", "23:00");
        punch(me, 1, "09:30", "23:00");
        punch(other, 1, "10:00", "23:00");

        Activity late = open(openTab(), R.id.customerLateWorkRelativeLayout);
        PullToRefreshListView list = late.findViewById(R.id.workLateList);
        waitUntil(() -> rows(list) == 1);
        assertRow(list, 0, R.id.workLateDataTextView, day(1), R.id.onWorkTimeTextView, "09:30", R.id.workLateHoursTextView, "0.50");
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.nameTextView).getVisibility());
        pullDownOffline(late, list, "workLateURL");
        waitUntil(() -> rows(list) == 1);
        assertEquals(View.VISIBLE, late.findViewById(R.id.searchRelativeLayout).getVisibility());
    }

    // A6
    @Test
    public void listsLeftEarlyRecordsPageByPage() throws Exception {
        signIn("老板", "13800000000", "0");
        User li = server.addUser("李四", "13800000002", "abc1234", "2");
        for (int daysAgo = 12; daysAgo >= 1; daysAgo--) {
            punch(li, daysAgo, "09:00", "22:59");
        }

        Activity early = open(openTab(), R.id.manageLeaveEarlyWorkRelativeLayout);
        PullToRefreshListView list = early.findViewById(R.id.leaveEarlyWorkListView);
        waitUntil(() -> rows(list) == 10);
        assertEquals("早退(小时)", text(early, R.id.leaveEarlyWorkHoursTextView));
        assertRow(list, 0, R.id.leaveEarlyDataTextView, day(1), R.id.nameTextView, "李四",
                R.id.offWorkTimeTextView, "22:59", R.id.leaveEarlyHoursTextView, "1.00");
        pullUp(list);
        waitUntil(() -> rows(list) == 12);
        assertRow(list, 11, R.id.leaveEarlyDataTextView, day(12));
        // 前一次下拉的回答未到又下拉：只显示后一次的回答
        pullDown(list);
        assertInStep(list);
        pullDown(list);
        waitUntil(() -> rows(list) >= 10);
        assertEquals(10, rows(list));
    }

    // A7
    @Test
    public void listsTaskLeavesAndShowsOne() throws Exception {
        signIn("老板", "13800000000", "0");
        User li = server.addUser("李四", "13800000002", "abc1234", "2");
        TaskModule.Task task = new TaskModule.Task();
        task.id = 1;
        task.name = "展会值守";
        task.startDate = LocalDate.now().minusDays(1);
        task.endDate = LocalDate.now().plusDays(1);
        task.startTime = "08:00";
        task.endTime = "18:00";
        task.scope = "0.5";
        task.lat = 39.9;
        task.lng = 116.4;
        task.operators.add(li.id);
        task.createTime = at(2, "08:00");
        server.tasks.tasks.add(task);
        TaskModule.SignIn signIn = new TaskModule.SignIn();
        signIn.id = 1;
        signIn.taskId = task.id;
        signIn.userId = li.id;
        signIn.userName = li.name;
        signIn.taskDate = at(1, "00:00");
        signIn.time = at(1, "08:00");
        server.tasks.signIns.add(signIn);
        // 离开任务地点 10:00，11:30 回来
        place(li, at(1, "09:00"), 39.9);
        place(li, at(1, "10:00"), 40.0);
        place(li, at(1, "11:30"), 39.9);

        Activity leaves = open(openTab(), R.id.manageLeaveOnWorkRelativeLayout);
        PullToRefreshListView list = leaves.findViewById(R.id.leaveWorkList);
        waitUntil(() -> rows(list) == 1);
        assertRow(list, 0, R.id.leaveOnWorkDataTextView, day(1), R.id.nameTextView, "李四",
                R.id.leaveOnWorkTime, "10:00", R.id.leaveHoursTextView, "1.50");

        Activity detail = openRow(leaves, list, 0, RecordTaskLeaveDetailActivity.class);
        waitUntil(() -> "展会值守".equals(text(detail, R.id.taskTitle)));
        assertEquals(day(1), text(detail, R.id.date));
        assertEquals("李四", text(detail, R.id.name));
        assertEquals("10:00", text(detail, R.id.leaveTime));
        assertEquals("11:30", text(detail, R.id.onWorkTime));
        assertEquals("1.50", text(detail, R.id.leaveHours));
        pullDown(list);
        assertInStep(list);
        // 记录已不在：“任务详情”什么也不做
        Activity gone = Robolectric.buildActivity(RecordTaskLeaveDetailActivity.class, new Intent().putExtra("Id", "99")).setup().get();
        waitUntil(() -> true);
        click(gone.findViewById(R.id.rl_right_toolbar));
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    // A8
    @Test
    public void listsOnAndOffPunchesAndShowsOne() throws Exception {
        signIn("老板", "13800000000", "0");
        User li = server.addUser("李四", "13800000002", "abc1234", "2");
        String onPhoto = server.store(new byte[]{1, 2, 3}, "task.jpg");
        server.attendance.onDuty(li.id, at(1, "09:20"), "39.9", "116.4", "东城区", onPhoto, onPhoto, "");
        server.attendance.offDuty(li.id, at(1, "23:30"), "39.91", "116.41", "西城区", onPhoto, onPhoto, "");
        server.attendance.onDuty(li.id, at(2, "08:50"), "39.9", "116.4", "东城区", onPhoto, onPhoto, "");

        Activity punches = open(openTab(), R.id.manageOnOffWorkRelativeLayout);
        PullToRefreshListView list = punches.findViewById(R.id.onOffWorkListview);
        waitUntil(() -> rows(list) == 2);
        assertRow(list, 0, R.id.date, day(1), R.id.nameTextView, "李四", R.id.onTime, "09:20", R.id.offTime, "23:30");
        assertRow(list, 1, R.id.onTime, "08:50", R.id.offTime, "--:--");

        Activity detail = openRow(punches, list, 0, RecordOnDutyAndOffDutyDetailActivity.class);
        waitUntil(() -> "09:20".equals(text(detail, R.id.onDutyTime)));
        assertEquals(day(1), text(detail, R.id.date));
        assertEquals("李四", text(detail, R.id.name));
        assertEquals("东城区", text(detail, R.id.onDutyAddress));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.offWorkLinearLayout).getVisibility());
        assertEquals("23:30", text(detail, R.id.offDutyTime));
        assertEquals("西城区", text(detail, R.id.offDutyAddress));
        click(detail.findViewById(R.id.onDutyPushCardImage));
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(onPhoto, big.getStringExtra("imgUrl"));

        Activity second = openRow(punches, list, 1, RecordOnDutyAndOffDutyDetailActivity.class);
        waitUntil(() -> "08:50".equals(text(second, R.id.onDutyTime)));
        assertEquals(View.GONE, second.findViewById(R.id.offWorkLinearLayout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Epoch millis of daysAgo days before today at "HH:mm". */
    static long at(int daysAgo, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "yyyy.MM.dd" of daysAgo days before today. */
    static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy.MM.dd").format(at(daysAgo, "00:00"));
    }

    /** The user's on and off punches of a past day, through the server. */
    static void punch(User user, int daysAgo, String on, String off) {
        server.attendance.onDuty(user.id, at(daysAgo, on), "39.9", "116.4", "东城区", "u", "u", "");
        server.attendance.offDuty(user.id, at(daysAgo, off), "39.9", "116.4", "东城区", "u", "u", "");
    }

    /** A place the user's phone uploaded at a time. */
    private static void place(User user, long time, double lat) {
        Point p = new Point();
        p.userId = user.id;
        p.time = time;
        p.lat = lat;
        p.lng = 116.4;
        server.locations.points.add(p);
    }

    static NavigationActivity openTab() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(nav.findViewById(R.id.attendanceTabRadioButton));
        waitUntil(() -> nav.findViewById(R.id.status) != null);
        return nav;
    }

    /** Taps a row of the attendance tab and starts the record screen it opens. */
    static Activity open(NavigationActivity nav, int rowId) throws Exception {
        click(nav.findViewById(rowId));
        Intent intent = shadowOf(nav).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a list row and starts the screen it opens. */
    private static <T extends Activity> T openRow(Activity screen, PullToRefreshListView list, int index, Class<T> expected) {
        ListView listView = list.getRefreshableView();
        int position = index + listView.getHeaderViewsCount();
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The pull-up gesture's end: the list asks its listener for the next page. */
    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshListView list) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** The pull-down gesture's end: the list asks its listener to reload from the start. */
    @SuppressWarnings("unchecked")
    static void pullDown(PullToRefreshListView list) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullDownToRefresh(list);
    }

    /** The list view knows of every change of its adapter's rows (else it throws on its next layout). */
    static void assertInStep(PullToRefreshListView list) {
        ListView listView = list.getRefreshableView();
        assertEquals(listView.getAdapter().getCount(), listView.getCount());
    }

    /** A pull-down while the server can't be reached (the no-network view shows), then one with it back. */
    static void pullDownOffline(Activity screen, PullToRefreshListView list, String urlField) throws Exception {
        Field url = AppUrl.class.getField(urlField);
        Object was = url.get(null);
        url.set(null, "http://127.0.0.1:1/");
        pullDown(list);
        url.set(null, was);
        assertInStep(list);
        waitUntil(() -> screen.findViewById(R.id.noNetLayout).getVisibility() == View.VISIBLE);
        pullDown(list);
    }

    /** Chooses a date range in the search dialog. */
    static void pickRange(Activity screen, String start, String end) {
        click(screen.findViewById(R.id.searchRelativeLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ArrayList<View> dates = new ArrayList<>();
        ArrayList<View> done = new ArrayList<>();
        root.findViewsWithText(done, "确定", View.FIND_VIEWS_WITH_TEXT);
        collectDates(root, dates);
        ((TextView) dates.get(0)).setText(start);
        ((TextView) dates.get(1)).setText(end);
        click(done.get(0));
    }

    private static void collectDates(View view, List<View> dates) {
        if (view instanceof TextView && !(view instanceof Button) && "请选择".contentEquals(String.valueOf(((TextView) view).getHint()))) {
            dates.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDates(((ViewGroup) view).getChildAt(i), dates);
            }
        }
    }

    static int rows(PullToRefreshListView list) {
        ListView listView = list.getRefreshableView();
        return listView.getAdapter().getCount() - listView.getHeaderViewsCount();
    }

    private static View row(PullToRefreshListView list, int index) {
        ListView listView = list.getRefreshableView();
        return listView.getAdapter().getView(index + listView.getHeaderViewsCount(), null, listView);
    }

    /** Checks a row's texts: pairs of view id and text. */
    private static void assertRow(PullToRefreshListView list, int index, Object... idsAndTexts) {
        View row = row(list, index);
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(idsAndTexts[i + 1], ((TextView) row.findViewById((Integer) idsAndTexts[i])).getText().toString());
        }
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
