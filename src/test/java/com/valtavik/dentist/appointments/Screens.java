/*
 * Helpers shared by the appointment and message tests, built on AppTestBase's server, app and
 * idle. Dates are ISO text counted from today, the same form the expected screen texts use. The
 * row lookups need the list to have already bound a holder at that position.
 */
package com.valtavik.dentist.appointments;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.fragment.SubscribFragmentCopyTwo;

import java.time.LocalDate;

import in.srain.cube.views.ptr.PtrFrameLayout;

import valtavik.beizhi.lib.view.notifyButton.NotificationButton;

/** What the appointment and message tests share: reading rows and badges, pulling a list down. */
abstract class Screens extends AppTestBase {

    static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    long calls(String path) {
        // Counts the requests the server logged for exactly this path, which shows how many times
        // a screen reloaded.
        return server.calls().stream().filter(path::equals).count();
    }

    static SubscribFragmentCopyTwo fragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof SubscribFragmentCopyTwo) return (SubscribFragmentCopyTwo) f;
        // Throwing instead of returning null makes a missing tab fail at once with a readable
        // message.
        throw new AssertionError("no appointments tab");
    }

    static View tab(HomeActivity home) {
        return fragment(home).getView();
    }

    /** The badge a NotificationButton draws: -1 none, 0 a dot, n the number. */
    static int badge(View button) {
        try {
            java.lang.reflect.Field f = NotificationButton.class.getDeclaredField("number");
            f.setAccessible(true);
            // number is private, so reflection reads it directly from the button.
            return f.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View row(View root, int position) {
        // Home tabs use recyclerView and message screens use contentView, so the first id is
        // tried, then the other. The position must already be bound, or no holder is found.
        RecyclerView list = root.findViewById(R.id.recyclerView) != null ? root.findViewById(R.id.recyclerView)
                : root.findViewById(R.id.contentView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger dragging the list 800 px down and letting go. The header's scroll-back runs with no
     * duration: the looper's clock stands still while it idles, so a timed scroll would never end.
     */
    static void pull(PtrFrameLayout layout) {
        layout.setDurationToClose(0);
        layout.setDurationToCloseHeader(0);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten moves of 80 px, 16 ms apart, drag from y 10 to 810, and the idle afterwards runs the
        // reload that the release started.
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
        idle();
    }
}
