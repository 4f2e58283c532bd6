package com.privenix.dinergate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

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

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.function.BooleanSupplier;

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
