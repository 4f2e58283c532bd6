package com.privenix.dinergate.ui.main.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AddFormChecksTest extends CustomerScreenBase {

    // C6, C10: the add forms name the first required field still missing and send nothing
    @Test
    public void addFormsRefuseAMissingField() throws Exception {
        User me = signIn("李四", "13800000003", "2");

        View form = Robolectric.buildActivity(AddCustomerActivity.class).setup().get().getWindow().getDecorView();
        pressRight(form);
        assertEquals("姓名不能为空", toast());
        ((TextView) form.findViewById(R.id.nameEditText)).setText("张伟");
        pressRight(form);
        assertEquals("手机号不能为空", toast());
        ((TextView) form.findViewById(R.id.mobileEditText)).setText("13912345678");
        pressRight(form);
        assertEquals("回访周期不能为空", toast());
        ((TextView) form.findViewById(R.id.visitCycleEditText)).setText("7");
        pressRight(form);
        assertEquals("客户层级不能为空", toast());
        form.findViewById(R.id.customerLevelRelativeLayout).performClick();
        idle();
        pick(0);
        pressRight(form);
        assertEquals("意向楼盘不能为空", toast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecodeCustomerActivity.class)
                .putExtra("customerId", String.valueOf(customer(me, "张伟", 0, System.currentTimeMillis()).id))
                .putExtra("visitCycle", "0");
        View visit = Robolectric.buildActivity(AddRecodeCustomerActivity.class, intent).setup().get().getWindow().getDecorView();
        pressRight(visit);
        assertEquals("请设置回访方式", toast());
        visit.findViewById(R.id.backMethodRelativeLayout).performClick();
        idle();
        pick(0);
        pressRight(visit);
        assertEquals("请设置回访时间", toast());
        visit.findViewById(R.id.backTimeRelativeLayout).performClick();
        idle();
        confirm();
        pressRight(visit);
        assertEquals("请设置回访备注", toast());
        ((TextView) visit.findViewById(R.id.backRemarkEditText)).setText("电话没接");
        pressRight(visit);
        assertEquals("回访周期不能为零", toast());

        idle();
        assertTrue(server.customers.visits.isEmpty() && server.customers.customers.size() == 1);
    }
}
