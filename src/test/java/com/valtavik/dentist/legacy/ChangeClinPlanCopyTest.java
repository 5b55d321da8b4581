/*
 * Drives the plan screen through its dialogs and wheel popups and then checks the slots the
 * backend has recorded. Each test opens the screen, either directly or from MyCalendarFragment. It
 * then picks a day pattern, a period and a clinic, sets the AM or PM range by dragging wheels,
 * picks an interval and saves. slot(date, hour) reads the result back from the server. dialog()
 * and popup() return only the latest window, so every step must open its dialog or popup just
 * before the lookup that uses it.
 */
package com.valtavik.dentist.legacy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivityCopy;
import com.valtavik.dentist.fragment.MyCalendarFragment;

import org.junit.Test;

import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The plan screen with separate AM and PM ranges: a weekly plan sent through dtime/schedule_adds, one day's through dtime/schedule_add. */
public class ChangeClinPlanCopyTest extends LegacyBase {

    /** Drags the wheel up by the given number of rows, slowly, as a finger does. */
    private static void scroll(View wheel, int rows) {
        // The height is taken as three rows, and the drag starts two rows down. A positive count
        // moves the finger up, and a negative one moves it down. For example, a 300 px wheel gives
        // row 100 and y 200, so one row ends the drag at y 100.
        int row = wheel.getHeight() / 3, y = row * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move and the lift come one and two seconds after the press. The lift is at the same
        // y as the move, so the release adds no further distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
        idle();
    }

    /** Picks 两周 as the period and the clinic from the stand-in's list. */
    private void twoWeeksAt(Activity a, String clinic) {
        a.findViewById(R.id.rl_copy_time).performClick();
        idle();
        tap(dialog(), "两周");
        a.findViewById(R.id.rl_zhensuo).performClick();
        idle();
        View clinics = dialog();
        // tap() fails at once when the text is absent, so the clinic names are awaited first.
        await("the clinics", () -> find(clinics, clinic) != null);
        tap(clinics, clinic);
    }

    @Test
    public void opensTheMorningOnTheChosenWeekday() {
        ChangeClinPlanActivityCopy a = start(ChangeClinPlanActivityCopy.class);
        // Tomorrow's weekday is chosen. The next date with that weekday inside two weeks is seven
        // days later, so the day right after it must stay empty.
        LocalDate day = LocalDate.now().plusDays(1);
        a.findViewById(R.id.rl_time).performClick();
        idle();
        tap(dialog(), "按周自定义");
        // getValue() runs from 1 for Monday to 7 for Sunday, so it indexes the string after
        // subtracting one. For example, a Wednesday gives 3, index 2, and the tap hits "周三".
        tap(dialog(), "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
        dialog().findViewById(R.id.tv_ok).performClick();
        idle();
        twoWeeksAt(a, "城西门诊");

        a.findViewById(R.id.rl_amtime).performClick();
        idle();
        ViewGroup wheels = (ViewGroup) popup().findViewById(R.id.ll_content);
        // One row on the fourth wheel gives the range the assertion below expects, 07:00-07:30.
        scroll(wheels.getChildAt(3), 1);
        popup().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("07:00-07:30", ((android.widget.TextView) a.findViewById(R.id.tv_amtime)).getText().toString());

        // With the interval left unchanged, the 30-minute range is rejected with this toast.
        // Choosing tv_30 makes the same range acceptable.
        a.findViewById(R.id.tv_save).performClick();
        awaitToast("时间范围需大于接诊间隔");
        a.findViewById(R.id.tv_30).performClick();
        idle();
        a.findViewById(R.id.tv_save).performClick();
        await("the plan", () -> slot(day, 7) != null);
        BackendServer.Slot s = slot(day, 7);
        // The plan is stored against clinic 2, the one picked as 城西门诊.
        assertEquals(2, s.clinic);
        assertEquals(2, s.number);
        // The day after the chosen weekday gets nothing, which proves the weekday pattern was
        // applied.
        assertNull(slot(day.plusDays(1), 7));
    }

    @Test
    public void aStartHourPickedAfterNoChoiceGetsItsMinutesBack() {
        ChangeClinPlanActivityCopy a = start(ChangeClinPlanActivityCopy.class);
        a.findViewById(R.id.rl_amtime).performClick();
        idle();
        ViewGroup wheels = (ViewGroup) popup().findViewById(R.id.ll_content);
        // Dragging one row down first leaves the start hour on 不选择. The next drag of three rows up
        // reaches 9时.
        scroll(wheels.getChildAt(0), -1); // 不选择
        scroll(wheels.getChildAt(0), 3); // 9时
        scroll(wheels.getChildAt(2), 4); // 10时
        popup().findViewById(R.id.tv_ok).performClick();
        idle();
        // After the start hour comes back from 不选择, its minutes show again as :00 rather than
        // staying empty.
        assertEquals("09:00-10:00", ((android.widget.TextView) a.findViewById(R.id.tv_amtime)).getText().toString());
    }

    @Test
    public void plansTheAfternoonEveryDayFromTheSchedule() {
        // The calendar's title button is the route that starts the plan screen here, which next()
        // then picks up.
        host(new MyCalendarFragment()).getView().findViewById(R.id.title_btn_right).performClick();
        Activity a = next(ChangeClinPlanActivityCopy.class);
        a.findViewById(R.id.rl_time).performClick();
        idle();
        tap(dialog(), "每天");
        twoWeeksAt(a, "城东门诊");

        // The afternoon row is reached by its label rather than by an id.
        tap(a.getWindow().getDecorView(), "下午时段");
        ViewGroup wheels = (ViewGroup) popup().findViewById(R.id.ll_content);
        scroll(wheels.getChildAt(0), 5);
        scroll(wheels.getChildAt(2), 6);
        scroll(wheels.getChildAt(3), 1);
        popup().findViewById(R.id.tv_ok).performClick();
        idle();
        // The wheels move by five, six and one rows, and the result is 17:00-18:30.
        assertEquals("17:00-18:30", ((android.widget.TextView) a.findViewById(R.id.tv_pmtime)).getText().toString());
        a.findViewById(R.id.tv_15).performClick();
        idle();
        a.findViewById(R.id.tv_save).performClick();
        // 两周 covers today through thirteen days later, fourteen days in all.
        LocalDate last = LocalDate.now().plusDays(13);
        // The last day's 18 o'clock slot is awaited, so the other days checked below have been
        // saved as well.
        await("the plan", () -> slot(last, 18) != null);
        for (LocalDate d = LocalDate.now(); !d.isAfter(last); d = d.plusDays(1))
            for (int h : new int[]{17, 18}) assertEquals(d + " " + h, 4, slot(d, h).number);
        // The fifteenth day lies outside the period and must have no slot.
        assertNull(slot(last.plusDays(1), 17));
    }

    @Test
    public void savesTheMorningOfTheDayChosenOnTheSchedule() {
        // tv_set_calendar opens the screen already set to today, as tv_time_select shows, so no
        // day or period dialog is used.
        host(new MyCalendarFragment()).getView().findViewById(R.id.tv_set_calendar).performClick();
        Activity a = next(ChangeClinPlanActivityCopy.class);
        LocalDate day = LocalDate.now();
        assertEquals(day.toString(), ((android.widget.TextView) a.findViewById(R.id.tv_time_select)).getText().toString());
        a.findViewById(R.id.rl_zhensuo).performClick();
        idle();
        View clinics = dialog();
        await("the clinics", () -> find(clinics, "城西门诊") != null);
        tap(clinics, "城西门诊");

        a.findViewById(R.id.rl_amtime).performClick();
        idle();
        scroll(((ViewGroup) popup().findViewById(R.id.ll_content)).getChildAt(3), 1);
        popup().findViewById(R.id.tv_ok).performClick();
        idle();
        a.findViewById(R.id.tv_30).performClick();
        idle();
        a.findViewById(R.id.tv_save).performClick();
        // The slot may change before the save finishes, so the whole condition is awaited: clinic
        // 2 and number 2 together.
        await("the plan", () -> slot(day, 7) != null && slot(day, 7).clinic == 2 && slot(day, 7).number == 2);
        // Success is confirmed by the dialog asking whether to keep setting the plan.
        await("the saved dialog", () -> find(dialog(), "修改接诊计划成功，是否继续设置？") != null);
        assertNull(slot(day.plusDays(1), 7));
    }

    /** A save the server fails (HTTP 500) still closes the progress that the save showed. */
    @Test
    public void aFailedSaveClosesTheProgress() {
        ChangeClinPlanActivityCopy a = start(ChangeClinPlanActivityCopy.class);
        a.findViewById(R.id.rl_time).performClick();
        idle();
        tap(dialog(), "每天");
        twoWeeksAt(a, "城东门诊");
        a.findViewById(R.id.rl_amtime).performClick();
        idle();
        scroll(((ViewGroup) popup().findViewById(R.id.ll_content)).getChildAt(3), 1);
        popup().findViewById(R.id.tv_ok).performClick();
        a.findViewById(R.id.tv_30).performClick();
        idle();
        // From here on, the server answers dtime/schedule_adds with status 500.
        server.set("status:dtime/schedule_adds", 500);
        a.findViewById(R.id.tv_save).performClick();
        // Waiting for the call alone is not enough. settle() comes next, before the progress is
        // checked.
        await("the answer", () -> server.calls().contains("dtime/schedule_adds"));
        settle();
        assertFalse(SVProgressHUD.isShowing(a));
    }
}
