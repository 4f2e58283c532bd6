package com.privenix.dinergate.ui.main.task;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TaskListTest extends TaskFixture {

    private static Fragment page(TaskFragment tab, Class<?> cls) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static PullToRefreshListView list(Fragment page) {
        return (PullToRefreshListView) page.getView().findViewById(R.id.all_mission_listview);
    }

    // T1: the task tab lists tasks by state, ten a page, pull-up for the next, pull-down to reload
    @Test
    public void listsTasksByStatePagedWithPullToRefresh() {
        User boss = signIn("王经理", "13800000001", "0");
        User worker = user("李四", "13800000002", "2");
        task("未开始任务", 1, 2, boss, worker);
        TaskModule.Task over = task("已结束任务", -2, 1, boss, worker);
        over.practicalEndTime = System.currentTimeMillis() - 60000;
        for (int i = 1; i <= 11; i++) {
            task("进行中任务" + i, 0, 1, boss, worker);
        }
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        TaskFragment tab = (TaskFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Fragment all = page(tab, TaskAllFragment.class);
        PullToRefreshListView allList = list(all);
        waitUntil(() -> rows(allList) == 10);
        ListView rows = allList.getRefreshableView();
        assertEquals("进行中任务11", text(row(rows, 0), R.id.doing_mission_title));
        assertEquals("结束任务", text(row(rows, 0), R.id.text_tag));

        // the next page after scrolling to the end
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        pull(allList, false);
        waitUntil(() -> rows(allList) == 13);
        assertEquals("已结束", text(row(rows, 11), R.id.end_mission_tag));
        assertEquals("未开始任务", text(row(rows, 12), R.id.mission_title));

        // one tab per state
        activity.findViewById(R.id.no_start_mission).performClick();
        Fragment noStart = page(tab, TaskNoStartListFragment.class);
        waitUntil(() -> rows(list(noStart)) == 1);
        assertEquals("未开始任务", text(row(list(noStart).getRefreshableView(), 0), R.id.mission_title));
        Fragment overPage = page(tab, TaskOverListFragment.class);
        waitUntil(() -> rows(list(overPage)) == 1);
        calm();
        activity.findViewById(R.id.end_nission).performClick();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.mission_viewpager)).getCurrentItem());
        waitUntil(() -> rows(list(overPage)) == 1);
        assertEquals("已结束任务", text(row(list(overPage).getRefreshableView(), 0), R.id.end_mission_title));
        calm();
        activity.findViewById(R.id.doing_mission).performClick();
        Fragment underway = page(tab, TaskUnderwayListFragment.class);
        waitUntil(() -> rows(list(underway)) == 10);

        // pull down reloads the first page with a task released meanwhile
        task("新任务", 0, 3, boss, worker);
        pull(list(underway), true);
        waitUntil(() -> rows(list(underway)) == 10
                && "新任务".equals(text(row(list(underway).getRefreshableView(), 0), R.id.doing_mission_title)));
    }

    // an employee sees only the tasks he executes, may not release one, and signs in from the row
    @Test
    public void employeeSeesOwnTasksOnly() throws Exception {
        User boss = user("王经理", "13800000001", "1");
        User li = signIn("李四", "13800000002", "2");
        task("别人的任务", 0, 1, boss, user("张三", "13800000003", "2"));
        task("我的任务", 0, 1, boss, li);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        PullToRefreshListView all = list(page((TaskFragment) activity.getSupportFragmentManager().getFragments().get(0), TaskAllFragment.class));
        waitUntil(() -> rows(all) == 1);
        assertEquals("我的任务", text(row(all.getRefreshableView(), 0), R.id.doing_mission_title));
        assertEquals("签到", text(row(all.getRefreshableView(), 0), R.id.text_tag));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_right_toolbar).getVisibility());
        assertEquals("您没有权限", message(post(li, "/task/addTask", "name", "自己发布")));

        // a signed-in row drawn in the recycled view of an unsigned one offers no sign-in (all and underway lists)
        TaskModule.Task signed = task("已签到的任务", 0, 1, boss, li);
        post(li, "/signIn/updateOperationSign", "taskId", String.valueOf(signed.id), "lat", "30.28", "lng", "120.13");
        pull(all, true);
        waitUntil(() -> rows(all) == 2);
        calm();
        activity.findViewById(R.id.doing_mission).performClick();
        PullToRefreshListView underway = list(page((TaskFragment) activity.getSupportFragmentManager().getFragments().get(0), TaskUnderwayListFragment.class));
        waitUntil(() -> rows(underway) == 2);
        for (ListView rows : new ListView[]{all.getRefreshableView(), underway.getRefreshableView()}) {
            View recycled = rows.getAdapter().getView(rows.getHeaderViewsCount(), row(rows, 1), rows);
            assertEquals("已签到", text(recycled, R.id.text_tag));
            int toasts = ShadowToast.shownToastCount();
            tap(recycled.findViewById(R.id.text_tag));
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    // a tap on a row after a pull-down, before the answer: every list has let go of its old rows
    @Test
    public void tapAfterPullDownBeforeTheAnswer() {
        User boss = signIn("王经理", "13800000001", "0");
        User worker = user("李四", "13800000002", "2");
        task("未开始任务", 1, 2, boss, worker);
        task("进行中任务", 0, 1, boss, worker);
        task("已结束任务", -2, 1, boss, worker).practicalEndTime = System.currentTimeMillis() - 60000;
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        TaskFragment tab = (TaskFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Class<?>[] pages = {TaskAllFragment.class, TaskUnderwayListFragment.class, TaskNoStartListFragment.class, TaskOverListFragment.class};
        for (int i = 0; i < pages.length; i++) {
            ((ViewPager) activity.findViewById(R.id.mission_viewpager)).setCurrentItem(i);
            PullToRefreshListView list = list(page(tab, pages[i]));
            waitUntil(() -> rows(list) > 0 && list.getRefreshableView().getChildCount() > 1);
            pull(list, true);
            touch(list, 0);
            waitUntil(() -> rows(list) > 0);
        }
    }

    // leaving the tasks while their lists still load: the late answers are dropped
    @Test
    public void leavingWhileListsLoad() {
        User boss = signIn("王经理", "13800000001", "0");
        task("进行中任务", 0, 1, boss, user("李四", "13800000002", "2"));
        synchronized (server) {
            ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
            controller.pause().stop().destroy();
        }
        waitUntil(() -> true);
    }
}
