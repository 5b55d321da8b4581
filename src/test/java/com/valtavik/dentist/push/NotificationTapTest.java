/*
 * Tests what a tap on the push notification opens. The result depends on the session and on the
 * process state reported to ActivityManager. With a session, a running process gets the messages
 * screen over home. Without a session, only login opens, whether foreground or cached. With no
 * process, the tap goes through the splash screen, which carries the message on to home.
 */
package com.valtavik.dentist.push;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valtavik.dentist.R;
import com.valtavik.dentist.SplashActivity;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.activity.notify_message.MyNotifyMessageActivity;

import org.junit.Test;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTapTest extends PushTestBase {

    /** A message arrives and the user taps its notification. */
    private void pushAndTap() throws Exception {
        push(PushMessageTest.MESSAGE);
        // Sends the first notification's content intent, as a tap on it would.
        notifications().get(0).contentIntent.send();
        idle();
    }

    private void messagesOverHome() {
        // The messages screen must be started first and home after it.
        assertTrue(text(next(MyNotifyMessageActivity.class).getWindow().getDecorView()).contains("我的消息"));
        next(HomeActivity.class);
    }

    @Test
    public void tapInForegroundOpensMessagesOverHome() throws Exception {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.me_2).performClick();
        process(IMPORTANCE_FOREGROUND);
        pushAndTap();
        messagesOverHome();
        // Home's pager is on page 0 after the tap, though me_2 was clicked before the push.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.contentView)).getCurrentItem());
    }

    @Test
    public void withoutASessionTheTapOpensLoginElseMessagesOverHome() throws Exception {
        process(IMPORTANCE_FOREGROUND);
        pushAndTap();
        next(LoginActivity.class);
        // Login is the only screen started, with no messages screen and no home behind it.
        assertNull(shadowOf(app).getNextStartedActivity());

        process(IMPORTANCE_CACHED);
        pushAndTap();
        next(LoginActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn();
        pushAndTap();
        messagesOverHome();
    }

    @Test
    public void tapAfterTheProcessDiedRelaunchesWithTheMessage() throws Exception {
        logIn();
        // An empty process list reports the app as not running.
        process(null);
        pushAndTap();
        Activity splash = next(SplashActivity.class);
        // The splash receives title and content inside the "extra_bundle" extra.
        assertEquals("张三预约了明天上午", splash.getIntent().getBundleExtra("extra_bundle").getString("content"));
        await("home", () -> shadowOf(app).peekNextStartedActivity() != null); // opened once the boot reply is in
        // Home gets the same bundle that the splash was given.
        Bundle shown = next(HomeActivity.class).getIntent().getBundleExtra("extra_bundle");
        assertEquals("新预约", shown.getString("title"));
        assertEquals("张三预约了明天上午", shown.getString("content"));
    }
}
