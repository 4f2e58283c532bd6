package com.privenix.dinergate.ui.main.people;

import static com.privenix.dinergate.ui.main.people.PersonnelDetailsActivityTest.customer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.main.customer.CustomerDetailActivity;
import com.privenix.dinergate.ui.main.customer.SearchDetailActivity;
import com.privenix.dinergate.ui.main.task.NoStartTaskDetailActivity;
import com.privenix.dinergate.ui.main.task.OtherTaskDetailActivity;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A person's task record and customers (P15, P16). */
public class PersonnelRecordsTest extends PeopleTestCase {

    /** A task of the executors, days from today (an ended one when ended). */
    private static void task(int id, String name, int fromDay, int toDay, boolean ended, User... executors) {
        TaskModule.Task t = new TaskModule.Task();
        t.id = id;
        t.name = name;
        t.startDate = LocalDate.now().plusDays(fromDay);
        t.endDate = LocalDate.now().plusDays(toDay);
        t.startTime = "00:00";
        t.endTime = "23:59";
        t.discribe = "";
        t.address = "";
        t.createTime = System.currentTimeMillis();
        t.practicalEndTime = ended ? System.currentTimeMillis() : null;
        for (User u : executors) {
            t.operators.add(u.id);
        }
        server.tasks.tasks.add(t);
    }

    private static <A extends Activity> A open(Class<A> cls, User person) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("userId", String.valueOf(person.id))).setup().get();
    }

    /** The rows' texts, one list per row, of a list under a pull-to-refresh header. */
    private static List<List<String>> rows(ListView list) {
        settle();
        List<List<String>> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void clickRow(ListView list, String text) {
        View row = rowOf(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Drags the list down past the threshold; before the reload answers, a layout pass moves the list a pixel. */
    private static void pullDownAndLayOut(PullToRefreshListView refresh) {
        pull(refresh, true);
        ListView list = refresh.getRefreshableView();
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
    }

    // P15 a person's task record: each task's state, opening its detail
    @Test
    public void taskRecord() {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        User zhang = colleague("张三", "13800000003", "2");
        task(1, "已结束的任务", -3, 1, true, li, zhang);
        task(2, "进行中的任务", -1, 1, false, li);
        task(3, "未开始的任务", 1, 2, false, li);
        task(4, "别人的任务", -1, 1, false, zhang);

        TaskRecordActivity activity = open(TaskRecordActivity.class, li);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.taskRecordListView)).getRefreshableView();
        waitUntil(() -> list.getCount() == 4);

        assertEquals(Arrays.asList(Arrays.asList("未开始的任务", "未开始"), Arrays.asList("进行中的任务", "进行中"),
                Arrays.asList("已结束的任务", "已结束")), rows(list));
        clickRow(list, "未开始的任务");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoStartTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("taskId"));
        clickRow(list, "已结束的任务");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("taskId"));

        pullDownAndLayOut(activity.findViewById(R.id.taskRecordListView));
        waitUntil(() -> list.getCount() == 4);
    }

    // P16 a person's customers: the list, a level filter, a row's detail, and the search
    @Test
    public void customersWithSearch() {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        User zhang = colleague("张三", "13800000003", "2");
        customer(1, "客户甲", 0, li);
        customer(2, "客户乙", 1, li);
        customer(3, "客户丙", 1, zhang);

        CustomerRecordActivity activity = open(CustomerRecordActivity.class, li);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.customerInformationPullToRefreshListView)).getRefreshableView();
        waitUntil(() -> list.getCount() == 3);
        assertEquals(Arrays.asList("客户甲", "客户乙"), Arrays.asList(rows(list).get(0).get(1), rows(list).get(1).get(1)));

        activity.findViewById(R.id.selectCustomerScaleRelativeLayout).performClick();
        pick(2);
        waitUntil(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("B", "客户乙"), rows(list).get(0).subList(0, 2));
        clickRow(list, "客户乙");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("customerId"));
        pullDownAndLayOut(activity.findViewById(R.id.customerInformationPullToRefreshListView));
        waitUntil(() -> list.getCount() == 3);

        activity.findViewById(R.id.searchTextView).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstant.fromPeople, AppConstant.from);
        SearchDetailActivity search = Robolectric.buildActivity(SearchDetailActivity.class, next).setup().get();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.customerInformationPullToRefreshListView)).getRefreshableView();
        EditText key = search.findViewById(R.id.searchEditText);
        shadowOf(search).setCurrentFocus(key);
        key.setText("客户");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> found.getCount() == 3);
        assertEquals(Arrays.asList("客户甲", "客户乙"), Arrays.asList(rows(found).get(0).get(1), rows(found).get(1).get(1)));
    }
}
