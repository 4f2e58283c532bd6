package com.privenix.dinergate.ui.main.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.AppTestCase;
import com.privenix.dinergate.R;
import com.privenix.server.StubServer;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.shadows.ShadowDialog;

/** Shared set-up of the task tests: users, tasks on the server, a pull on a list, a calm click. */
abstract class TaskFixture extends AppTestCase {

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A user on the server with a token, without signing in on the app. */
    static User user(String name, String mobile, String role) {
        User user = server.addUser(name, mobile, "abc1234", role);
        user.token = UUID.randomUUID().toString();
        return user;
    }

    /** A task stored on the server, days counted from today, working all day within 1 km. */
    static TaskModule.Task task(String name, int startDay, int endDay, User creator, User... operators) {
        TaskModule.Task t = new TaskModule.Task();
        t.name = name;
        t.startDate = LocalDate.now().plusDays(startDay);
        t.endDate = LocalDate.now().plusDays(endDay);
        t.startTime = "00:00";
        t.endTime = "23:59";
        t.discribe = name + "的描述";
        t.address = "杭州市西湖区文三路";
        t.lat = 30.28;
        t.lng = 120.13;
        t.scope = "1";
        for (User u : operators) {
            t.operators.add(u.id);
        }
        t.creatorId = creator.id;
        t.createName = creator.name;
        t.createTime = System.currentTimeMillis();
        return server.tasks.add(t);
    }

    /** A form POST to the server as the given user (as the phone of that user would send it). */
    static String post(User user, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("token", user.token).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Forgets the last click, as a user pausing before the next tap. */
    static void calm() {
        try {
            Field field = AntiShake.class.getDeclaredField("lastObject");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap after a pause: past the double-click guards of AntiShake and the core OnClickListener. */
    static void tap(View view) {
        calm();
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof OnClickListener) {
            try {
                Field field = OnClickListener.class.getDeclaredField("lastClickTime");
                field.setAccessible(true);
                field.set(listener, 0L);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRight(Activity activity) {
        tap(activity.findViewById(R.id.rl_right_toolbar));
    }

    /** Turns the columns of the picker on screen to the values, as a finger would, and confirms. */
    static void pick(int... values) throws ReflectiveOperationException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = columns();
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < values.length; i++) {
            NumberPicker column = columns.get(i);
            int old = column.getValue();
            if (values[i] < column.getMinValue() || values[i] > column.getMaxValue()) {
                throw new AssertionError(values[i] + " is not offered");
            }
            column.setValue(values[i]);
            ((NumberPicker.OnValueChangeListener) listener.get(column)).onValueChange(column, old, column.getValue());
        }
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The columns of the picker on screen. */
    static List<NumberPicker> columns() {
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
    }

    static void pickDate(LocalDate date) throws ReflectiveOperationException {
        pick(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    /** Ticks the people of these names in the executor picker. */
    static void choose(TaskSelectTransactorActivity picker, String... names) {
        RecyclerView list = views(picker.findViewById(R.id.selectTransactorIndexStickView), RecyclerView.class).get(0);
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                TextView nameView = item.findViewById(R.id.nameTextView);
                if (nameView != null && name.contentEquals(nameView.getText())) {
                    tap(item);
                    found = true;
                }
            }
            if (!found) {
                throw new AssertionError(name + " not listed");
            }
        }
    }

    static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** A finger tapping the data row at this index where the list shows it now, near its left edge. */
    static void touch(PullToRefreshListView view, int index) {
        ListView list = view.getRefreshableView();
        View row = list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 10f;
        float y = list.getTop() + row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Data rows of a pull-to-refresh list (its header row not counted). */
    static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount();
    }

    /** The row at a data index as the list draws it. */
    static View row(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        return list.getAdapter().getView(position, null, list);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String message(String body) {
        return StubServer.GSON.fromJson(body, com.google.gson.JsonObject.class).get("message").getAsString();
    }
}
