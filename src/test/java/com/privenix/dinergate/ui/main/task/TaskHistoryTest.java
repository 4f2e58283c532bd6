package com.privenix.dinergate.ui.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskExecutorTimeAdapter;
import com.privenix.dinergate.bean.task.TaskExecutorListBean;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.server.Point;
import com.privenix.server.StubServer;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

public class TaskHistoryTest extends TaskFixture {

    private User li;
    private TaskModule.Task task;

    /**
     * A manager signed in; 李四 signed in on site today, then his phone sent three places: on the
     * spot, 2 km away, back on the spot.
     */
    private void signedInDay() throws Exception {
        User boss = signIn("王经理", "13800000001", "1");
        li = user("李四", "13800000002", "2");
        task = task("今天的任务", 0, 2, boss, li);
        signInOnSite(li);
        double[] lats = {30.28, 30.30, 30.28};
        for (int i = 0; i < lats.length; i++) {
            Point point = new Point();
            point.userId = li.id;
            point.lat = lats[i];
            point.lng = 120.13;
            point.time = System.currentTimeMillis() + i;
            point.steps = 10 * (i + 1);
            server.locations.points.add(point);
        }
    }

    private void signInOnSite(User user) throws Exception {
        assertEquals("签到成功", message(post(user, "/signIn/updateOperationSign", "taskId", String.valueOf(task.id),
                "lat", "30.28", "lng", "120.13")));
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private OtherTaskDetailActivity detail() {
        Intent intent = new Intent().putExtra("taskId", String.valueOf(task.id));
        OtherTaskDetailActivity detail = Robolectric.buildActivity(OtherTaskDetailActivity.class, intent).setup().get();
        waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_executor)).getAdapter() != null);
        return detail;
    }

    private TaskDetailHistoryListActivity history() {
        OtherTaskDetailActivity detail = detail();
        tap(detail.findViewById(R.id.task_history));
        return next(detail, TaskDetailHistoryListActivity.class);
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // T10: an executor's "详细" lists his days: steps, sign-in time, work hours and absences
    @Test
    public void showsExecutorDailyRecords() throws Exception {
        signedInDay();
        OtherTaskDetailActivity detail = detail();
        View executor = row(detail.findViewById(R.id.lv_executor), 0);
        assertEquals("李四", text(executor, R.id.task_executor_name));
        assertEquals("60", text(executor, R.id.task_executor_total_step_count));
        tap(executor.findViewById(R.id.task_executor_detail));
        TaskDetailExecutorListActivity records = next(detail, TaskDetailExecutorListActivity.class);
        assertEquals("李四", text(records, R.id.tv_center));
        PullToRefreshListView list = records.findViewById(R.id.task_detail_executor_list);
        waitUntil(() -> rows(list) == 1);
        View day = row(list.getRefreshableView(), 0);
        assertEquals(today("yyyy"), text(day, R.id.execute_year));
        assertEquals(today("MM.dd"), text(day, R.id.execute_date));
        assertEquals("60步", text(day, R.id.executor_step_count));
        assertTrue(text(day, R.id.executor_sign_in_time).matches("签到时间：\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("执行工时(小时)：0.0", text(day, R.id.executor_work_time));
        ListView absences = day.findViewById(R.id.executor_time_lv);
        assertEquals(1, absences.getAdapter().getCount());
        assertEquals(Math.round(54 * absences.getResources().getDisplayMetrics().density), absences.getLayoutParams().height);
        View absence = absences.getAdapter().getView(0, null, absences);
        assertTrue(text(absence, R.id.executor_leave_time).matches(".*\\d\\d:\\d\\d:\\d\\d.*"));
        assertTrue(text(absence, R.id.executor_come_time).matches(".*\\d\\d:\\d\\d:\\d\\d.*"));
        // a row with a leave time drawn in the recycled view of a row without one shows it
        TaskExecutorTimeAdapter two = new TaskExecutorTimeAdapter(records, new Gson().fromJson("[{},{\"leaveTime\":\"09:00:00\"}]",
                new TypeToken<List<TaskExecutorListBean.ListBean.AbsentListBean>>() { }.getType()));
        View recycled = two.getView(1, two.getView(0, null, absences), absences);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.executor_leave_time_ll).getVisibility());
    }

    // T11: the task's history lists every executor's sign-in, newest first, ten a page
    @Test
    public void listsSignInHistoryPaged() throws Exception {
        signedInDay();
        for (int i = 1; i <= 10; i++) {
            User worker = user("员工" + i, "1390000000" + (i - 1), "2");
            task.operators.add(worker.id);
            signInOnSite(worker);
        }
        TaskDetailHistoryListActivity history = history();
        PullToRefreshListView list = history.findViewById(R.id.task_detail_history_list);
        waitUntil(() -> rows(list) == 10);
        // a tap right after a pull-down finds the old rows gone
        pull(list, true);
        touch(list, 0);
        waitUntil(() -> rows(list) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View newest = row(list.getRefreshableView(), 0);
        assertEquals("员工10", text(newest, R.id.task_executor));
        assertEquals(today("yyyy.MM.dd"), text(newest, R.id.task_date));
        assertEquals("0", text(newest, R.id.task_step_count));
        ListView rows = list.getRefreshableView();
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        pull(list, false);
        waitUntil(() -> rows(list) == 11);
        assertTrue(rows.getFirstVisiblePosition() > 0);
        View first = row(rows, 10);
        assertEquals("李四", text(first, R.id.task_executor));
        assertEquals("60", text(first, R.id.task_step_count));
    }

    // T12: one history day shows the executor's summary, his absences and his track on the map
    @Test
    public void showsHistoryDayWithAbsencesAndTrack() throws Exception {
        signedInDay();
        TaskDetailHistoryListActivity history = history();
        PullToRefreshListView list = history.findViewById(R.id.task_detail_history_list);
        waitUntil(() -> rows(list) == 1);
        ListView rows = list.getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        TaskHistoryDetailActivity day = next(history, TaskHistoryDetailActivity.class);
        waitUntil(() -> "李四".equals(text(day, R.id.history_name)));
        assertEquals(today("yyyy.MM.dd"), text(day, R.id.history_date));
        assertEquals("60", text(day, R.id.history_step_count));
        assertEquals("0.0", text(day, R.id.history_work_time));
        ListView absences = day.findViewById(R.id.history_time_lv);
        assertEquals(1, absences.getAdapter().getCount());
        View absence = absences.getAdapter().getView(0, null, absences);
        assertTrue(text(absence, R.id.history_leave_time).matches(".*\\d\\d:\\d\\d:\\d\\d.*"));
        // the map is fitted to the track around the task's place
        AMap map = ((MapView) day.findViewById(R.id.history_map_view)).getMap();
        waitUntil(() -> Math.abs(map.getCameraPosition().target.latitude - 30.29) < 1e-6);
        assertEquals(120.13, map.getCameraPosition().target.longitude, 1e-6);
    }

    // T13: a manager exports the task's history to an e-mail address
    @Test
    public void exportsHistoryByMail() throws Exception {
        signedInDay();
        TaskDetailHistoryListActivity history = history();
        assertEquals("导出", text(history, R.id.tv_right));
        tapRight(history);
        TaskCommonExportActivity export = next(history, TaskCommonExportActivity.class);
        ((EditText) export.findViewById(R.id.editText)).setText("boss@example.com");
        tapRight(export);
        waitUntil(() -> "导出成功，请查收邮件".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(export.isFinishing());
        String mail = new String(Files.readAllBytes(server.outbox.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(mail.startsWith("To: boss@example.com"));
        assertTrue(mail.contains(today("yyyy.MM.dd") + ",李四,"));
        assertTrue(mail.contains(",60,"));
    }

    // a session replaced on another phone signs the user out of the executor's records too
    @Test
    public void executorRecordsSignOutOnReplacedSession() {
        User boss = signIn("王经理", "13800000001", "1");
        li = user("李四", "13800000002", "2");
        task = task("今天的任务", 0, 2, boss, li);
        boss.token = "replaced";
        Intent intent = new Intent().putExtra("name", "李四").putExtra("userId", String.valueOf(li.id))
                .putExtra("taskId", String.valueOf(task.id));
        TaskDetailExecutorListActivity records = Robolectric.buildActivity(TaskDetailExecutorListActivity.class, intent).setup().get();
        waitUntil(records::isFinishing);
        assertEquals(LoginNavigationActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    // T10: eleven days of records: a pull-down lets go of the rows, the next page keeps those in view
    @Test
    public void executorRecordsPagedAndRefreshed() {
        User boss = signIn("王经理", "13800000001", "1");
        li = user("李四", "13800000002", "2");
        task = task("旧任务", -12, 2, boss, li);
        for (int i = 1; i <= 11; i++) {
            TaskModule.SignIn s = new TaskModule.SignIn();
            s.id = i;
            s.taskId = task.id;
            s.userId = li.id;
            s.userName = li.name;
            s.taskDate = StubServer.dayStart(System.currentTimeMillis()) - (12 - i) * 86_400_000L;
            s.time = s.taskDate + 9 * 3_600_000L;
            server.tasks.signIns.add(s);
        }
        Intent intent = new Intent().putExtra("name", "李四").putExtra("userId", String.valueOf(li.id))
                .putExtra("taskId", String.valueOf(task.id));
        TaskDetailExecutorListActivity records = Robolectric.buildActivity(TaskDetailExecutorListActivity.class, intent).setup().get();
        PullToRefreshListView list = records.findViewById(R.id.task_detail_executor_list);
        ListView rows = list.getRefreshableView();
        waitUntil(() -> rows(list) == 10);
        pull(list, true);
        touch(list, 0);
        waitUntil(() -> rows(list) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        pull(list, false);
        waitUntil(() -> rows(list) == 11);
        assertTrue(rows.getFirstVisiblePosition() > 0);
    }
}
