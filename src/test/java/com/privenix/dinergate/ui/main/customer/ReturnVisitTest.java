package com.privenix.dinergate.ui.main.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.server.CustomerModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReturnVisitTest extends CustomerScreenBase {

    /** The records as shown: time, way and remark. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.traceRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.tvAcceptTime) + " " + text(holder.itemView, R.id.backMethod) + " "
                    + text(holder.itemView, R.id.remark));
        }
        return rows;
    }

    // C9: 回访记录 on the detail screen lists the visits, newest first
    @Test
    public void showsTheReturnVisits() throws Exception {
        User me = signIn("李四", "13800000003", "2");
        CustomerModule.Customer c = customer(me, "张伟", 0, System.currentTimeMillis());
        long now = System.currentTimeMillis();
        visit(c, me, 1, "没接", now - 3 * DAY);
        visit(c, me, 4, "看了样板间", now - DAY);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("customerId", String.valueOf(c.id));
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        View detailScreen = detail.getWindow().getDecorView();
        waitUntil(() -> !text(detailScreen, R.id.nameTextView).isEmpty());
        pressRight(detailScreen);
        Intent records = shadowOf(detail).getNextStartedActivity();
        assertEquals("7", records.getStringExtra("visitCycle"));

        ActivityController<SeeRecodeCustomerActivity> controller = Robolectric.buildActivity(SeeRecodeCustomerActivity.class, records).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitUntil(() -> rows(screen).size() == 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        assertEquals("[" + format.format(now - DAY) + " 面谈 备注：看了样板间, " + format.format(now - 3 * DAY) + " 电话 备注：没接]",
                rows(screen).toString());

        // 回到本页时连不上服务器（清空的列表即刻通知），再回来有了回答：无网提示收起
        String url = AppUrl.getReturnVisitRecodeURL;
        AppUrl.getReturnVisitRecodeURL = "http://127.0.0.1:1/";
        controller.pause().resume();
        AppUrl.getReturnVisitRecodeURL = url;
        RecyclerView list = screen.findViewById(R.id.traceRecyclerView);
        assertTrue(list.hasPendingAdapterUpdates() || list.getChildCount() == 0);
        waitUntil(() -> screen.findViewById(R.id.noNetLayout).getVisibility() == View.VISIBLE);
        controller.pause().resume();
        waitUntil(() -> rows(screen).size() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.noNetLayout).getVisibility());

        // 客户已不在：详情载不出，“回访记录”什么也不做
        server.customers.customers.clear();
        CustomerDetailActivity gone = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        waitUntil(() -> true);
        pressRight(gone.getWindow().getDecorView());
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    // C10: 添加 on the records opens the form; the record is stored, sets the cycle and shows on return
    @Test
    public void addsAReturnVisit() throws Exception {
        User me = signIn("李四", "13800000003", "2");
        CustomerModule.Customer c = customer(me, "张伟", 0, System.currentTimeMillis());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeRecodeCustomerActivity.class)
                .putExtra("customerId", String.valueOf(c.id)).putExtra("visitCycle", "7");
        ActivityController<SeeRecodeCustomerActivity> controller = Robolectric.buildActivity(SeeRecodeCustomerActivity.class, intent).setup();
        View screen = controller.get().getWindow().getDecorView();
        waitUntil(() -> screen.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        pressRight(screen);
        AddRecodeCustomerActivity add = Robolectric.buildActivity(AddRecodeCustomerActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        View form = add.getWindow().getDecorView();
        assertEquals("7", text(form, R.id.backPeriodEditText));
        form.findViewById(R.id.backMethodRelativeLayout).performClick();
        idle();
        pick(3);
        form.findViewById(R.id.backTimeRelativeLayout).performClick();
        idle();
        confirm();
        ((TextView) form.findViewById(R.id.backRemarkEditText)).setText("约了周六看房");
        ((TextView) form.findViewById(R.id.backPeriodEditText)).setText("10");
        pressRight(form);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        CustomerModule.Visit v = server.customers.visits.get(0);
        assertEquals(text(form, R.id.backTimeTextView), new SimpleDateFormat("yyyy.MM.dd HH:mm").format(v.time));
        assertEquals("4 约了周六看房 10 10", v.way + " " + v.remark + " " + v.visitCycle + " " + c.visitCycle);

        controller.pause().resume();
        waitUntil(() -> rows(screen).size() == 1);
        assertEquals(text(form, R.id.backTimeTextView) + " 面谈 备注：约了周六看房", rows(screen).get(0));
        // 本次添加过记录后，再添加时带上最新记录的周期
        pressRight(screen);
        assertEquals("10", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("visitCycle"));
    }
}
