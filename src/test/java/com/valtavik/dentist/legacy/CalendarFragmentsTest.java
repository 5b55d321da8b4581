package com.valtavik.dentist.legacy;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtavik.dentist.R;
import com.valtavik.dentist.fragment.MyCalendarFragment;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopy;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopyTwo;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The older schedule tabs: each loads today's slots and the month's days from the stand-in and shows them. */
public class CalendarFragmentsTest extends LegacyBase {

    /** Opens the tab; the month from the server shows at once, or (older tabs) from its cache once the user pages away and back. */
    private View open(Fragment f, boolean fromCache) {
        View v = host(f).getView();
        await("today's appointments", () -> find(v, "王芳") != null);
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
}
