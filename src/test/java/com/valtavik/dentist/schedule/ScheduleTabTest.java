/*
 * Checks the schedule tab on the home screen against the backend server's seeded doctor, slots and
 * orders. It covers a day's hour rows, opening or closing single hours and whole days, booking
 * details, the day summary, the calendar dots, and how past and future days differ. Each test
 * edits the server's lists under the server's lock before or after openTab. It then taps rows and
 * waits with await or awaitRow until the tab redraws from the new answers. count() reports how
 * many requests reached a path, which shows whether a tap called the server.
 */
package com.valtavik.dentist.schedule;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.model.EventBusModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScheduleTabTest extends ScheduleTestBase {

    private String shown(int id) {
        View v = tab.findViewById(id);
        // A hidden view reads as an empty string, so tests can wait for a view to be visible with
        // non-empty text.
        return v.getVisibility() == View.VISIBLE ? text(v).trim() : "";
    }

    @Test
    public void browseShowsTheDayInHourRowsCachedFirst() {
        openTab();
        await("header", () -> shown(R.id.tv_name).equals("王医生"));
        // Hours 7 through 21 give 15 rows. When the close-day button is shown, it sits at index
        // 15, as closeTheWholeDay reads it.
        assertEquals(15, rowViews().size()); // today has orders: no close-day row
        assertEquals("07:00 开放时段", row(7));
        assertEquals("09:00 编辑时段 王芳 28岁 初诊", row(9));
        assertEquals("10:00 刘洋 52岁 未接诊 陈静 36岁 未接诊", row(10)); // full hour: no edit text
        assertEquals("14:00 编辑时段 杨帆 9岁 诊所", row(14));
        assertEquals("20:00 编辑时段", row(20));

        // The tap comes after openTab's settle, so answers for the first day cannot overwrite the
        // tapped day.
        tapDay(pager(), today.plusDays(1));
        awaitRow(9, "09:00 编辑时段 赵磊 45岁 未接诊");
        assertEquals(today.plusDays(1).toString(), shown(R.id.tv_show_time));
        assertEquals("15:00 编辑时段 黄丽 31岁 方案", row(15));
        assertEquals("16:00 开放时段", row(16)); // closed slot

        click(tab, R.id.title_iv_left); // 今日
        awaitRow(9, "09:00 编辑时段 王芳 28岁 初诊");
        assertEquals(today.toString(), shown(R.id.tv_show_time));

        // a second start shows the stored dots and day before the stand-in answers
        synchronized (server) {
            // Both assertions sit inside the synchronized block, so they must pass on what the app
            // stored from its first start.
            tab = tabOf(start(HomeActivity.class));
            assertEquals(R.drawable.calendar_point_item_2, dot(page(pager()), today));
            assertEquals("09:00 编辑时段 王芳 28岁 初诊", row(9));
        }
    }

    @Test
    public void openAnHourWithoutSlot() {
        openTab();
        // Counted before the tap, so a reload of open dates after the hour opens shows up as an
        // increase.
        int months = count("dtime/open-date");
        // Row 0 is 7:00, which has no slot, so its middle edit opens the hour directly with no
        // action sheet.
        click(rowViews().get(0), R.id.tv_mid_edit);
        awaitToast("开放预约成功");
        assertEquals(1, slot(today, 7).status);
        awaitRow(7, "07:00 编辑时段");
        assertTrue(count("dtime/open-date") > months);
    }

    @Test
    public void closeAnOpenSlot() {
        openTab();
        // Written as 11 - 7 because a row's index is its hour minus 7. The open slot at 11:00
        // offers an action sheet.
        click(rowViews().get(11 - 7), R.id.tv_mid_edit);
        Dialog sheet = dialog();
        assertTrue(text(sheet), text(sheet).startsWith("选择您要选择的操作\n关闭时段"));
        ListView list = find(sheet.getWindow().getDecorView(), ListView.class);
        // performItemClick runs the list's item listener for position 0 as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        awaitToast("关闭时段成功");
        assertEquals(0, slot(today, 11).status);
        awaitRow(11, "11:00 开放时段");
        assertFalse(sheet.isShowing());
    }

    @Test
    public void closeTheWholeDay() {
        synchronized (server) {
            // Orders are cleared first because the close-day row shows only on a day without
            // orders.
            server.orders.clear();
        }
        openTab();
        View button = rowViews().get(15);
        assertEquals("关闭全天日程", text(button).trim());
        click(button, R.id.tv_close);
        assertTrue(text(dialog()), text(dialog()).contains("关闭日程\n您确定要关闭全天日程安排吗?"));
        click(dialog().getWindow().getDecorView(), R.id.tv_ok);
        awaitToast("已关闭当天约诊");
        awaitRow(9, "09:00 开放时段");
        assertEquals(15, rowViews().size());
        // Every hour that had a slot today must end closed; hours without a slot are not checked.
        for (int h : new int[]{9, 10, 11, 14, 15, 16, 19, 20}) assertEquals(0, slot(today, h).status);
    }

    private void tapOrder(int hour, int i) {
        ((ViewGroup) rowViews().get(hour - 7).findViewById(R.id.rl_list)).getChildAt(i).performClick();
        idle();
    }

    @Test
    public void appointmentDetails() {
        openTab();
        tapOrder(14, 0); // status -1 (诊所): no details
        tapOrder(9, 0);
        await("details", () -> text(dialog()).contains("王芳"));
        // Exactly one details request shows that the 14:00 tap sent none.
        assertEquals(1, count("dtime/appoint-info"));
        // (?s) lets .* cross line breaks, so only the order of the listed fields is fixed.
        assertTrue(text(dialog()), text(dialog()).matches("(?s).*王芳\n年龄:28岁\n手机:13900000013\n.*口腔正畸\n.*城东门诊\n.*牙齿不齐\n.*初诊\n.*"));
        dialog().dismiss();
        tapOrder(10, 0);
        await("details", () -> text(dialog()).contains("刘洋"));
        assertTrue(text(dialog()), text(dialog()).contains("未填写"));
        // With the details data replaced by "?", the next booking tap must end in the failure
        // toast.
        server.set("data:dtime/appoint-info", "?");
        tapOrder(10, 1);
        awaitToast("获取预约人信息失败");
    }

    @Test
    public void daySummary() throws Exception {
        synchronized (server) { // today: one 初诊 booking (王芳) and one 完成 booking (刘洋)
            server.orders.removeIf(o -> o.name.equals("陈静") || o.name.equals("杨帆"));
            server.orders.stream().filter(o -> o.name.equals("刘洋")).forEach(o -> o.status = 4);
        }
        openTab();
        await("both profile answers", () -> count("duser/info") == 2); // the summary's name comes from the 我的 tab's
        // The pause and idle give the profile answers time to reach the views before the header is
        // tapped.
        Thread.sleep(200);
        idle();
        click(tab, R.id.rl_head_ifor);
        await("summary", () -> text(dialog()).contains("当天有"));
        // Each clinic lists its booking count and then its hours in order, each shown as a
        // one-hour span.
        assertTrue(text(dialog()), text(dialog()).matches("(?s).*王医生\n当天有2个预约，其中1位为初诊预约\n"
                + "城东门诊\n2人\n09:00-10:00\n10:00-11:00\n11:00-12:00\n14:00-15:00\n15:00-16:00\n16:00-17:00\n"
                + "城西门诊\n1人\n19:00-20:00\n20:00-21:00\n.*"));
        click(dialog().getWindow().getDecorView(), R.id.iv_close);
        // The day-schedule data is replaced so that the next header tap fails.
        server.set("data:dtime/schedule-day", "?");
        Thread.sleep(1000); // the header takes one tap a second
        click(tab, R.id.rl_head_ifor);
        awaitToast("获取医生信息失败");
    }

    @Test
    public void dotStyleFollowsTheBookedCountAndReloads() {
        openTab();
        // Three drawables are in play: _2 for a day with bookings, _1 for open slots with none
        // booked, and _nomal when every slot is closed.
        assertEquals(R.drawable.calendar_point_item_2, dot(page(pager()), today)); // booked
        synchronized (server) {
            server.orders.clear();
        }
        // A plain "refresh" string posted on the default EventBus reloads the tab, and so does the
        // calendar_refresh model posted below.
        EventBus.getDefault().post("refresh");
        await("open, none booked", () -> dot(page(pager()), today) == R.drawable.calendar_point_item_1);
        synchronized (server) {
            server.slots.forEach(s -> s.status = 0);
        }
        EventBus.getDefault().post(new EventBusModel("calendar_refresh", "sucsess"));
        await("all closed", () -> dot(page(pager()), today) == R.drawable.calendar_point_item_nomal);
    }

    @Test
    public void pastDaysAreReadOnlyAndTodayOrLaterOffersCloseDayAndPlanning() {
        // past is the first day of last month and future is the last day of next month. Neither is
        // on the first page, so tapDay must move the pager. The future day's slots are removed so
        // it starts empty.
        LocalDate past = YearMonth.now().minusMonths(1).atDay(1), future = YearMonth.now().plusMonths(1).atEndOfMonth();
        synchronized (server) {
            server.slots.removeIf(s -> s.date.equals(future.toString()));
        }
        // The past day gets a closed 8:00 slot and an open 9:00 slot, at rows 1 and 2.
        addSlot(past, 8, 0);
        addSlot(past, 9, 1);
        openTab();
        tapDay(pager(), past);
        awaitRow(9, "09:00 编辑时段");
        // Taps on a past day's rows must send no open-time request, which is checked by comparing
        // this count afterwards.
        int opens = count("dtime/open-time");
        click(rowViews().get(1), R.id.tv_mid_edit);
        click(rowViews().get(2), R.id.tv_mid_edit);
        click(rowViews().get(1), R.id.tv_top_edit);
        assertTrue(dialog() == null || !dialog().isShowing()); // no action sheet
        assertEquals(15, rowViews().size()); // an open slot without orders, but past: no close-day row
        synchronized (server) {
            server.slots.removeIf(s -> s.date.equals(past.toString()));
        }
        EventBus.getDefault().post("refresh");
        // A past day without slots shows the empty hint but no planning button.
        await("empty past day", () -> !shown(R.id.ll_null).isEmpty());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_set_calendar).getVisibility());
        assertEquals(opens, count("dtime/open-time"));

        tapDay(pager(), future);
        await("empty future day", () -> shown(R.id.tv_show_time).equals(future.toString()) && !shown(R.id.ll_null).isEmpty()
                && tab.findViewById(R.id.tv_set_calendar).getVisibility() == View.VISIBLE);
        settle(); // the tap's own answer is in before the slot opens
        // The slot is added only after the tap's own answer is in, so the refresh is the answer
        // that shows 9:00.
        addSlot(future, 9, 1);
        EventBus.getDefault().post("refresh");
        awaitRow(9, "09:00 编辑时段");
        // A future day with an open slot and no orders shows the close-day row at index 15.
        assertEquals("关闭全天日程", text(rowViews().get(15)).trim());
    }
}
