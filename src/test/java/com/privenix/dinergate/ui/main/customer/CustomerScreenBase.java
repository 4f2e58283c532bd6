package com.privenix.dinergate.ui.main.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.CustomerModule;
import com.privenix.server.User;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * 客户界面测试的公共部分：在服务器上放客户和回访，在界面上找控件、点选择器。
 */
abstract class CustomerScreenBase extends AppTestCase {

    static final long DAY = 24L * 60 * 60 * 1000;

    /** A customer of owner entered at createTime, stored on the server. */
    static CustomerModule.Customer customer(User owner, String name, int level, long createTime) {
        CustomerModule.Customer c = new CustomerModule.Customer();
        c.name = name;
        c.mobile = "139" + String.format("%08d", server.customers.customers.size() + 1);
        c.level = level;
        c.visitCycle = 7;
        c.intentionBuilding = "阳光花园";
        c.intentionArea = "高新区";
        c.livingArea = "老城区";
        c.remark = "想要三居室";
        c.userId = owner.id;
        c.createTime = createTime;
        return server.customers.add(c);
    }

    /** A return visit to c made at time. */
    static CustomerModule.Visit visit(CustomerModule.Customer c, User by, int way, String remark, long time) {
        CustomerModule.Visit v = new CustomerModule.Visit();
        v.customerId = c.id;
        v.way = way;
        v.remark = remark;
        v.time = time;
        v.visitCycle = c.visitCycle;
        v.userId = by.id;
        v.userName = by.name;
        v.createTime = time;
        return server.customers.add(v);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The first view under root (depth first) that matches. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return (V) found;
                }
            }
        }
        return null;
    }

    /** The view in the dialog that shows this text (or hint). */
    static <V extends View> V inDialog(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), v -> v instanceof TextView
                && (text.equals(String.valueOf(((TextView) v).getText())) || text.equals(String.valueOf(((TextView) v).getHint()))));
    }

    /** In the picker dialog just opened: turns its first column to index and presses 确定. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker column = find(dialog.getWindow().getDecorView(), v -> v instanceof NumberPicker);
        column.setValue(index);
        confirm();
    }

    /** Presses 确定 in the picker dialog just opened. */
    static void confirm() {
        ((Button) inDialog(ShadowDialog.getLatestDialog(), "确定")).performClick();
        idle();
    }

    /**
     * Presses the title bar's right button. Its listener drops a second press within 500 ms; a
     * user waits between presses, so the last press time is forgotten first.
     */
    static void pressRight(View screen) throws Exception {
        View right = screen.findViewById(R.id.rl_right_toolbar);
        Field last = OnClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(shadowOf(right).getOnClickListener(), 0);
        right.performClick();
        idle();
    }
}
