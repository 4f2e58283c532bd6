package com.privenix.dinergate.ui.main.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.CustomerModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerFragmentTest extends CustomerScreenBase {

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity navigation;

    /** The main screen with the customer tab chosen; answers the tab's view. */
    private View openTab() {
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        navigation = controller.get();
        navigation.findViewById(R.id.customerTabRadioButton).performClick();
        idle();
        for (Fragment fragment : navigation.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no customer tab");
    }

    /** The rows as shown: level letter, name, visit badge and (when shown) the owner. */
    private static List<String> rows(View tab) {
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.customerInformationPullToRefreshListView)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView owner = row.findViewById(R.id.visitNameTextView);
            rows.add(text(row, R.id.flag) + " " + text(row, R.id.customerName) + " " + text(row, R.id.flagVisited)
                    + (owner.getVisibility() == View.VISIBLE ? " " + owner.getText() : ""));
        }
        return rows;
    }

    /** Scrolls to the end of the list and drags it up past the threshold. */
    private static void pullUp(View tab) {
        PullToRefreshListView refresh = tab.findViewById(R.id.customerInformationPullToRefreshListView);
        ListView list = refresh.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y - 250, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 250, 0));
    }

    /** Through the entry-date dialog: today as start and end, then 确定. */
    private static void pickToday(View tab) {
        tab.findViewById(R.id.InputTimeRelativeLayout).performClick();
        idle();
        Dialog range = ShadowDialog.getLatestDialog();
        List<View> dates = new ArrayList<>();
        find(range.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && "请选择".equals(String.valueOf(((TextView) v).getHint()))) {
                dates.add(v);
            }
            return false;
        });
        for (View date : dates) {
            date.performClick();
            idle();
            confirm();
            assertFalse(String.valueOf(((TextView) date).getText()).isEmpty());
        }
        inDialog(range, "确定").performClick();
        idle();
    }

    // C1: an employee sees only his own customers, a manager everybody's, ten at a time
    @Test
    public void listsOwnOrAllCustomersPaged() {
        User li = signIn("李四", "13800000003", "2");
        User zhang = server.addUser("张三", "13800000002", "abc1234", "2");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 11; i++) {
            customer(zhang, "客户" + i, i % 5, now - (12 - i) * DAY);
        }
        customer(li, "李客户", 0, now);

        View tab = openTab();
        waitUntil(() -> rows(tab).size() == 1);
        assertEquals("A 李客户 未回访", rows(tab).get(0));
        assertEquals(View.GONE, tab.findViewById(R.id.InputTimeRelativeLayout).getVisibility());

        signIn("王经理", "13800000001", "1");
        View all = openTab();
        waitUntil(() -> rows(all).size() == 10);
        assertEquals("A 李客户 未回访 李四", rows(all).get(0));
        assertEquals("B 客户11 未回访 张三", rows(all).get(1));
        pullUp(all);
        waitUntil(() -> rows(all).size() == 12);
        assertEquals("B 客户1 未回访 张三", rows(all).get(11));
    }

    // C2: level, visit state and entry-date range through the filter bar's pickers
    @Test
    public void filtersByLevelVisitStateAndEntryDate() {
        User boss = signIn("王经理", "13800000001", "1");
        long now = System.currentTimeMillis();
        // 回访后 visitCycle 天内算已回访：十天前回访、周期七天的客户已过期
        visit(customer(boss, "早录入", 1, now - 3 * DAY), boss, 1, "电话", now - DAY);
        visit(customer(boss, "过期", 1, now), boss, 1, "电话", now - 10 * DAY);
        visit(customer(boss, "A级", 0, now), boss, 1, "电话", now - DAY);
        visit(customer(boss, "今天", 1, now), boss, 4, "面谈", now - DAY);

        View tab = openTab();
        waitUntil(() -> rows(tab).size() == 4);
        tab.findViewById(R.id.selectCustomerScaleRelativeLayout).performClick();
        idle();
        pick(2);
        waitUntil(() -> rows(tab).size() == 3);
        assertEquals("[B 今天 已回访 王经理, B 过期 未回访 王经理, B 早录入 已回访 王经理]", rows(tab).toString());
        assertEquals("B", text(tab, R.id.customerScaleValueTextView));

        tab.findViewById(R.id.selectBackStateRelativeLayout).performClick();
        idle();
        pick(1);
        waitUntil(() -> rows(tab).size() == 2);
        assertEquals("[B 今天 已回访 王经理, B 早录入 已回访 王经理]", rows(tab).toString());

        pickToday(tab);
        waitUntil(() -> rows(tab).size() == 1);
        assertEquals("[B 今天 已回访 王经理]", rows(tab).toString());
        String today = new SimpleDateFormat("yyyy.MM.dd").format(now);
        assertEquals(today, text(tab, R.id.startTimeTextView));
        assertEquals(today, text(tab, R.id.endTimeTextView));
    }

    // C3: the search box opens the search screen; a keyword finds name, phone or owner name
    @Test
    public void searchesByKeyword() {
        signIn("王经理", "13800000001", "1");
        User zhang = server.addUser("张三", "13800000002", "abc1234", "2");
        User li = server.addUser("李四", "13800000003", "abc1234", "2");
        long now = System.currentTimeMillis();
        customer(li, "张伟", 0, now);
        customer(zhang, "王芳", 1, now);
        String mobile = customer(li, "赵敏", 2, now).mobile;

        View tab = openTab();
        waitUntil(() -> rows(tab).size() == 3);
        tab.findViewById(R.id.searchEditText).performClick();
        idle();
        SearchDetailActivity search = Robolectric.buildActivity(SearchDetailActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        View screen = search.getWindow().getDecorView();
        EditText key = search.findViewById(R.id.searchEditText);
        // Robolectric keeps its own current focus: the user's tap on the field sets it
        key.requestFocus();
        shadowOf(search).setCurrentFocus(key);
        key.setText("张");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> rows(screen).size() == 2);
        assertEquals("[B 王芳 未回访 张三, A 张伟 未回访 李四]", rows(screen).toString());
        assertEquals("操作成功", toast());

        key.setText(mobile.substring(5));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> rows(screen).size() == 1);
        assertEquals("C 赵敏 未回访 李四", rows(screen).get(0));

        // 下拉刷新：列表清空时即刻通知，之后列出全部客户
        PullToRefreshListView refresh = screen.findViewById(R.id.customerInformationPullToRefreshListView);
        pull(refresh, true);
        assertEquals(refresh.getRefreshableView().getAdapter().getCount(), refresh.getRefreshableView().getCount());
        waitUntil(() -> rows(screen).size() == 3);
    }

    // C6: 客户报备's +添加 opens the form; the customer entered shows in the list on return
    @Test
    public void addsACustomer() throws Exception {
        User boss = signIn("老板", "13800000001", "0");
        View tab = openTab();
        waitUntil(() -> tab.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        View add = find(tab, v -> "second_right_view".equals(v.getTag()));
        assertEquals("+添加", String.valueOf(((TextView) add).getText()));
        add.performClick();
        AddCustomerActivity form = Robolectric.buildActivity(AddCustomerActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        ((TextView) form.findViewById(R.id.nameEditText)).setText("周芷若");
        ((TextView) form.findViewById(R.id.mobileEditText)).setText("13912345678");
        ((TextView) form.findViewById(R.id.visitCycleEditText)).setText("15");
        form.findViewById(R.id.customerLevelRelativeLayout).performClick();
        idle();
        pick(3);
        ((TextView) form.findViewById(R.id.intentionBuildingEditText)).setText("峨眉小区");
        ((TextView) form.findViewById(R.id.remarkEditText)).setText("周末看房");
        pressRight(form.getWindow().getDecorView());
        waitUntil(() -> "添加成功".equals(toast()));
        assertEquals("", text(form.getWindow().getDecorView(), R.id.nameEditText));
        assertEquals("", text(form.getWindow().getDecorView(), R.id.CustomerLevelTextView));

        CustomerModule.Customer c = server.customers.customers.get(0);
        assertEquals("周芷若 13912345678 15 3 峨眉小区  周末看房 " + boss.id, c.name + " " + c.mobile + " " + c.visitCycle
                + " " + c.level + " " + c.intentionBuilding + " " + c.intentionArea + " " + c.remark + " " + c.userId);
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> rows(tab).size() == 1);
        assertEquals("D 周芷若 未回访 老板", rows(tab).get(0));
    }

    // C11: the super admin exports the customers of the current filter to an e-mail address
    @Test
    public void exportsFilteredCustomersByEmail() throws Exception {
        User boss = signIn("老板", "13800000001", "0");
        long now = System.currentTimeMillis();
        customer(boss, "赵敏", 0, now);
        customer(boss, "周芷若", 1, now);

        View tab = openTab();
        waitUntil(() -> rows(tab).size() == 2);
        tab.findViewById(R.id.selectCustomerScaleRelativeLayout).performClick();
        idle();
        pick(2);
        waitUntil(() -> rows(tab).size() == 1);
        pressRight(tab);
        Intent intent = shadowOf(navigation).getNextStartedActivity();
        assertEquals(CustomerExportActivity.class.getName(), intent.getComponent().getClassName());

        CustomerExportActivity export = Robolectric.buildActivity(CustomerExportActivity.class, intent).setup().get();
        TextView email = export.findViewById(R.id.editText);
        email.setText("boss@example");
        pressRight(export.getWindow().getDecorView());
        assertEquals("邮箱格式不正确", toast());
        email.setText("boss@example.com");
        pressRight(export.getWindow().getDecorView());
        waitUntil(export::isFinishing);
        assertEquals("导出成功", toast());
        assertEquals(1, server.outbox.size());
        String mail = new String(Files.readAllBytes(server.outbox.get(0).toPath()), "UTF-8");
        assertTrue(mail, mail.startsWith("To: boss@example.com\n") && mail.contains("\n周芷若,") && !mail.contains("赵敏"));
    }
}
