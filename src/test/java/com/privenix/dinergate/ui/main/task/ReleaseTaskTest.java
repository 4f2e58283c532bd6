package com.privenix.dinergate.ui.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.privenix.amap.MapActivity;
import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.Task.TaskSelectTransactorAdapter;
import com.privenix.dinergate.bean.task.TaskPeopleUserBeanList;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;


public class ReleaseTaskTest extends TaskFixture {

    /** Opens the screen the last tap started, as the system would. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the form that started it. */
    private static void answer(Activity form, Activity child) {
        Intent request = shadowOf(form).getNextStartedActivity();
        assertTrue(child.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void chooseExecutors(ReleaseTaskActivity form, String... names) {
        tap(form.findViewById(R.id.task_rl_executor));
        TaskSelectTransactorActivity picker = open(form, TaskSelectTransactorActivity.class);
        waitUntil(() -> views(picker.findViewById(R.id.selectTransactorIndexStickView), RecyclerView.class).get(0).getChildCount() > 0);
        choose(picker, names);
        tapRight(picker);
        answer(form, picker);
    }

    // T2: a manager fills the release form (dates, daily times, a rest, the map's place, the
    // scope, executors from the picker) and the server stores the task
    @Test
    public void releasesTask() throws Exception {
        User boss = signIn("王经理", "13800000001", "1");
        User li = user("李四", "13800000002", "2");
        User zhang = user("张三", "13800000003", "2");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        tapRight(home);
        ReleaseTaskActivity form = open(home, ReleaseTaskActivity.class);
        waitUntil(() -> "18:00".equals(text(form, R.id.task_daily_end_time)));
        assertEquals("09:00", text(form, R.id.task_daily_start_time));

        type(form, R.id.task_name, "门店巡检");
        LocalDate start = LocalDate.now().plusDays(1);
        LocalDate end = LocalDate.now().plusDays(3);
        tap(form.findViewById(R.id.task_rl_start_date));
        pickDate(start);
        tap(form.findViewById(R.id.task_rl_end_date));
        pickDate(end);
        tap(form.findViewById(R.id.task_rl_daily_end_time));
        pick(17, 30);
        assertEquals("17:30", text(form, R.id.task_daily_end_time));

        tap(form.findViewById(R.id.task_rl_daily_rest_time));
        ReleaseTaskDailyRestActivity rest = open(form, ReleaseTaskDailyRestActivity.class);
        tap(rest.findViewById(R.id.task_rl_rest_start_time1));
        pick(12, 0);
        tap(rest.findViewById(R.id.task_rl_rest_end_time1));
        pick(13, 0);
        tapRight(rest);
        answer(form, rest);
        assertEquals("12:00-13:00", text(form, R.id.task_daily_rest_time));

        type(form, R.id.task_des, "检查陈列和卫生");
        tap(form.findViewById(R.id.task_rl_address));
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(form).receiveResult(map, MapActivity.RESULT_ADDRESS,
                new Intent().putExtra("address", "杭州市西湖区文三路90号").putExtra("lat", 30.28).putExtra("lng", 120.13));
        type(form, R.id.task_distance, "2");
        chooseExecutors(form, "李四", "张三");
        assertEquals("李四 张三", text(form, R.id.task_executor));

        tapRight(form);
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        TaskModule.Task t = server.tasks.tasks.get(0);
        assertEquals("门店巡检", t.name);
        assertEquals(start, t.startDate);
        assertEquals(end, t.endDate);
        assertEquals("09:00-17:30", t.startTime + "-" + t.endTime);
        assertEquals("12:00-13:00", t.breaks.get(0).startTime + "-" + t.breaks.get(0).endTime);
        assertEquals("检查陈列和卫生", t.discribe);
        assertEquals("杭州市西湖区文三路90号", t.address);
        assertEquals(30.28, t.lat, 1e-9);
        assertEquals(120.13, t.lng, 1e-9);
        assertEquals("2", t.scope);
        assertEquals(Arrays.asList(li.id, zhang.id), t.operators);
        assertEquals(boss.name, t.createName);
    }

    // T3: the not-started task's "修改任务" opens the form filled in; the rest is switched to none
    @Test
    public void updatesNotStartedTask() throws Exception {
        User boss = signIn("王经理", "13800000001", "0");
        User li = user("李四", "13800000002", "2");
        TaskModule.Task t = task("旧名称", 2, 4, boss, li);
        TaskModule.Break lunch = new TaskModule.Break();
        lunch.startTime = "12:00";
        lunch.endTime = "13:00";
        t.breaks.add(lunch);
        Intent intent = new Intent().putExtra("taskId", String.valueOf(t.id));
        NoStartTaskDetailActivity detail = Robolectric.buildActivity(NoStartTaskDetailActivity.class, intent).setup().get();
        waitUntil(() -> "旧名称".equals(text(detail, R.id.task_name)));
        tapRight(detail);
        ReleaseTaskActivity form = open(detail, ReleaseTaskActivity.class);
        waitUntil(() -> "旧名称".equals(text(form, R.id.task_name)));
        assertEquals("12:00-13:00", text(form, R.id.task_daily_rest_time));
        assertEquals("李四", text(form, R.id.task_executor));

        type(form, R.id.task_name, "新名称");
        tap(form.findViewById(R.id.task_rl_daily_rest_time));
        ReleaseTaskDailyRestActivity rest = open(form, ReleaseTaskDailyRestActivity.class);
        assertEquals("12:00", text(rest, R.id.task_rest_start_time1));
        tap(rest.findViewById(R.id.sw_change_rest));
        tapRight(rest);
        answer(form, rest);
        assertEquals("无休息时间", text(form, R.id.task_daily_rest_time));
        tapRight(form);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals(1, server.tasks.tasks.size());
        assertEquals("新名称", t.name);
        assertTrue(t.breaks.isEmpty());
        assertEquals(Arrays.asList(li.id), t.operators);
        assertEquals(LocalDate.now().plusDays(4), t.endDate);
    }

    // T2 the executor picker: a row bound to another person before the first one's picture came
    // keeps the default picture
    @Test
    public void pickerRowReboundKeepsItsOwnAvatar() throws Exception {
        signIn("王经理", "13800000001", "1");
        ReleaseTaskActivity form = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        reboundRowKeepsDefault(new TaskSelectTransactorAdapter(new ArrayList<>(), form), TaskPeopleUserBeanList.PeopleUserManagerBean.class,
                form, R.drawable.ic_user_default_form);
    }

    // the form's own checks: each missing or wrong field is refused with its toast, in order
    @Test
    public void formRefusesMissingOrWrongFields() throws Exception {
        signIn("王经理", "13800000001", "1");
        user("李四", "13800000002", "2");
        ReleaseTaskActivity form = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        waitUntil(() -> "18:00".equals(text(form, R.id.task_daily_end_time)));
        tapRight(form);
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.task_name, "门店巡检");
        tapRight(form);
        assertEquals("开始日期不能为空", ShadowToast.getTextOfLatestToast());
        LocalDate start = LocalDate.now().plusDays(1);
        tap(form.findViewById(R.id.task_rl_start_date));
        pickDate(start);
        tapRight(form);
        assertEquals("结束日期不能为空", ShadowToast.getTextOfLatestToast());
        // the end date cannot be put before the start: its picker offers no earlier day
        tap(form.findViewById(R.id.task_rl_end_date));
        assertEquals(start.getDayOfMonth(), columns().get(2).getMinValue());
        pickDate(start);
        assertEquals(text(form, R.id.task_start_date), text(form, R.id.task_end_date));
        // daily start after the end, and end before the start, are refused
        tap(form.findViewById(R.id.task_rl_daily_start_time));
        pick(19, 0);
        assertEquals("每日开始时间不能大于每日结束时间", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.task_rl_daily_end_time));
        pick(8, 0);
        assertEquals("每日结束时间不能小于每日开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("09:00-18:00", text(form, R.id.task_daily_start_time) + "-" + text(form, R.id.task_daily_end_time));
        tapRight(form);
        assertEquals("每日休息时间不能为空", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.task_rl_daily_rest_time));
        ReleaseTaskDailyRestActivity rest = open(form, ReleaseTaskDailyRestActivity.class);
        tapRight(rest);
        assertEquals("请至少设置一项完整的休息时间", ShadowToast.getTextOfLatestToast());
        tap(rest.findViewById(R.id.sw_change_rest));
        tapRight(rest);
        answer(form, rest);
        tapRight(form);
        assertEquals("任务描述不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.task_des, "检查陈列");
        tapRight(form);
        assertEquals("任务地址不能为空", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.task_rl_address));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), MapActivity.RESULT_ADDRESS,
                new Intent().putExtra("address", "文三路90号").putExtra("lat", 30.28).putExtra("lng", 120.13));
        tapRight(form);
        assertEquals("签到/离岗范围不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.task_distance, "0");
        tapRight(form);
        assertEquals("签到/离岗范围不能为0", ShadowToast.getTextOfLatestToast());
        type(form, R.id.task_distance, "1");
        tapRight(form);
        assertEquals("执行人不能为空", ShadowToast.getTextOfLatestToast());
        // the picker itself refuses to return nobody
        tap(form.findViewById(R.id.task_rl_executor));
        TaskSelectTransactorActivity picker = open(form, TaskSelectTransactorActivity.class);
        tapRight(picker);
        assertEquals("执行人不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.tasks.tasks.isEmpty());
    }

    // T2: people ticked in the picker and left without "确定" are not chosen when it opens again
    @Test
    public void pickerForgetsUnconfirmedChoice() {
        signIn("王经理", "13800000001", "1");
        user("李四", "13800000002", "2");
        ReleaseTaskActivity form = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            tap(form.findViewById(R.id.task_rl_executor));
            TaskSelectTransactorActivity picker = open(form, TaskSelectTransactorActivity.class);
            shadowOf(form).getNextStartedActivity();
            waitUntil(() -> views(picker.findViewById(R.id.selectTransactorIndexStickView), RecyclerView.class).get(0).getChildCount() > 0);
            if (i == 0) {
                choose(picker, "李四");
                picker.onBackPressed();
            } else {
                tapRight(picker);
                assertEquals("执行人不能为空", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
