package com.privenix.dinergate.ui.main.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.adapter.People.PeopleContactAdapter;
import com.privenix.dinergate.bean.people.PeopleUserManagerBeanList;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class PeopleFragmentTest extends PeopleTestCase {

    private NavigationActivity openPeopleTab() throws Exception {
        openOnTab(3);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View list = activity.findViewById(R.id.contactIndexStickView);
        waitUntil(() -> !texts(list).isEmpty());
        settle();
        return activity;
    }

    // P1 staff list under index letters, with the counts of applications and not activated staff
    @Test
    public void staffListUnderIndexLetters() throws Exception {
        signIn("王经理", "13800000001", "0");
        colleague("张三", "13800000003", "1");
        User li = colleague("李四", "13800000002", "2");
        colleague("申请人", "13800000004", "2").isApplying = 1;
        colleague("新人", "13800000005", "2").isActivate = 0;

        NavigationActivity activity = openPeopleTab();

        assertEquals(Arrays.asList("L", "李四", "13800000002", "W", "王经理", "超级管理员", "13800000001",
                "Z", "张三", "管理员", "13800000003"), texts(activity.findViewById(R.id.contactIndexStickView)));
        waitUntil(() -> ((TextView) activity.findViewById(R.id.noActivateTextView)).getText().toString().equals("未激活(1)"));
        assertEquals("加入申请(1)", ((TextView) activity.findViewById(R.id.joinApplicationTextView)).getText().toString());

        rowOf(activity.findViewById(R.id.contactIndexStickView), "李四").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonnelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(li.id), next.getStringExtra("userId"));
    }

    // P1 a row bound to another person before the first one's picture came keeps the default picture
    @Test
    public void reboundRowKeepsItsOwnAvatar() throws Exception {
        signIn("王经理", "13800000001", "0");
        NavigationActivity activity = openPeopleTab();
        reboundRowKeepsDefault(new PeopleContactAdapter(new ArrayList<>(), activity), PeopleUserManagerBeanList.PeopleUserManagerBean.class,
                activity, R.drawable.ic_user_default);
    }

    // P2 search a colleague by name or phone in the local copy
    @Test
    public void searchByNameOrPhone() throws Exception {
        signIn("王经理", "13800000001", "0");
        colleague("张三", "13900000003", "1");
        colleague("李四", "13800000002", "2");
        NavigationActivity activity = openPeopleTab();
        View list = activity.findViewById(R.id.contactIndexStickView);
        EditText search = activity.findViewById(R.id.searchEditText);

        search.setText("张");
        settle();
        assertEquals(Arrays.asList("Z", "张三", "管理员", "13900000003"), texts(list));
        Field cursor = PeopleFragment.class.getDeclaredField("personnelCursor");
        cursor.setAccessible(true);
        Cursor first = (Cursor) cursor.get(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PeopleFragment).findFirst().get());

        search.setText("，1380");
        settle();
        assertTrue(first.isClosed());
        assertEquals(Arrays.asList("L", "李四", "13800000002", "W", "王经理", "超级管理员", "13800000001"), texts(list));

        search.setText("赵");
        settle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLayout).getVisibility());
    }
}
