package com.privenix.dinergate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calvafen.indexlist.IndexEntity;
import cn.calvafen.indexlist.adapter.IndexStickyViewAdapter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privenix.core.bean.UserBean;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.PushDispatchActivity;
import com.privenix.dinergate.ui.main.NavigationActivity;
import com.privenix.dinergate.ui.main.attendance.AttendanceFragment;
import com.privenix.dinergate.ui.main.customer.CustomerFragment;
import com.privenix.server.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.privenix.server.User;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Base of the tests: the server stand-in on the port of dinergate.baseUrl (127.0.0.1:8924), cleared
 * before each test together with the app's static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String baseUrl = System.getProperty("dinergate.baseUrl", "http://127.0.0.1:8924");
        server = new StubServer(Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1))).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() throws Exception {
        // the app and the server read the real clock: the tests' working days end at 23:59
        while (new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()).matches("23:59|00:00")) {
            Thread.sleep(1000);
        }
        server.clear();
        CoreConstant.loginUser = null;
        AppConstant.REGISTER_STATUS = "";
        AppConstant.FORGET_PASS_MOBILE = "";
        AppConstant.REGISTER_MOBILE = "";
        AppConstant.REGISTER_CODE = "";
        AppConstant.LOGIN_MOBILE = "";
        AppConstant.LOGIN_PASS = "";
        AppConstant.from = "";
        AppConstant.addReturnRecordStatus = false;
        PushDispatchActivity.IS_FORM_PUSH = false;
        PushDispatchActivity.pushMessageResponse = null;
        CustomerFragment.flagRole = 0;
        AttendanceFragment.QUERY_FlAG = AttendanceFragment.QUERY_FLAG_MANAGE;
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(NavigationActivity.class, "position", 0);
        setStatic(AntiShake.class, "lastObject", null);
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The phone's media scanner as far as a camera intent with a file URI needs it (Android turns
     * such a URI into the scanner's answer before the camera starts): it answers the file's own URI.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Idles the main looper until no HTTP call is running and the condition holds (an answer has
     * been handled and no later answer is on its way).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A finger dragging down (or up) across the list by 300 px and letting go. */
    protected static void pull(PullToRefreshListView view, boolean down) {
        float from = down ? 100 : 500;
        float step = down ? 30 : -30;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 50, from + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 50, from + step * 10, 0));
    }

    /**
     * Binds an avatar row to a person with a picture, then at once to one without: once the
     * picture has come for another row, the first row still shows the default picture.
     */
    protected static <T extends IndexEntity> void reboundRowKeepsDefault(IndexStickyViewAdapter<T> adapter, Class<T> type, Context context,
                                                                      int defaultPicture) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String withPicture = "{userId:'8', name:'张三', role:'2', imgUrl:'" + server.store(jpeg.toByteArray(), "zhang.jpg") + "'}";
        RecyclerView.ViewHolder row = adapter.onCreateContentViewHolder(new FrameLayout(context));
        RecyclerView.ViewHolder other = adapter.onCreateContentViewHolder(new FrameLayout(context));
        adapter.onBindContentViewHolder(row, 0, new Gson().fromJson(withPicture, type));
        adapter.onBindContentViewHolder(row, 0, new Gson().fromJson("{userId:'9', name:'李四', role:'2'}", type));
        adapter.onBindContentViewHolder(other, 1, new Gson().fromJson(withPicture, type));
        waitUntil(() -> avatar(other) instanceof GlideDrawable);
        assertEquals(defaultPicture, shadowOf(avatar(row)).getCreatedFromResId());
    }

    private static Drawable avatar(RecyclerView.ViewHolder holder) {
        return ((ImageView) holder.itemView.findViewById(R.id.avatarImageView)).getDrawable();
    }

    /** A user stored on the server and signed in on the app (also in the "users" preferences), as after a login. */
    protected static User signIn(String name, String mobile, String role) {
        User user = server.addUser(name, mobile, "abc1234", role);
        user.token = UUID.randomUUID().toString();
        UserBean bean = new UserBean();
        bean.setId(user.id);
        bean.setName(name);
        bean.setMobile(mobile);
        bean.setRole(role);
        bean.setToken(user.token);
        CoreConstant.loginUser = bean;
        RuntimeEnvironment.getApplication().getSharedPreferences("users", Context.MODE_PRIVATE).edit()
                .putInt("id", user.id).putString("name", name).putString("mobile", mobile).putString("role", role)
                .putString("token", user.token).commit();
        return user;
    }
}
