/*
 * Tests the splash screen's start-up. It covers routing to login or home by the stored session,
 * the phone-state permission, storing the clock gap from the boot reply, and the optional and
 * forced update flows. Update tests run a local HttpServer that sends half of a 2048-byte body,
 * counts down asked, then blocks on release, so a test can act mid-download. stopFiles releases
 * the latch and stops that server after every test. The backend server's "update" and "url"
 * settings choose the update kind and the download address.
 */
package com.valtavik.dentist.session;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sun.net.httpserver.HttpServer;
import com.valtavik.dentist.R;
import com.valtavik.dentist.SplashActivity;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends SessionTestBase {

    /**
     * Counted down by a test, or by stopFiles, to let the handler send the second half.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counted down once the first half is flushed, so a test knows the download is under way.
     */
    private final CountDownLatch asked = new CountDownLatch(1);
    private HttpServer files;

    @After
    public void stopFiles() {
        // Released first so that a handler blocked on the latch can finish before stop(0).
        release.countDown();
        if (files != null) files.stop(0);
    }

    /** Serves a file that is no APK of this app at the update URL: it sends half and waits for release. */
    private void serveUpdate() throws Exception {
        // Port 0 takes any free port, which is read back when building the update URL.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", ex -> {
            // Declaring 2048 bytes makes the client expect the second half.
            ex.sendResponseHeaders(200, 2048);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[1024]);
                out.flush();
                asked.countDown();
                // Waits at most ten seconds. The write after it then completes the body, or throws
                // if the client has closed the connection.
                release.await(10, TimeUnit.SECONDS);
                out.write(new byte[1024]);
            } catch (Exception ignored) {
                // the app hung up
            }
        });
        files.start();
        server.set("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen the splash opens once the boot reply is in. */
    private Intent awaitStarted(Class<? extends Activity> expected) {
        // peek leaves the intent in place for started() to take.
        await(expected.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return started(expected);
    }

    @Test
    public void launchRoutesByStoredSessionAndForwardsTheBundle() {
        Bundle extra = new Bundle();
        extra.putString("title", "t");
        Intent launch = new Intent(app, SplashActivity.class).putExtra("extra_bundle", extra);
        // Without a stored session, the bundle goes to login; after logIn, the same launch intent
        // goes to home.
        start(SplashActivity.class, launch);
        assertEquals("t", awaitStarted(LoginActivity.class).getBundleExtra("extra_bundle").getString("title"));
        logIn();
        start(SplashActivity.class, launch);
        assertEquals("t", awaitStarted(HomeActivity.class).getBundleExtra("extra_bundle").getString("title"));
    }

    @Test
    public void deniedPhoneStateSendsNothingAndOpensLogin() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity s = start(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        assertNull(shadowOf(app).getNextStartedActivity().getComponent()); // the prompt
        // The result is delivered by hand, with the request code and permissions Robolectric
        // recorded.
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[android.permission.READ_PHONE_STATE]权限拒绝", ShadowToast.getTextOfLatestToast());
        next(LoginActivity.class);
        // No request reaches the backend server when the permission is denied.
        assertTrue(server.calls().isEmpty());
    }

    @Test
    public void bootStoresClockGapInMinutesSoSignedCallsPassOnASkewedServer() {
        server.set("clock", 2 * 3600 + 59); // the minute division drops the 59 s
        start(SplashActivity.class);
        await("timeDiff", () -> SharedPrefs.getLong(app, "timeDiff") != 0);
        // 2 * 3600 + 59 s is 7259 s, and 7259 / 60 is 120 whole minutes.
        assertEquals(120, SharedPrefs.getLong(app, "timeDiff"));
        await("login", () -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = (LoginActivity) next(LoginActivity.class);
        type(login, R.id.et_phonenumber, DOCTOR);
        type(login, R.id.et_pwd, PASSWORD);
        // The login toast shows that a call made after the gap was stored succeeds against the
        // shifted clock.
        tapToast(login, R.id.tv_login, "登录成功");
    }

    @Test
    public void optionalUpdateDownloadsAndDropsAnApkNotSignedAsTheApp() throws Exception {
        serveUpdate();
        server.set("update", 1);
        SplashActivity s = start(SplashActivity.class);
        awaitDialog("优化产品体验");
        // tv_ok starts the download: the dialog closes and one notification appears.
        click(dialog().findViewById(R.id.tv_ok));
        assertFalse(dialog().isShowing());
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notifications().size());
        // Releasing sends the rest of the body. The 2048 bytes are not an APK signed as the app,
        // so the file is deleted and the notification removed.
        release.countDown();
        awaitToast("下载失败,请稍后重试");
        assertTrue(notifications().isEmpty());
        // sample.apk in the external cache directory is the download's target file.
        assertFalse(new File(s.getExternalCacheDir(), "sample.apk").exists());
    }

    @Test
    public void backClosesTheOptionalUpdate() {
        server.set("update", 1);
        start(SplashActivity.class);
        awaitDialog("优化产品体验");
        // Back dismisses the optional dialog, unlike the forced one.
        dialog().onBackPressed();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void forcedUpdateKeepsTheUserOnTheSplashAndRefusedOrDismissedClosesTheApp() {
        logIn();
        server.set("update", 2);
        SplashActivity s = start(SplashActivity.class);
        awaitDialog("否则将无法继续使用");
        assertNull(shadowOf(app).getNextStartedActivity()); // home stays closed until the update
        click(dialog().findViewById(R.id.tv_cacel));
        // Refusing the forced update finishes the splash.
        assertTrue(s.isFinishing());
        SplashActivity again = start(SplashActivity.class);
        awaitDialog("否则将无法继续使用");
        dialog().onBackPressed();
        // Back leaves the forced dialog up; only cancel closes it and finishes the splash.
        assertTrue(dialog().isShowing());
        dialog().cancel();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void cancelOnTheDownloadNotificationStopsTheForcedDownload() throws Exception {
        serveUpdate();
        server.set("update", 2);
        SplashActivity s = start(SplashActivity.class);
        awaitDialog("否则将无法继续使用");
        click(dialog().findViewById(R.id.tv_ok));
        assertFalse(s.isFinishing());
        // Waits for the first half, so the notification exists before its action is sent.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        // The notification's first action is the one that stops the download.
        notifications().get(0).actions[0].actionIntent.send();
        idle();
        assertTrue(notifications().isEmpty());
        release.countDown();
        // After the release, the stopped download gets time to end. The latest toast is still
        // 已开始下载, so no failure toast appeared.
        Thread.sleep(500);
        idle();
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedForcedDownloadSaysSoAndOffersTheUpdateAgain() {
        server.set("url", "http://127.0.0.1:1/app.apk"); // nothing listens there
        server.set("update", 2);
        SplashActivity s = start(SplashActivity.class);
        awaitDialog("否则将无法继续使用");
        click(dialog().findViewById(R.id.tv_ok));
        awaitToast("下载失败,请稍后重试");
        assertTrue(notifications().isEmpty());
        assertFalse(SVProgressHUD.isShowing(s));
        // The forced dialog stays shown so the update can be tried again.
        assertTrue(dialog().isShowing());
        assertFalse(s.isFinishing());
    }

    @Test
    public void anApkSignedAsTheAppGoesToTheInstallerAndOutlivesTheSplash() throws Exception {
        serveUpdate();
        server.set("update", 2);
        // Built through a controller so the test can pause, stop and destroy the splash later.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        File apk = new File(c.get().getExternalCacheDir(), "sample.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        // The archive's package name and signatures are set to match the installed app's.
        archive.signatures = new Signature[]{new Signature("0102")};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setPackageArchiveInfo(apk.getPath(), archive);
        // The installed app's package info is given the same signatures, so the two compare equal.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
        awaitDialog("否则将无法继续使用");
        click(dialog().findViewById(R.id.tv_ok));
        release.countDown();
        await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The installer is opened with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(c.get().isFinishing());
        // The splash is run through to destroyed before the file is checked.
        c.pause().stop().destroy();
        assertTrue(apk.exists()); // the installer still reads it
    }
}
