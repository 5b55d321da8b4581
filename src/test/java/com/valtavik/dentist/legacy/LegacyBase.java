/*
 * Base for the screens no tab opens. Before each test it fixes the device's ANDROID_ID and logs
 * in, and the Config gives every test a 400×2000 dp screen. find walks the view tree depth-first
 * for an exact text. tap and row climb from that match to something clickable or to a list row.
 * day searches CalendarView grids for a cell, and slot scans the server's recorded slots while
 * holding the server's lock.
 */
package com.valtavik.dentist.legacy;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateFormatter;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The screens no tab opens: hosts them on a tall screen, logged in, and finds and taps what they show. */
@Config(qualifiers = "w400dp-h2000dp")
abstract class LegacyBase extends AppTestBase {
    @Before
    public void device() {
        // The same ANDROID_ID is set for every test before logIn runs.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        logIn();
    }

    /** Attaches the fragment to an activity, as a host screen does. */
    <F extends Fragment> F host(F fragment) {
        // A plain FragmentActivity hosts the fragment in android.R.id.content. commitNow attaches
        // it synchronously, so getView() can be called on the returned fragment.
        FragmentActivity a = start(FragmentActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * The search is depth-first and returns the first match in child order, comparing the whole
     * text for equality. A view that is not VISIBLE hides its entire subtree, and no match gives
     * null.
     */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown text: its clickable view, or its row in a list. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no " + text + " in " + text(root));
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A list row has no listener of its own, so the list gets an item click at the row's
            // adapter position, with id 0.
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        idle();
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    View popup() {
        // Only the most recently shown popup window of the application is reachable here.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    static View dialog() {
        // Only the latest dialog is returned, even when earlier ones are still showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The month grid's cell for a day of this month. */
    static CalendarDay day(View root, LocalDate date) {
        // Grids are matched by comparing the cell's date formatted as yyyy-MM-dd with LocalDate's
        // ISO text. Only cells with day state 0 are accepted.
        if (root instanceof CalendarView) {
            CalendarView grid = (CalendarView) root;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                CalendarDay d = (CalendarDay) grid.getAdapter().getItem(i);
                if (d.getDayState() == 0 && DateFormatter.formatDate(d.getDate(), "yyyy-MM-dd").equals(date.toString())) return d;
            }
        }
        // Recursion continues into children even after a grid has been searched, so a later grid
        // can still hold the day.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            CalendarDay d = day(((ViewGroup) root).getChildAt(i), date);
            if (d != null) return d;
        }
        return null;
    }

    /** A day of this month other than today that the seed plan opens. */
    static LocalDate planned() {
        LocalDate t = LocalDate.now();
        // Returns tomorrow when it is still in this month, otherwise yesterday. For example, on
        // the 31st of a 31-day month it returns the 30th.
        return t.plusDays(1).getMonth() == t.getMonth() ? t.plusDays(1) : t.minusDays(1);
    }

    BackendServer.Slot slot(LocalDate date, int hour) {
        // Reads server.slots while holding the same server lock the tests take before touching
        // server data.
        synchronized (server) {
            for (BackendServer.Slot s : server.slots)
                if (s.date.equals(date.toString()) && s.hour == hour) return s;
        }
        return null;
    }
}
