package com.privenix.dinergate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privenix.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a unit test (its name does not match surefire's includes): starts the server stand-in,
 * launches the manifest's launcher activity with the permissions granted, and prints the texts on
 * the screen. Run through {@link Start}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /** The same start, drawn into target/screenshots/start.png. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithScreenshot extends LaunchApp {
        @Override
        protected void screenshot(View view) throws Exception {
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            File out = new File(dir, "start.png");
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String baseUrl = System.getProperty("dinergate.baseUrl", "http://127.0.0.1:8924");
        StubServer server = new StubServer(Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1))).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity in the manifest", intent);
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                View root = controller.get().getWindow().getDecorView();
                System.out.println("launched " + cls.getName() + "; on the screen:");
                print(root);
                screenshot(root);
            }
        } finally {
            server.stop();
        }
    }

    protected void screenshot(View view) throws Exception {
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println((view instanceof EditText ? "  [输入] " : "  ") + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
