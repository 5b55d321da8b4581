/*
 * Tests the hidden gesture on tab 4's avatar. Five clicks within AppConstants.timeoutMillis open
 * TestActivity, whose list has twenty rows of type 0, the first holding a nested list of two.
 * SystemClock.sleep moves the clock that the fragment package reads, so the window can be crossed
 * without real waiting.
 */
package com.valtavik.dentist.profile;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.test.TestActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hidden test screen behind five taps on the avatar of tab 4. */
@Config(instrumentedPackages = "com.valtavik.dentist.fragment") // its clock is the test's
public class TestScreenTest extends AppTestBase {

    @Test
    public void fiveTapsOnTheAvatarOpenTheTestScreen() {
        logIn();
        tap(tab(start(HomeActivity.class), R.id.me_3).findViewById(R.id.profile_image), 5);
        TestActivity screen = (TestActivity) next(TestActivity.class);
        RecyclerView list = screen.findViewById(R.id.rl_list);
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < 20; i++) assertEquals(0, list.getAdapter().getItemViewType(i));
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rl_list)).getAdapter().getItemCount());
    }

    @Test
    public void theFiveTapsMustFallWithinOneWindow() {
        logIn();
        View avatar = tab(start(HomeActivity.class), R.id.me_3).findViewById(R.id.profile_image);
        tap(avatar, 4);
        // One millisecond past the window, so the four earlier clicks no longer count toward five.
        SystemClock.sleep(AppConstants.timeoutMillis + 1);
        // The four late clicks and the one below make five.
        tap(avatar, 4); // the late tap begins a new window
        assertNull(shadowOf(app).getNextStartedActivity());
        // Four and then one make five, so the window is only met when the fifth click lands
        // exactly timeoutMillis after the new window began.
        SystemClock.sleep(AppConstants.timeoutMillis); // the window's last moment still counts
        tap(avatar, 1);
        next(TestActivity.class);
    }

    private static void tap(View v, int times) {
        // The clock is not advanced between these clicks, so all of them fall at the same instant.
        for (int i = 0; i < times; i++) v.performClick();
        idle();
    }
}
