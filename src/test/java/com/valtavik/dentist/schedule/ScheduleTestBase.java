/*
 * Shared helpers for the schedule tests. They start HomeActivity on the schedule tab, read the day
 * list's hour rows and the pager's month pages, tap days, views and dialogs, and read or add slots
 * on the backend server. Row helpers map an hour to a list index as hour minus 7. Page helpers map
 * pager item i to the current month plus (i - 120). Every tap is followed by idle(), and every
 * access to server.slots synchronizes on the server object.
 */
package com.valtavik.dentist.schedule;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopyThree;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/** The schedule tab on a screen tall enough to show all 15 hour rows. */
@Config(qualifiers = "h2400dp")
public abstract class ScheduleTestBase extends AppTestBase {
    /**
     * Fixed when the test instance is built, so every helper and assertion compares against the
     * same date.
     */
    protected final LocalDate today = LocalDate.now();
    protected HomeActivity home;
    protected View tab;

    /** Logs in, opens the schedule tab and waits for the day's rows or empty hint. */
    protected View openTab() {
        logIn();
        home = start(HomeActivity.class);
        ((RadioButton) home.findViewById(R.id.me_1)).performClick();
        tab = tabOf(home);
        // Seeing either at least one row or the visible empty hint means the first day's answer
        // has been drawn.
        await("the day", () -> !rowViews().isEmpty() || tab.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        settle(); // the first answers are in, so none overwrites a day tapped next
        return tab;
    }

    protected static View tabOf(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.me_1)).performClick();
        idle();
        // The tab is found by its fragment type among the activity's fragments, and its root view
        // is returned. If no such fragment exists, an AssertionError is thrown.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MyCalendarFragmentCopyThree) return f.getView();
        throw new AssertionError("no schedule tab");
    }

    protected void awaitRow(int hour, String shown) {
        // row() throws IndexOutOfBoundsException while the list still has too few rows for the
        // hour, and that counts as not yet shown.
        await(hour + ":00 " + shown, () -> {
            try {
                return row(hour).equals(shown);
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        });
    }

    protected ViewPager pager() {
        return tab.findViewById(R.id.vp_calender);
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    protected int count(String path) {
        // Counts exact matches of the path in the server's call log, for example
        // "dtime/open-date".
        return (int) server.calls().stream().filter(path::equals).count();
    }

    /** The day list's rows as shown, one text per row. */
    protected List<View> rowViews() {
        RecyclerView list = tab.findViewById(R.id.rl_list);
        List<View> rows = new ArrayList<>();
        // Only children the RecyclerView has laid out are listed, so index i is the i-th row on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected String row(int hour) {
        // Line breaks become spaces and runs of spaces collapse, so a row whose text is "09:00", a
        // line break, then "编辑时段" reads as "09:00 编辑时段".
        return text(rowViews().get(hour - 7)).replace('\n', ' ').trim().replaceAll(" +", " ");
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The month page on screen in the pager. */
    protected static CalendarView page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            CalendarView v = (CalendarView) pager.getChildAt(i);
            // A child is the current page when its month equals the current month shifted by the
            // item's distance from 120.
            if (month(v).equals(YearMonth.now().plusMonths(pager.getCurrentItem() - 120).toString())) return v;
        }
        throw new AssertionError("no current page");
    }

    /** Taps the day's cell, moving one month on first when the day is not in the shown month. */
    protected void tapDay(ViewPager pager, LocalDate day) {
        CalendarView grid = page(pager);
        // Steps one month at a time toward the day. The full date string is compared with the
        // page's yyyy-MM string, and a later date compares greater, so the pager moves forward.
        while (!month(grid).equals(day.toString().substring(0, 7))) {
            pager.setCurrentItem(pager.getCurrentItem() + (day.toString().compareTo(month(grid)) > 0 ? 1 : -1));
            // Without this settle, the new month's own day answer could arrive after the tap and
            // replace it.
            settle(); // a new month loads its own day first; its answer must not land after the tap's
            grid = page(pager);
        }
        for (int i = 0; i < grid.getCount(); i++) {
            CalendarDay d = (CalendarDay) grid.getItemAtPosition(i);
            // A cell whose day state is not 0 is skipped, even when its date matches.
            if (d.getDayState() == 0 && ymd(d).equals(day.toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    protected static String ymd(CalendarDay d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d.getDate());
    }

    protected static String month(CalendarView grid) {
        // The page's month is read from the date at grid position 15.
        return ymd((CalendarDay) grid.getItemAtPosition(15)).substring(0, 7);
    }

    /** The dot drawable of the day's cell on the page. */
    protected static int dot(CalendarView grid, LocalDate day) {
        for (int i = 0; i < grid.getCount(); i++) {
            CalendarDay d = (CalendarDay) grid.getItemAtPosition(i);
            // Unlike tapDay, this does not check the day state.
            if (ymd(d).equals(day.toString())) return d.getBackgroundRes();
        }
        throw new AssertionError("no cell for " + day);
    }

    protected static Dialog dialog() {
        // Robolectric's latest dialog, which may be an old dismissed one, or null when none has
        // been shown.
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog d) {
        return text(d.getWindow().getDecorView());
    }

    /** Puts a slot on the stand-in's schedule (status 1 open, 0 closed). */
    protected void addSlot(LocalDate day, int hour, int status) {
        BackendServer.Slot s = new BackendServer.Slot();
        // The id is 9000 + hour + dayOfYear * 100. For example, hour 9 on day 32 gives 12209, and
        // ids stay distinct per day and hour within a year.
        s.id = 9000 + hour + day.getDayOfYear() * 100;
        s.mobile = DOCTOR;
        s.date = day.toString();
        s.hour = hour;
        s.status = status;
        s.clinic = 1;
        synchronized (server) {
            server.slots.add(s);
        }
    }

    protected BackendServer.Slot slot(LocalDate day, int hour) {
        synchronized (server) {
            for (BackendServer.Slot s : server.slots)
                if (s.mobile.equals(DOCTOR) && s.date.equals(day.toString()) && s.hour == hour) return s;
        }
        return null;
    }
}
