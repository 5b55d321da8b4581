/*
 * Base for Robolectric tests that drive the app's screens against a local backend server. Before
 * each test it starts a server, points AppConstants at it and grants permissions. Helpers start
 * activities, follow the intents they fire, run the main looper until a condition holds or backend
 * traffic stops, read on-screen text and tap views. A static hook moves the RxJava computation
 * scheduler's clock so repeated taps are not throttled. After each test, the activities started
 * here are torn down before the database helper is closed and the server stopped.
 */
package com.valtavik.dentist;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.dao.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would, against the backend stand-in: one loopback port for the whole
 * run (the app builds its Retrofit clients once), fresh server state for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Login phone number shared by the tests; logIn asks the server for this account's token.
     */
    public static final String DOCTOR = "13800000001";
    public static final String PASSWORD = "123456";
    /**
     * Static so it survives across tests: the first start passes 0, and later starts pass the port
     * the earlier server reported.
     */
    private static int port;

    protected BackendServer server;
    protected Application app;
    /**
     * Every controller that start creates, kept so that stopBackend can tear them down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Passing the saved port back means each test's server listens where the earlier one did.
        server = BackendServer.start(port);
        port = server.port();
        // Set before any activity starts, so requests made during setup reach this test's server.
        AppConstants.baseUrl = server.baseUrl();
        AppConstants.wxTokenUrl = server.wxTokenUrl();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : started) {
            try {
                // pause, stop and destroy run the lifecycle in order; a controller that throws is
                // skipped, and the loop moves on.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        // Closes the shared database helper so that each test ends without it open.
        DatabaseHelper.getInstance(app).close();
        server.stop();
    }

    /** Stores a session as a password login does. */
    protected void logIn() {
        // The token comes from the running server, so it matches this test's server state.
        SharedPrefs.putString(app, "token", server.token(DOCTOR));
        SharedPrefs.putString(app, "phone_number", DOCTOR);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so one that fails partway is still torn down.
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        // setup runs create, start, postCreate, resume and visible; idle then drains the work they
        // posted.
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the activity the app asked for last, as Android would; fails when it asked for none. */
    protected Activity next(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            // fail throws, so start is never reached with a wrong or missing intent.
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    protected static void idle() {
        // Runs the tasks that are due on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the backend's answers arrive, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        // Gives a 10 second deadline and polls every 20 ms; the condition is checked after each
        // idle, so answers delivered since the last pass count.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request has reached the backend for half a second. */
    protected void settle() {
        // -1 differs from any real count, so the first pass always records a time.
        int calls = -1;
        long quietSince = 0;
        while (true) {
            idle();
            int now = server.calls().size();
            if (now != calls) {
                calls = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                // One more idle runs work posted by the last answers.
                idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by another one does not
        // count.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** All visible text under the view, one string, for reading what a screen shows. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is invisible or gone skips its whole subtree, even if its children are
        // marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses add their text too, one line each.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** The clock of the buttons' one-click-per-second throttle (RxJava's computation scheduler), moved on by click. */
    private static long clickClock;

    static {
        // The hook wraps each computation scheduler: workers come from the wrapped scheduler, but
        // now() runs ahead by clickClock, so time-based operators that read now() see the added
        // seconds.
        rx.plugins.RxJavaHooks.setOnComputationScheduler(s -> new rx.Scheduler() {
            @Override
            public Worker createWorker() {
                return s.createWorker();
            }

            @Override
            public long now() {
                return s.now() + clickClock;
            }
        });
    }

    /** A user's tap, a second after the one before, then the main looper runs. */
    protected static void click(View view) {
        // Each tap adds 1000 ms: the first tap sees now plus 1000 and the second now plus 2000, so
        // each passes a one-second throttle.
        clickClock += 1000;
        view.performClick();
        idle();
    }

    /** Picks a Home tab as a user does (me_0..me_3) and returns the view of the page it shows. */
    protected static View tab(Activity home, int radioId) {
        // Clicks the radio button directly, without moving clickClock.
        home.findViewById(radioId).performClick();
        idle();
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.contentView);
        // Casts the adapter to FragmentPagerAdapter; the page is the fragment that getItem gives
        // for the current index, and its view is returned.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
