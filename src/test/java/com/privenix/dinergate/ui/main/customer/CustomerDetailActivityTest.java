package com.privenix.dinergate.ui.main.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.server.CustomerModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomerDetailActivityTest extends CustomerScreenBase {

    private ActivityController<CustomerDetailActivity> controller;

    /** The detail screen of c, once the detail has been loaded (its buttons need it). */
    private View open(CustomerModule.Customer c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("customerId", String.valueOf(c.id));
        controller = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitUntil(() -> !text(screen, R.id.nameTextView).isEmpty());
        return screen;
    }

    private static String shown(View screen) {
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.nameTextView, R.id.mobileTextView, R.id.belongNameTextView, R.id.returnCycleTextView,
                R.id.levelTextView, R.id.inputTimeTextView, R.id.intentionAreaTextView, R.id.intentAddressTextView,
                R.id.currentAddressTextView, R.id.remarkTextView}) {
            texts.append(text(screen, id)).append('|');
        }
        return texts.toString();
    }

    // C4: every field of the customer, its owner and entry date
    @Test
    public void showsTheDetail() {
        signIn("王经理", "13800000001", "1");
        User li = server.addUser("李四", "13800000003", "abc1234", "2");
        CustomerModule.Customer c = customer(li, "张伟", 2, new GregorianCalendar(2024, Calendar.MARCH, 2, 10, 30).getTimeInMillis());

        View screen = open(c);
        assertEquals("张伟|" + c.mobile + "|李四|7 |C级|2024.03.02|高新区|阳光花园|老城区|想要三居室|", shown(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editButton).getVisibility());
    }

    // C5: the phone button opens the dialer with the customer's number
    @Test
    public void callsTheCustomer() {
        User me = signIn("李四", "13800000003", "2");
        CustomerModule.Customer c = customer(me, "张伟", 0, System.currentTimeMillis());

        View screen = open(c);
        screen.findViewById(R.id.phoneImageView).performClick();
        idle();
        Intent dial = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + c.mobile, dial.getDataString());
    }

    // C7: 编辑 opens the form filled in; 提交 stores the changes and the detail shows them
    @Test
    public void editsTheCustomer() throws Exception {
        User me = signIn("李四", "13800000003", "2");
        CustomerModule.Customer c = customer(me, "张伟", 0, System.currentTimeMillis());

        View screen = open(c);
        screen.findViewById(R.id.editButton).performClick();
        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        View form = edit.getWindow().getDecorView();
        assertEquals("张伟", text(form, R.id.customerNameEdiText));
        assertEquals("A", text(form, R.id.customerLevelTextView));
        ((TextView) form.findViewById(R.id.customerNameEdiText)).setText("张伟伟");
        ((TextView) form.findViewById(R.id.intentionAreaEditText)).setText("");
        form.findViewById(R.id.customerLevelRelativeLayout).performClick();
        idle();
        pick(4);
        pressRight(form);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("张伟伟 4 7 ", c.name + " " + c.level + " " + c.visitCycle + " " + c.intentionArea);

        controller.pause().resume();
        waitUntil(() -> text(screen, R.id.nameTextView).equals("张伟伟"));
        assertEquals("E级", text(screen, R.id.levelTextView));
    }

    // C8: 删除, confirmed in the dialog, removes the customer with its visits and closes the screen
    @Test
    public void deletesTheCustomer() {
        User me = signIn("李四", "13800000003", "2");
        CustomerModule.Customer c = customer(me, "张伟", 0, System.currentTimeMillis());
        visit(c, me, 1, "电话", System.currentTimeMillis());

        View screen = open(c);
        screen.findViewById(R.id.deleteButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil(() -> controller.get().isFinishing());
        assertEquals("删除成功", toast());
        assertTrue(server.customers.customers.isEmpty() && server.customers.visits.isEmpty());
    }
}
