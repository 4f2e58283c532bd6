package com.privenix.dinergate.ui.main.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Adding staff, join applications and staff not yet activated (P3-P9). */
public class StaffApplicationsTest extends PeopleTestCase {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void longPress(ListView list, String text) {
        View row = rowOf(list, text);
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }

    // P3 add a staff member: stored on the server as not activated, with the picked role; form cleared
    @Test
    public void addStaffMember() {
        User me = signIn("王经理", "13800000001", "1");
        AddPersonnelActivity activity = Robolectric.buildActivity(AddPersonnelActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.nameEditText);
        EditText tel = activity.findViewById(R.id.telEditText);
        TextView role = activity.findViewById(R.id.userTypeTextView);
        name.setText("赵六");
        tel.setText("13800000006");

        activity.findViewById(R.id.rl_right_toolbar).performClick();
        assertEquals("角色不能为空", toast());

        activity.findViewById(R.id.personnelTypeRelativeLayout).performClick();
        pick(1);
        assertEquals("用户", role.getText().toString());
        pastAntiShake();
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        waitUntil(() -> "添加成功".equals(toast()));

        User added = server.userByMobile("13800000006");
        assertEquals("赵六", added.name);
        assertEquals("2", added.role);
        assertEquals(0, added.isActivate);
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(name.getText().toString(), tel.getText().toString(), role.getText().toString()));
    }

    // P4 see join applications
    @Test
    public void seeJoinApplications() {
        signIn("王经理", "13800000001", "0");
        colleague("申请甲", "13800000004", "2").isApplying = 1;
        colleague("申请乙", "13800000005", "2").isApplying = 1;
        colleague("李四", "13800000002", "2");

        JoinApplicationActivity activity = Robolectric.buildActivity(JoinApplicationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.join_application_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();

        assertEquals(Arrays.asList("申请甲", "13800000004", "同意", "拒绝", "申请乙", "13800000005", "同意", "拒绝"), texts(list));
    }

    // P5 approve an application with a role: the applicant becomes staff and leaves the list
    @Test
    public void approveWithRole() {
        signIn("王经理", "13800000001", "1");
        User applicant = colleague("申请甲", "13800000004", "2");
        applicant.isApplying = 1;
        ActivityController<JoinApplicationActivity> controller = Robolectric.buildActivity(JoinApplicationActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.join_application_lv);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        settle();

        rowOf(list, "申请甲").findViewById(R.id.agreeTextView).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SetRoleActivity.class.getName(), next.getComponent().getClassName());
        SetRoleActivity setRole = Robolectric.buildActivity(SetRoleActivity.class, next).setup().get();
        assertEquals(Arrays.asList("申请甲", "13800000004"), Arrays.asList(
                ((TextView) setRole.findViewById(R.id.nameTextView)).getText().toString(),
                ((TextView) setRole.findViewById(R.id.telTextView)).getText().toString()));
        setRole.findViewById(R.id.personnelTypeRelativeLayout).performClick();
        pick(1);
        pastAntiShake();
        // the picker opens again on the last choice (用户)
        setRole.findViewById(R.id.personnelTypeRelativeLayout).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals("用户", ((TextView) setRole.findViewById(R.id.userTypeTextView)).getText().toString());
        setRole.findViewById(R.id.submitButton).performClick();
        waitUntil(setRole::isFinishing);

        assertEquals("已同意该申请", toast());
        assertEquals(0, applicant.isApplying);
        assertEquals("2", applicant.role);
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.noDataLayout).getVisibility());
    }

    // P6 refuse an application after confirming
    @Test
    public void refuseApplication() {
        signIn("王经理", "13800000001", "0");
        User applicant = colleague("申请甲", "13800000004", "2");
        applicant.isApplying = 1;
        colleague("申请乙", "13800000005", "2").isApplying = 1;
        ActivityController<JoinApplicationActivity> controller = Robolectric.buildActivity(JoinApplicationActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.join_application_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();

        View row = rowOf(list, "申请甲");
        row.findViewById(R.id.refuseTextView).performClick();
        clickInDialog(R.id.submit);
        waitUntil(() -> "已拒绝该申请".equals(toast()));

        assertEquals(Arrays.asList("申请甲", "13800000004", "已拒绝"), texts(row));
        // the row bound again (as when it scrolls back) keeps its label
        list.getAdapter().getView(list.getPositionForView(row), row, list);
        assertEquals(Arrays.asList("申请甲", "13800000004", "已拒绝"), texts(row));
        assertNull(server.userByMobile("13800000004"));
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        settle();
        assertEquals(Arrays.asList("申请乙", "13800000005", "同意", "拒绝"), texts(list));
    }

    // P7 delete an application (long press, confirm)
    @Test
    public void deleteApplication() {
        signIn("王经理", "13800000001", "0");
        colleague("申请甲", "13800000004", "2").isApplying = 1;
        colleague("申请乙", "13800000005", "2").isApplying = 1;
        JoinApplicationActivity activity = Robolectric.buildActivity(JoinApplicationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.join_application_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();

        longPress(list, "申请甲");
        clickInDialog(R.id.submit);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        settle();

        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList("申请乙", "13800000005", "同意", "拒绝"), texts(list));
        assertNull(server.userByMobile("13800000004"));
    }

    // P8 see staff not yet activated and send one a reminder
    @Test
    public void remindNotActivated() {
        signIn("王经理", "13800000001", "0");
        colleague("新人", "13800000005", "2").isActivate = 0;
        colleague("新人乙", "13800000006", "2").isActivate = 0;
        colleague("李四", "13800000002", "2");
        NoActivateActivity activity = Robolectric.buildActivity(NoActivateActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.noActivateListView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();
        assertEquals(Arrays.asList("新人", "13800000005", "发送提醒", "新人乙", "13800000006", "发送提醒"), texts(list));

        TextView send = rowOf(list, "新人").findViewById(R.id.sendMessageTextView);
        send.performClick();
        waitUntil(() -> "提醒已发送".equals(toast()));

        assertEquals("已发送", send.getText().toString());
        assertTrue(server.people.sms("13800000005").contains("请用本手机号注册"));
        longPress(list, "新人");
        clickInDialog(R.id.submit);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        settle();
        assertEquals(Arrays.asList("新人乙", "13800000006", "发送提醒"), texts(list));
    }

    // P9 delete a not-activated member (long press, confirm)
    @Test
    public void deleteNotActivated() {
        signIn("王经理", "13800000001", "0");
        colleague("新人", "13800000005", "2").isActivate = 0;
        colleague("新人乙", "13800000006", "2").isActivate = 0;
        NoActivateActivity activity = Robolectric.buildActivity(NoActivateActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.noActivateListView);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        settle();

        // the second row is deleted before the first delete is answered
        longPress(list, "新人");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        longPress(list, "新人乙");
        clickInDialog(R.id.submit);
        waitUntil(() -> list.getAdapter().getCount() == 0);

        assertEquals("删除成功", toast());
        assertNull(server.userByMobile("13800000005"));
        assertNull(server.userByMobile("13800000006"));
    }

    // P3's rules: a manager may not grant 超级管理员, and a phone already in use is refused with the form kept
    @Test
    public void addRefusesAPhoneInUse() {
        User me = signIn("王经理", "13800000001", "1");
        colleague("李四", "13800000002", "2");
        AddPersonnelActivity activity = Robolectric.buildActivity(AddPersonnelActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("李四");
        ((EditText) activity.findViewById(R.id.telEditText)).setText("13800000002");

        activity.findViewById(R.id.personnelTypeRelativeLayout).performClick();
        assertEquals(Arrays.asList("管理员", "用户"), Arrays.asList(pickerOptions()));
        pick(0);
        activity.findViewById(R.id.rl_right_toolbar).performClick();
        waitUntil(() -> "该手机号已存在".equals(toast()));

        assertEquals("管理员", ((TextView) activity.findViewById(R.id.userTypeTextView)).getText().toString());
        assertEquals("13800000002", ((EditText) activity.findViewById(R.id.telEditText)).getText().toString());
        assertEquals(2, server.users.size());
    }
}
