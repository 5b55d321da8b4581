/*
 * Runs the whole app once inside Robolectric against a local BackendServer and reports the screen
 * it ends on. The server addresses go into AppConstants before the launcher activity is built, so
 * the app's first requests already reach the local server. After launch, the main looper is
 * drained again and again, and each activity the app asks for is built by hand. The last one
 * started becomes the reported screen, which is printed as indented text and drawn into a PNG.
 */
package com.valtavik.dentist;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valtavik.dentist.api.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric hosts the app. It starts the backend stand-in on a
 * loopback port, points the app's settings at it, launches the launcher activity named by the
 * manifest, plays a user's "Allow" on the permission prompt, and prints and saves the screen that
 * opened. Not part of the test run: {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        AppConstants.baseUrl = server.baseUrl();
        AppConstants.wxTokenUrl = server.wxTokenUrl();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher class is read from the manifest through the package manager, loaded by name
        // and set up with the launch intent as its own intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity shown = null;
        // Robolectric records activity starts instead of performing them, so each pass runs the
        // queued main-looper work and then builds any activity that was asked for. Fifty passes of
        // 100 ms give background replies about five seconds; only the last started activity stays
        // in shown.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen opened: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets draw
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    /**
     * Recurses depth first and skips any view that is not VISIBLE along with its whole subtree.
     * Each non-empty TextView prints with two more spaces of indent for every level down.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
