/*
 * Tests what a push payload does to a running home screen. In the background it posts a
 * notification, moves home to page 0 and repeats the three loads in LOADS. In the foreground it
 * only notifies, and payloads that cannot be used post nothing. MESSAGE is the payload the tap
 * tests share.
 */
package com.valtavik.dentist.push;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.receiver.NotificationReceiver;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends PushTestBase {
    /**
     * These are the calls home makes when it starts. The background push must make them again.
     */
    static final List<String> LOADS = Arrays.asList("dtime/schedule", "dtime/open-date", "dtime/appoint-list");
    static final String MESSAGE = "{\"apptype\":1,\"title\":\"新预约\",\"desc\":\"张三预约了明天上午\"}";

    private ViewPager homeOnPage2() {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        // Waiting for the start-up loads keeps them out of the count taken before the push.
        await("home's first loads", () -> server.calls().containsAll(LOADS));
        home.findViewById(R.id.me_2).performClick();
        idle();
        ViewPager pager = home.findViewById(R.id.contentView);
        assertEquals(2, pager.getCurrentItem());
        return pager;
    }

    @Test
    public void pushInBackgroundNotifiesAndRefreshesHome() {
        ViewPager pager = homeOnPage2();
        process(IMPORTANCE_CACHED);
        // The call count before the push marks where the subList of later calls begins.
        int before = server.calls().size();
        push(MESSAGE);

        Notification n = notifications().get(0);
        // The notification title is the app name, and the text is the payload's desc.
        assertEquals("示例应用", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张三预约了明天上午", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The tap intent targets NotificationReceiver and carries the payload's title and desc as
        // "title" and "content".
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("新预约", tap.getStringExtra("title"));
        assertEquals("张三预约了明天上午", tap.getStringExtra("content"));

        assertEquals(0, pager.getCurrentItem());
        // The bottom bar follows the pager back to its first button.
        assertTrue(((RadioButton) pager.getRootView().findViewById(R.id.me_0)).isChecked());
        await("schedule and calendar reload", () -> {
            List<String> calls = server.calls();
            List<String> after = calls.subList(before, calls.size());
            return after.containsAll(LOADS);
        });
    }

    @Test
    public void badPayloadPostsNothingAndForegroundPushOnlyNotifies() {
        ViewPager pager = homeOnPage2();
        process(IMPORTANCE_FOREGROUND);
        // Plain text, and JSON without apptype, post no notification.
        push("新预约");
        push("{\"title\":\"新预约\",\"desc\":\"张三\"}");
        assertEquals(0, notifications().size());

        push(MESSAGE);
        assertEquals(1, notifications().size());
        // A foreground push leaves the page where it was.
        assertEquals(2, pager.getCurrentItem());
    }
}
