package com.privenix.dinergate.ui.main.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleTransferCustomerAdapter;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;
import com.privenix.dinergate.ui.main.attendance.RecordLeaveEarlyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordOffDutyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordOnDutyAndOffDutyActivity;
import com.privenix.dinergate.ui.main.attendance.RecordTaskLeaveActivity;
import com.privenix.dinergate.ui.main.attendance.RecordWorkLateActivity;
import com.privenix.server.CustomerModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A person's details and what a manager does there (P10-P14). */
public class PersonnelDetailsActivityTest extends PeopleTestCase {

    static PersonnelDetailsActivity openDetails(User person) {
        Intent intent = new Intent().putExtra("userId", String.valueOf(person.id));
        PersonnelDetailsActivity activity = Robolectric.buildActivity(PersonnelDetailsActivity.class, intent).setup().get();
        waitUntil(() -> person.name.equals(((TextView) activity.findViewById(R.id.nameTextView)).getText().toString()));
        return activity;
    }

    /** A customer owned by the user, stored on the server. */
    static CustomerModule.Customer customer(int id, String name, int level, User owner) {
        CustomerModule.Customer c = new CustomerModule.Customer();
        c.id = id;
        c.name = name;
        c.mobile = "1390000" + (1000 + id);
        c.level = level;
        c.visitCycle = 7;
        c.intentionBuilding = "";
        c.intentionArea = "";
        c.livingArea = "";
        c.remark = "";
        c.userId = owner.id;
        c.createTime = System.currentTimeMillis() - id * 1000L;
        server.customers.customers.add(c);
        return c;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // P10 a person's details, with links to their attendance records
    @Test
    public void detailsWithAttendanceLinks() {
        signIn("王经理", "13800000001", "1");
        User li = colleague("李四", "13800000002", "2");
        li.sex = 1;
        // a row tapped when the details failed to load does nothing
        PersonnelDetailsActivity unknown = Robolectric.buildActivity(PersonnelDetailsActivity.class,
                new Intent().putExtra("userId", "999")).setup().get();
        waitUntil(() -> "用户不存在".equals(toast()));
        unknown.findViewById(R.id.lateRelativeLayout).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        PersonnelDetailsActivity activity = openDetails(li);

        assertEquals(Arrays.asList("李四", "用户", "13800000002"), Arrays.asList(
                ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString(),
                ((TextView) activity.findViewById(R.id.userTypeTextView)).getText().toString(),
                ((TextView) activity.findViewById(R.id.telTextView)).getText().toString()));
        assertEquals(R.drawable.ic_woman_orange, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.sexImageView)).getDrawable()).getCreatedFromResId());
        assertEquals("修改角色", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetPassRelativeLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteLinearLayout).getVisibility());

        int[] rows = {R.id.offDutyRelativeLayout, R.id.lateRelativeLayout, R.id.leaveEarlyRelativeLayout,
                R.id.onDutyAndOffDutyRelativeLayout, R.id.taskLeaveRelativeLayout};
        Class<?>[] screens = {RecordOffDutyActivity.class, RecordWorkLateActivity.class, RecordLeaveEarlyActivity.class,
                RecordOnDutyAndOffDutyActivity.class, RecordTaskLeaveActivity.class};
        RecordOffDutyActivity.FLAG = RecordWorkLateActivity.FLAG = RecordLeaveEarlyActivity.FLAG = "manage";
        RecordOnDutyAndOffDutyActivity.FLAG = RecordTaskLeaveActivity.FLAG = "manage";
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(li.id), next.getStringExtra("userId"));
        }
        assertEquals(Arrays.asList("my", "my", "my", "my", "my"), Arrays.asList(RecordOffDutyActivity.FLAG,
                RecordWorkLateActivity.FLAG, RecordLeaveEarlyActivity.FLAG, RecordOnDutyAndOffDutyActivity.FLAG,
                RecordTaskLeaveActivity.FLAG));
    }

    // P11 change a person's role
    @Test
    public void changeRole() {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        PersonnelDetailsActivity activity = openDetails(li);

        activity.findViewById(R.id.rl_right_toolbar).performClick();
        pick(1);
        waitUntil(() -> "更改角色成功".equals(toast()));

        assertEquals("管理员", ((TextView) activity.findViewById(R.id.userTypeTextView)).getText().toString());
        assertEquals("1", li.role);
    }

    // P12 reset a person's password (the new one goes to the person by SMS)
    @Test
    public void resetPassword() {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        PersonnelDetailsActivity activity = openDetails(li);

        activity.findViewById(R.id.resetPassRelativeLayout).performClick();
        clickInDialog(R.id.submit);
        waitUntil(() -> toast() != null && toast().startsWith("重置成功"));

        assertFalse("abc1234".equals(li.password));
        assertTrue(server.people.sms("13800000002").contains(li.password));
    }

    // P13 delete a person who owns no customers
    @Test
    public void deletePersonWithoutCustomers() {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        PersonnelDetailsActivity activity = openDetails(li);

        activity.findViewById(R.id.deleteLinearLayout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("即将删除李四", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.valueTextView)).getText().toString());
        clickInDialog(R.id.submit);
        waitUntil(activity::isFinishing);

        assertEquals("删除成功", toast());
        assertEquals(1, li.delStatus);
    }

    // P14 transfer a leaving person's customers to a colleague, then the person is removed
    @Test
    public void transferCustomersThenRemove() throws Exception {
        signIn("王经理", "13800000001", "0");
        User li = colleague("李四", "13800000002", "2");
        User zhang = colleague("张三", "13800000003", "2");
        colleague("赵六", "13900000006", "2");
        customer(1, "客户甲", 0, li);
        customer(2, "客户乙", 1, li);
        PersonnelDetailsActivity details = openDetails(li);

        details.findViewById(R.id.deleteLinearLayout).performClick();
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(TransferCustomerActivity.class.getName(), next.getComponent().getClassName());
        TransferCustomerActivity transfer = Robolectric.buildActivity(TransferCustomerActivity.class, next).setup().get();
        View list = transfer.findViewById(R.id.transferCustomerIndexStickView);
        waitUntil(() -> !texts(list).isEmpty());
        settle();
        assertEquals(Arrays.asList("W", "王经理", "13800000001", "Z", "张三", "13800000003", "赵六", "13900000006"), texts(list));
        // a row bound to another person before the first one's picture came keeps the default picture
        reboundRowKeepsDefault(new PeopleTransferCustomerAdapter(new ArrayList<>(), transfer), PeopleUserManagerBeanList.PeopleUserManagerBean.class,
                transfer, R.drawable.ic_user_default);

        transfer.findViewById(R.id.rl_right_toolbar).performClick();
        assertEquals("请选择要转移的人", toast());
        ((EditText) transfer.findViewById(R.id.searchEditText)).setText("张");
        settle();
        rowOf(list, "张三").performClick();
        pastAntiShake();
        transfer.findViewById(R.id.rl_right_toolbar).performClick();
        assertEquals("将客户转移给张三", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.valueTextView)).getText().toString());
        clickInDialog(R.id.submit);
        waitUntil(transfer::isFinishing);

        assertEquals("转移成功", toast());
        assertTrue(details.isFinishing());
        assertEquals(2, server.customers.countOwnedBy(zhang.id));
        assertEquals(1, li.delStatus);
    }

    // The rank rules of P10/P11: a manager acts only on his rank and below, on nobody departed,
    // and his role picker (管理员, 用户) maps to roles 1 and 2
    @Test
    public void managerActsOnlyOnHisRankAndBelow() {
        signIn("王经理", "13800000001", "1");
        User boss = colleague("老板", "13800000000", "0");
        User left = colleague("离职", "13800000009", "2");
        left.delStatus = 1;
        User peer = colleague("刘经理", "13800000008", "1");

        for (User out : new User[]{boss, left}) {
            PersonnelDetailsActivity activity = openDetails(out);
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.resetPassRelativeLayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.deleteLinearLayout).getVisibility());
        }

        PersonnelDetailsActivity activity = openDetails(peer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteLinearLayout).getVisibility());
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        pick(1);
        waitUntil(() -> "用户".equals(((TextView) activity.findViewById(R.id.userTypeTextView)).getText().toString()));
        assertEquals("2", peer.role);
    }
}
