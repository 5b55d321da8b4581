/*
 * Hosts each older schedule fragment through LegacyBase and checks what its rows show for today's
 * slots at fixed hours. It also checks that the month view marks the planned day. The last test
 * drives CopyTwo's menus and confirms each change by the slot status stored on the server.
 */
package com.valtavik.dentist.legacy;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtavik.dentist.R;
import com.valtavik.dentist.fragment.MyCalendarFragment;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopy;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopyTwo;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older schedule tabs: each loads today's slots and the month's days from the stand-in and shows them. */
public class CalendarFragmentsTest extends LegacyBase {

    /** Opens the tab; the month from the server shows at once, or (older tabs) from its cache once the user pages away and back. */
    private View open(Fragment f, boolean fromCache) {
        View v = host(f).getView();
        await("today's appointments", () -> find(v, "王芳") != null);
        // Tabs that fill the month from a cache are paged from 120 to 121 and back once
        // dtime/calendar has answered, so the month page is rebuilt from that cache.
        if (fromCache) {
            await("the month's answer", () -> server.calls().contains("dtime/calendar"));
            ViewPager pager = (ViewPager) v.findViewById(R.id.vp_calender);
            pager.setCurrentItem(121);
            idle();
            pager.setCurrentItem(120);
        }
        await("the month's plan", () -> day(v, planned()).hasEvent());
        return v;
    }

    private static void shows(View row, String text) {
        assertTrue(text(row), text(row).contains(text));
    }

    @Test
    public void myCalendarFragmentShowsTheDayAndMonth() {
        View v = open(new MyCalendarFragment(), true);
        shows(row(v, "09:00"), "28岁");
        shows(row(v, "11:00"), "当前时间段暂无预约");
        shows(row(v, "07:00"), "当前时间段未开放");
    }

    @Test
    public void copyOffersTheSlideMenuBySlotState() {
        View v = open(new MyCalendarFragmentCopy(), true);
        shows(row(v, "11:00"), "添加预约");
        shows(row(v, "11:00"), "关闭时段");
        shows(row(v, "07:00"), "开放预约");
        shows(row(v, "10:00"), "刘洋");
    }

    @Test
    public void copyTwoShowsTheDayAndMonth() {
        View v = open(new MyCalendarFragmentCopyTwo(), false);
        shows(row(v, "14:00"), "杨帆");
        shows(row(v, "16:00"), "当前时间段暂无预约");
    }

    /** CopyTwo's row menu opens and closes a slot, and its last row closes the whole day (open-time, close-time). */
    @Test
    public void copyTwoOpensAndClosesSlotsAndTheDay() {
        synchronized (server) {
            // Clearing every order leaves all slots unbooked, so the row menus act on free slots.
            server.orders.clear();
        }
        LocalDate today = LocalDate.now();
        View v = host(new MyCalendarFragmentCopyTwo()).getView();
        await("today's slots", () -> row(v, "07:00") != null && find(v, "关闭全天日程") != null);
        row(v, "07:00").findViewById(R.id.iv_edit).performClick();
        idle();
        tap(dialog(), "开放预约");
        awaitToast("开放预约成功");
        assertEquals(1, slot(today, 7).status);

        row(v, "11:00").findViewById(R.id.iv_edit).performClick();
        idle();
        tap(dialog(), "关闭时段");
        awaitToast("关闭时段成功");
        assertEquals(0, slot(today, 11).status);
        // The 09:00 slot keeping status 1 shows that closing one slot leaves its neighbours alone.
        assertEquals(1, slot(today, 9).status);

        click(find(v, "关闭全天日程"));
        click(dialog().findViewById(R.id.tv_ok));
        // Closing the whole day must leave no slot of today with status 1 on the server.
        await("the day closed", () -> {
            synchronized (server) {
                return server.slots.stream().noneMatch(s -> s.date.equals(today.toString()) && s.status == 1);
            }
        });
    }
}
