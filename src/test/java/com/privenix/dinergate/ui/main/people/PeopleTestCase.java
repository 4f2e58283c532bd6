package com.privenix.dinergate.ui.main.people;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.User;

import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screen helpers shared by the people and mine tests; a tall screen so that whole lists show. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PeopleTestCase extends AppTestCase {

    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the views lay out (a RecyclerView binds its rows on layout). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first visible view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (a child of a RecyclerView or ListView) holding the view that shows the text. */
    public static View rowOf(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no row showing " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** In the picker dialog on screen: turns the column to the option and presses 确定. */
    public static void pick(int option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        NumberPicker picker = find(root, NumberPicker.class);
        picker.setValue(option);
        withText(root, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options of the picker dialog on screen. */
    public static String[] pickerOptions() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).getDisplayedValues();
    }

    /** In the latest dialog: clicks the view with that id. */
    public static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab NavigationActivity shows first (its static position: 3 people, 4 mine). */
    public static void openOnTab(int position) throws Exception {
        Field field = NavigationActivity.class.getDeclaredField("position");
        field.setAccessible(true);
        field.set(null, position);
    }

    /** A colleague stored on the server. */
    public static User colleague(String name, String mobile, String role) {
        return server.addUser(name, mobile, "abc1234", role);
    }

    /** Waits past the 500 ms in which AntiShake (and core OnClickListener) drop a second click. */
    public static void pastAntiShake() {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
