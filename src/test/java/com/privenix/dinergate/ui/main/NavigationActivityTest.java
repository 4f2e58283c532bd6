package com.privenix.dinergate.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.attendance.AttendanceFragment;
import com.privenix.dinergate.ui.main.customer.CustomerFragment;
import com.privenix.dinergate.ui.main.mine.MineMainFragment;
import com.privenix.dinergate.ui.main.people.PeopleFragment;
import com.privenix.dinergate.ui.main.task.TaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NavigationActivityTest extends AppTestCase {

    // L6 主页面：五个标签，员工（角色"2"）看不到人员标签，连按两次返回退出
    @Test
    public void fiveTabsPeopleHiddenForEmployeeBackTwiceToLeave() throws Exception {
        signIn("陈一", "13800000005", "1");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity manager = controller.get();
        assertShown(manager, TaskFragment.class);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.peopleTabRadioButton).getVisibility());
        tab(manager, R.id.attendanceTabRadioButton, AttendanceFragment.class);
        tab(manager, R.id.customerTabRadioButton, CustomerFragment.class);
        tab(manager, R.id.mineTabRadioButton, MineMainFragment.class);
        tab(manager, R.id.taskTabRadioButton, TaskFragment.class);
        tab(manager, R.id.peopleTabRadioButton, PeopleFragment.class);
        // leaving the screen (log out) once the tabs have loaded, while the attendance tab's clock runs
        waitUntil(() -> true);
        Thread.sleep(1100);
        controller.pause().stop().destroy();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();

        signIn("陈二", "13800000006", "2");
        NavigationActivity employee = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(View.GONE, employee.findViewById(R.id.peopleTabRadioButton).getVisibility());
        assertShown(employee, TaskFragment.class);

        employee.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(employee.isFinishing());
        employee.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(employee.isFinishing());
    }

    private static void tab(NavigationActivity activity, int id, Class<? extends Fragment> expected) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, expected);
    }

    /** The one tab fragment shown in the content area. */
    private static void assertShown(NavigationActivity activity, Class<? extends Fragment> expected) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.contentFrameLayout && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        assertEquals(expected, shown.getClass());
    }
}
