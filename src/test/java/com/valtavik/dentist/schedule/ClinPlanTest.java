/*
 * Drives the clinic-plan editor under Robolectric. Each test opens the editor, either from the
 * schedule tab or directly with today's date, then picks dates, a repeat period, a clinic and a
 * time range through the app's list dialogs and wheel popup. After saving, it checks the slots
 * written to the backend server and the hour rows the tab shows. Helpers find views by walking the
 * latest dialog's or popup's view tree, and every tap is followed by idle() so queued UI work runs
 * before the next assertion. Reads and clears of server.slots synchronize on the server object.
 */
package com.valtavik.dentist.schedule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivity;
import com.valtavik.dentist.view.timechoosedialog.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClinPlanTest extends ScheduleTestBase {
    private Activity plan;

    /** Taps the entry in the list dialog on screen. */
    private void choose(String entry) {
        // The list is looked up in the latest dialog. A row matches only when the entry is its
        // whole first line, because the entry text is followed by the line break.
        RecyclerView list = find(dialog().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).startsWith(entry + "\n")) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        // Fails with the dialog's full text, so the report shows both the missing option and what
        // was offered.
        throw new AssertionError(entry + " not in " + text(dialog()));
    }

    private PopupWindow popup() {
        // Returns only the most recently shown popup, so it must be called after the tap that
        // opens the time picker.
        return shadowOf(app).getLatestPopupWindow();
    }

    private List<WheelView> wheels() {
        List<WheelView> out = new ArrayList<>();
        // Collected depth-first in layout order. The tests index this list with 0 for the start
        // hour, 2 for the end hour and 3 for the end minute, as their comments show.
        collectWheels(popup().getContentView(), out);
        return out;
    }

    private static void collectWheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectWheels(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** Drags the wheel up by n entries, slowly, as a finger would. */
    private static void turn(WheelView w, int n) {
        // One entry is taken as a third of the wheel's height. For example, a 300 px wheel gives
        // item 100, so n = 2 moves the finger from y 500 to y 300.
        int item = w.getHeight() / 3;
        long t = 0;
        w.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Timestamps step by 1000 ms so the gesture has a low velocity. A negative n drags
        // downward, which turns the wheel back.
        w.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 10, 500 - n * item, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_UP, 10, 500 - n * item, 0));
        idle();
    }

    private View screen() {
        return plan.getWindow().getDecorView();
    }

    private String shown(int id) {
        return text(plan.findViewById(id)).trim();
    }

    private void openPlan() {
        logIn();
        // Opens the editor without the tab, passing today's date in ISO yyyy-MM-dd form as the
        // currentTime extra.
        plan = start(ChangeClinPlanActivity.class, new Intent(app, ChangeClinPlanActivity.class).putExtra("currentTime", today.toString()));
    }

    private void weekdays(String... names) {
        click(screen(), R.id.rl_time);
        // The weekday dialog opens once 按周自定义 is chosen. Each weekday name is then chosen in that
        // same list dialog before tv_ok confirms.
        choose("按周自定义");
        for (String n : names) choose(n);
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
    }

    private void clinic(String name) {
        click(screen(), R.id.rl_zhensuo);
        // The clinic list comes from the server, so the test waits until the dialog text contains
        // the name before tapping it.
        await("clinics", () -> text(dialog()).contains(name));
        choose(name);
    }

    private void save() {
        click(screen(), R.id.tv_save);
        // A save counts as done only when the success dialog asking whether to continue is
        // showing. Tests then tap its ok or cancel button.
        await("saved", () -> dialog().isShowing() && text(dialog()).contains("修改接诊计划成功，是否继续设置？"));
    }

    /** Dates from today on, in the period, whose weekday is one of the given (1 Monday ... 7 Sunday). */
    private Set<String> expected(int days, int... weekdays) {
        // A TreeSet keeps the ISO dates sorted and unique, so it compares equal to openAt's set.
        // For example, 14 days with weekdays 3 and 5 gives the four Wednesdays and Fridays from
        // today on.
        Set<String> out = new TreeSet<>();
        for (int i = 0; i < days; i++)
            for (int w : weekdays) if (today.plusDays(i).getDayOfWeek().getValue() == w) out.add(today.plusDays(i).toString());
        return out;
    }

    /** Dates where the stand-in has an open slot at the hour. */
    private Set<String> openAt(int hour) {
        Set<String> out = new TreeSet<>();
        synchronized (server) {
            // Only status 1 slots at that hour count; closed slots and other hours are left out.
            server.slots.stream().filter(s -> s.hour == hour && s.status == 1).forEach(s -> out.add(s.date));
        }
        return out;
    }

    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Test
    public void editThePlanFromTheTab() {
        openTab();
        click(tab, R.id.title_btn_right);
        plan = next(ChangeClinPlanActivity.class);
        // w is today's ISO weekday (1..7) and w2 is two days later, wrapped back into 1..7. For
        // Saturday, w = 6 gives (6 + 1) % 7 + 1 = 1, which is Monday.
        int w = today.getDayOfWeek().getValue(), w2 = (w + 1) % 7 + 1;
        weekdays(DAYS[w - 1], DAYS[w2 - 1]);
        // The label lists the two days in weekday order with 周 dropped, so the expected string's
        // order depends on whether w2 wrapped past Sunday.
        assertEquals(w < w2 ? "每周" + DAYS[w - 1].substring(1) + DAYS[w2 - 1].substring(1)
                : "每周" + DAYS[w2 - 1].substring(1) + DAYS[w - 1].substring(1), shown(R.id.tv_time_select));
        click(screen(), R.id.rl_copy_time);
        choose("两周");
        // The period ends on today plus 13, which matches expected(14, ...) counting today as day
        // 0.
        assertEquals("两周(至" + today.plusDays(13) + ")", shown(R.id.tv_time_select_copy));
        clinic("城西门诊");
        click(screen(), R.id.rl_amtime);
        turn(wheels().get(2), 2); // end 9时
        click(popup().getContentView(), R.id.tv_ok);
        // The start stays at its default 7:00, so only the end wheel was moved.
        assertEquals("07:00-09:00", shown(R.id.tv_amtime));
        click(screen(), R.id.tv_30);
        save();
        // A two-hour range yields one open slot per hour, so hour 7 and hour 8 must each hold
        // exactly the chosen weekdays over 14 days.
        assertEquals(expected(14, w, w2), openAt(7));
        assertEquals(expected(14, w, w2), openAt(8));
        assertEquals(2, slot(today, 7).clinic);
        assertEquals(2, slot(today, 8).number);
        click(dialog().getWindow().getDecorView(), R.id.tv_cacel); // 返回日程
        // Cancelling the follow-up dialog finishes the editor, and the tab then shows the new
        // hours as editable rows.
        assertTrue(plan.isFinishing());
        awaitRow(7, "07:00 编辑时段");
        assertEquals("08:00 编辑时段", row(8));
    }
    @Test
    public void weekdaysOverEachRepeatPeriod() {
        openPlan();
        clinic("城东门诊");
        // Each pair is an option's text and the number of days it must cover, which is passed to
        // expected().
        String[][] periods = {{"两周", "14"}, {"一个月", "30"}, {"两个月", "60"}, {"三个月", "90"}};
        for (String[] p : periods) {
            synchronized (server) {
                // Slots are cleared before each period so that openAt reflects only that period's
                // save.
                server.slots.clear();
            }
            weekdays("周三", "周五", "周日");
            click(screen(), R.id.rl_copy_time);
            choose(p[0]);
            save();
            // The option name is the assertion message, so a failure names its period. Hour 9 is
            // checked with no time range picked, so it comes from the editor's defaults.
            assertEquals(p[0], expected(Integer.parseInt(p[1]), 3, 5, 7), openAt(9));
            click(dialog().getWindow().getDecorView(), R.id.tv_ok); // 继续添加
            // After 继续添加 the date resets to the red 未选择日期 hint, so each pass must pick the
            // weekdays again. The clinic, picked once before the loop, stays.
            assertEquals("未选择日期", shown(R.id.tv_time_select));
            assertEquals(plan.getResources().getColor(R.color.red), ((TextView) plan.findViewById(R.id.tv_time_select)).getCurrentTextColor());
        }
        // Reads the slot number at the first open date in sorted order.
        assertEquals(4, slot(LocalDate.parse(openAt(9).iterator().next()), 9).number); // the default option
        click(screen(), R.id.rl_time);
        choose("每天");
        assertEquals("每天", shown(R.id.tv_time_select));
        save(); // the period stays three months
        // Every weekday over 90 days is expected, because the last period picked, 三个月, is still
        // selected.
        assertEquals(expected(90, 1, 2, 3, 4, 5, 6, 7), openAt(9));
    }

    @Test
    public void timeRangeNeedsTheEndAfterTheStart() {
        openPlan();
        click(screen(), R.id.rl_amtime);
        click(popup().getContentView(), R.id.tv_ok); // 7:00 to 7:00
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast());
        turn(wheels().get(0), 2); // 9时
        turn(wheels().get(2), 1); // 8时
        ShadowToast.reset();
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        ShadowToast.reset();
        turn(wheels().get(2), 2); // 10时
        turn(wheels().get(3), 3); // 15分
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("09:00-10:15", shown(R.id.tv_amtime));
        click(screen(), R.id.rl_amtime);
        turn(wheels().get(0), -3); // 不选择
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals("未选择时段", shown(R.id.tv_amtime));
        click(screen(), R.id.rl_amtime);
        turn(wheels().get(0), 3); // 9时, out of 不选择
        turn(wheels().get(2), 4); // 10时
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals("09:00-10:00", shown(R.id.tv_amtime));
    }

    @Test
    public void saveChecksAndThePickedDay() {
        openPlan();
        click(screen(), R.id.tv_save);
        // Save validates in a fixed order: period, then clinic, then time. Each toast appears only
        // once the earlier fields are set.
        assertEquals("请先选择持续周期", ShadowToast.getTextOfLatestToast());
        click(screen(), R.id.rl_time);
        choose("按周自定义");
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("请选择周的日期", ShadowToast.getTextOfLatestToast());
        // Confirming the weekday dialog with no day only toasts, so the dialog is cancelled here
        // and the period is picked through rl_copy_time instead.
        click(dialog().getWindow().getDecorView(), R.id.tv_cacel);
        click(screen(), R.id.rl_copy_time);
        choose("两周");
        click(screen(), R.id.tv_save);
        assertEquals("请先选择持诊所", ShadowToast.getTextOfLatestToast());
        clinic("城西门诊");
        click(screen(), R.id.tv_save);
        assertEquals("请先选择持接诊时间", ShadowToast.getTextOfLatestToast());

        click(screen(), R.id.rl_time);
        choose("从日历中选择");
        ViewPager pager = popup().getContentView().findViewById(R.id.vp_calender);
        // Waits for today's booked dot, so the calendar has the day's bookings before tv_ok is
        // tried on today.
        await("dots", () -> dot(page(pager), today) == R.drawable.calendar_point_item_2);
        click(popup().getContentView(), R.id.tv_ok); // today is booked
        assertEquals("当日已有预约，无法修改接诊计划", ShadowToast.getTextOfLatestToast());
        // page() maps pager item i to the current month plus (i - 120), so item 119 is last month.
        // Confirming on that page gives the expired-date toast.
        pager.setCurrentItem(119);
        idle();
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals("您选择的是过期时间，请重新选择", ShadowToast.getTextOfLatestToast());
        LocalDate free = today.plusDays(2);
        tapDay(pager, free);
        click(popup().getContentView(), R.id.tv_ok);
        assertEquals(free.toString(), shown(R.id.tv_time_select));
        // Picking a single calendar day hides the repeat-period row.
        assertEquals(View.GONE, plan.findViewById(R.id.rl_copy_time).getVisibility());
        synchronized (server) {
            server.slots.clear();
        }
        save();
        // Only the picked day gets an open 9:00 slot. The 17:00 slot shows that the saved range
        // reaches that hour and carries clinic 2.
        assertEquals(Collections.singleton(free.toString()), openAt(9));
        assertEquals(2, slot(free, 17).clinic);
    }

    @Test
    public void planAnEmptyDayFromTheTab() {
        synchronized (server) {
            // Today's slots and all orders are removed, so the tab shows the empty-day hint and
            // its tv_set_calendar button.
            server.slots.removeIf(s -> s.date.equals(today.toString()));
            server.orders.clear();
        }
        openTab();
        await("empty day", () -> tab.findViewById(R.id.tv_set_calendar).getVisibility() == View.VISIBLE);
        click(tab, R.id.tv_set_calendar);
        plan = next(ChangeClinPlanActivity.class);
        assertEquals(today.toString(), shown(R.id.tv_time_select));
        click(screen(), R.id.rl_time); // the day is fixed
        // dialog() returns the latest dialog ever shown, which may be null or an old one, so only
        // a showing dialog counts.
        assertFalse(dialog() != null && dialog().isShowing());
        clinic("城东门诊");
        save();
        click(dialog().getWindow().getDecorView(), R.id.tv_ok); // 继续添加
        assertEquals("未选择日期", shown(R.id.tv_time_select));
        awaitRow(9, "09:00 编辑时段");
        assertEquals("17:00 编辑时段", row(17));
        // Hour 18 stays a plain open row, so the saved range covers 9:00 through 17:00.
        assertEquals("18:00 开放时段", row(18));
    }
}
