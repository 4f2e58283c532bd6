package com.privenix.dinergate.ui.main.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.amap.service.SendLocationService;
import com.privenix.dinergate.R;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.server.TaskModule;
import com.privenix.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Objects;

import javax.imageio.ImageIO;

public class TaskDetailTest extends TaskFixture {


    private static <T extends Activity> T show(Class<T> cls, TaskModule.Task t) {
        Intent intent = new Intent().putExtra("taskId", String.valueOf(t.id));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static PullToRefreshListView taskList(NavigationActivity home) {
        PullToRefreshListView list = home.findViewById(R.id.all_mission_listview);
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && rows(list) > 0);
        return list;
    }

    /** A small JPEG, as a camera writes one. */
    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The phone's GPS and network fix at this place. */
    private static void stand(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
    }

    // T4: "删除" on a not-started row asks, then the server drops the task and the list reloads
    @Test
    public void deletesNotStartedTaskFromList() {
        User boss = signIn("王经理", "13800000001", "0");
        User li = user("李四", "13800000002", "2");
        task("明天的任务", 1, 2, boss, li);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        PullToRefreshListView list = taskList(home);
        View row = row(list.getRefreshableView(), 0);
        assertEquals("删除", text(row, R.id.bottom_tag));
        tap(row.findViewById(R.id.bottom_tag));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除任务", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals("明天的任务", text(dialog.getWindow().getDecorView(), R.id.title));
        dialog.findViewById(R.id.submit).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.tasks.tasks.isEmpty());
        View noData = ((View) list.getParent()).findViewById(R.id.noDataLayout);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    // T5: a manager ends an underway task from its detail; it shows as over with its end time
    @Test
    public void endsUnderwayTask() {
        User boss = signIn("王经理", "13800000001", "1");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, user("李四", "13800000002", "2"));
        OtherTaskDetailActivity detail = show(OtherTaskDetailActivity.class, t);
        waitUntil(() -> "进行中".equals(text(detail, R.id.task_status)));
        assertEquals("结束任务", text(detail, R.id.tv_right));
        tapRight(detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定结束任务", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        dialog.findViewById(R.id.submit).performClick();
        waitUntil(() -> "已结束".equals(text(detail, R.id.task_status)));
        assertEquals("任务已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(t.practicalEndTime != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.task_practical_end_time_rl).getVisibility());
        assertEquals(2, server.tasks.status(t, System.currentTimeMillis()));
    }

    // T6: tapping an underway row opens its detail with rests, executors and photos
    @Test
    public void showsTaskDetail() throws Exception {
        User boss = signIn("王经理", "13800000001", "0");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, user("李四", "13800000002", "2"), user("张三", "13800000003", "2"));
        TaskModule.Break lunch = new TaskModule.Break();
        lunch.startTime = "12:00";
        lunch.endTime = "13:00";
        t.breaks.add(lunch);
        TaskModule.Img img = new TaskModule.Img();
        img.imgUrl = server.store(jpeg(), "a.jpg");
        t.images.add(img);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        PullToRefreshListView list = taskList(home);
        ListView rows = list.getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        OtherTaskDetailActivity detail = Robolectric.buildActivity(OtherTaskDetailActivity.class, next).setup().get();
        waitUntil(() -> "今天的任务".equals(text(detail, R.id.task_name)));
        assertEquals("进行中", text(detail, R.id.task_status));
        assertEquals("王经理", text(detail, R.id.task_issuer));
        assertEquals(LocalDate.now().toString().replace('-', '.'), text(detail, R.id.task_start_time));
        assertEquals("00:00", text(detail, R.id.task_daily_start_time));
        assertEquals("23:59", text(detail, R.id.task_daily_end_time));
        assertEquals("12:00-13:00", text(detail, R.id.task_daily_rest_time).trim());
        assertEquals("今天的任务的描述", text(detail, R.id.task_describe));
        assertEquals("杭州市西湖区文三路", text(detail, R.id.task_address));
        assertEquals("1公里", text(detail, R.id.task_distance));
        ListView executors = detail.findViewById(R.id.lv_executor);
        assertEquals("李四", text(row(executors, 0), R.id.task_executor_name));
        assertEquals("张三", text(row(executors, 1), R.id.task_executor_name));
        assertEquals(1, ((GridView) detail.findViewById(R.id.task_pic_gv)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.task_sign_in).getVisibility());
    }

    // T7: an executor on the spot signs in; the place upload starts after the step-sensor notice
    @Test
    public void executorSignsInOnSite() {
        User boss = user("王经理", "13800000001", "1");
        User li = signIn("李四", "13800000002", "2");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, li);
        OtherTaskDetailActivity detail = show(OtherTaskDetailActivity.class, t);
        waitUntil(() -> detail.findViewById(R.id.task_sign_in).getVisibility() == View.VISIBLE);
        stand(30.281, 120.131);
        tap(detail.findViewById(R.id.task_sign_in));
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.task_sign_in).getVisibility());
        TaskModule.SignIn s = server.tasks.signIns.get(0);
        assertEquals(li.id, s.userId);
        assertEquals(30.281, s.lat, 1e-9);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.confirmTextView).performClick();
        assertEquals(SendLocationService.class.getName(), shadowOf(detail).getNextStartedService().getComponent().getClassName());
    }

    // sign-in rules: refused away from the place, then once only per day, and the list says so
    @Test
    public void signInRefusedAwayAndTwice() throws Exception {
        User boss = user("王经理", "13800000001", "1");
        User li = signIn("李四", "13800000002", "2");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, li);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        PullToRefreshListView list = taskList(home);
        assertEquals("签到", text(row(list.getRefreshableView(), 0), R.id.text_tag));
        stand(30.30, 120.13);
        tap(row(list.getRefreshableView(), 0).findViewById(R.id.text_tag));
        waitUntil(() -> "您不在任务签到范围内，无法签到".equals(ShadowToast.getTextOfLatestToast()));
        stand(30.28, 120.13);
        tap(row(list.getRefreshableView(), 0).findViewById(R.id.text_tag));
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> "已签到".equals(text(row(list.getRefreshableView(), 0), R.id.text_tag)));
        // a second sign-in the same day is refused
        assertEquals("今天已签到", message(post(li, "/signIn/updateOperationSign", "taskId", String.valueOf(t.id),
                "lat", "30.28", "lng", "120.13")));
        assertEquals(1, server.tasks.signIns.size());
    }

    // T8: an executor photographs the work; the upload screen posts the photo to the task
    @Test
    public void executorAddsPhoto() throws Exception {
        User boss = user("王经理", "13800000001", "1");
        User li = signIn("李四", "13800000002", "2");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, li);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        ActivityController<OtherTaskDetailActivity> controller = Robolectric.buildActivity(OtherTaskDetailActivity.class,
                new Intent().putExtra("taskId", String.valueOf(t.id))).setup();
        OtherTaskDetailActivity detail = controller.get();
        waitUntil(() -> "上传照片".equals(text(detail, R.id.tv_right)));
        tapRight(detail);
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = jpeg();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), photo);
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskDetailUploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        TaskDetailUploadPhotoActivity upload = Robolectric.buildActivity(TaskDetailUploadPhotoActivity.class, next).setup().get();
        tapRight(upload);
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(upload.isFinishing());
        assertArrayEquals(photo, server.stored(t.images.get(0).imgUrl));
        controller.pause().resume();
        GridView grid = detail.findViewById(R.id.task_pic_gv);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    // T9: a photo of the task opens large and is saved to the phone's pictures
    @Test
    public void showsPhotoLargeAndSavesIt() throws Exception {
        User boss = signIn("王经理", "13800000001", "1");
        TaskModule.Task t = task("今天的任务", 0, 2, boss, user("李四", "13800000002", "2"));
        TaskModule.Img img = new TaskModule.Img();
        img.imgUrl = server.store(jpeg(), "a.jpg");
        t.images.add(img);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        OtherTaskDetailActivity detail = show(OtherTaskDetailActivity.class, t);
        GridView grid = detail.findViewById(R.id.task_pic_gv);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.task_image));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(img.imgUrl, next.getStringExtra("imgUrl"));
        TaskBigImgActivity big = Robolectric.buildActivity(TaskBigImgActivity.class, next).setup().get();
        ImageView image = big.findViewById(R.id.big_img);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, big.findViewById(R.id.loadingLayout).getVisibility());
        tap(big.findViewById(R.id.save_img));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Objects.requireNonNull(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/dinergate")
                .listFiles((dir, name) -> name.endsWith("task.jpg")));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    // T3, T4: before the task is loaded (here: it is gone) the edit and delete taps do nothing
    @Test
    public void notStartedDetailIgnoresEditAndDeleteWithoutItsTask() {
        signIn("王经理", "13800000001", "0");
        Intent intent = new Intent().putExtra("taskId", "99");
        NoStartTaskDetailActivity detail = Robolectric.buildActivity(NoStartTaskDetailActivity.class, intent).setup().get();
        waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
        tapRight(detail);
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
        tap(detail.findViewById(R.id.task_delete));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    // T7: a manager who also executes the task is offered no sign-in on its detail
    @Test
    public void managerExecutingTaskIsOfferedNoSignIn() {
        User boss = signIn("王经理", "13800000001", "1");
        OtherTaskDetailActivity detail = show(OtherTaskDetailActivity.class, task("今天的任务", 0, 2, boss, boss));
        waitUntil(() -> "进行中".equals(text(detail, R.id.task_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.task_sign_in).getVisibility());
    }

    // T7: leaving the task lists before the place is found: no sign-in is sent afterwards
    @Test
    public void leavingBeforeTheFixSendsNoSignIn() {
        User li = signIn("李四", "13800000002", "2");
        task("今天的任务", 0, 2, user("王经理", "13800000001", "1"), li);
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        TaskFragment tab = (TaskFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof TaskAllFragment || page instanceof TaskUnderwayListFragment) {
                PullToRefreshListView list = page.getView().findViewById(R.id.all_mission_listview);
                waitUntil(() -> rows(list) == 1);
                tap(row(list.getRefreshableView(), 0).findViewById(R.id.text_tag));
            }
        }
        controller.pause().stop().destroy();
        stand(30.28, 120.13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> true);
        assertTrue(server.tasks.signIns.isEmpty());
    }
}
