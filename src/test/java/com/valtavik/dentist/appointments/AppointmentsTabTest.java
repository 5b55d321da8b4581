/*
 * Exercises the home screen's appointments tab against the test backend, using the Screens
 * helpers. Each test logs in, starts HomeActivity and reads the tab as newline-joined view texts.
 * While a test holds the server's monitor, the server cannot answer, so whatever shows on screen
 * then came from the local SubscribDao cache. Once the lock is released, the schedule reply
 * arrives and replaces both the screen and the cache.
 */
package com.valtavik.dentist.appointments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.fragment.SubscribFragmentCopyTwo;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.SubscribMessageModel;
import com.valtavik.dentist.model.SubscribModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1 预约: sections from dtime/schedule, the cache, the reloads and the unread dot. */
@Config(qualifiers = "h2000dp")
public class AppointmentsTabTest extends Screens {

    @Test
    public void tabShowsTodayTomorrowAndLaterAndKeepsThemForTheNextStart() throws Exception {
        logIn();
        // Removing every order whose slot is tomorrow empties the middle section, so its header is
        // followed directly by the placeholder row. The lock keeps the server thread from reading
        // orders while the list changes.
        synchronized (server) { // nobody booked for tomorrow
            server.orders.removeIf(o -> server.slots.stream().anyMatch(s -> s.id == o.slot && s.date.equals(day(1))));
        }
        View tab = tab(start(HomeActivity.class));
        await("the schedule", () -> text(tab).contains("王芳"));
        String shown = text(tab.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.startsWith("今日预约\n09:00\n初诊\n王芳\n28岁\n" + day(0) + "\n口腔正畸|城东门诊\n"));
        assertTrue(shown, shown.contains("14:00\n诊所\n杨帆\n9岁\n" + day(0) + "\n儿童口腔|城东门诊\n明日预约\n暂无预约\n以后\n10:00\n初诊\n周杰"));
        assertTrue(shown, shown.endsWith("吴敏\n39岁\n" + day(9) + "\n牙周|城西门诊\n"));
        // Position 0 is the today header, so row 1 is the first appointment. Its state colour and
        // gender icon are checked against the resources they must come from.
        View first = row(tab, 1);
        assertEquals(app.getResources().getColor(R.color.text_first),
                ((ColorDrawable) first.findViewById(R.id.tv_state).getBackground()).getColor());
        assertEquals(R.mipmap.gender_girl, shadowOf(first.findViewById(R.id.iv_sex).getBackground()).getCreatedFromResId());
        assertEquals(app.getResources().getColor(R.color.calendar_week_name),
                ((ColorDrawable) row(tab, 4).findViewById(R.id.tv_state).getBackground()).getColor());
        List<SubscribModel> stored = new SubscribDao(app, SubscribModel.class).queryAll();
        assertEquals(6, stored.size()); // the rows only, no 暂无预约 placeholder

        synchronized (server) { // the next start shows what was stored before any answer
            String cached = text(tab(start(HomeActivity.class)));
            assertTrue(cached, cached.contains(day(0) + "\n儿童口腔|城东门诊\n明日预约\n暂无预约\n以后\n10:00\n初诊\n周杰"));
        }
    }

    @Test
    public void storedRowsFallIntoTodayTomorrowOrLaterByDateBeforeTheAnswer() throws Exception {
        logIn();
        SubscribDao dao = new SubscribDao(app, SubscribModel.class);
        // Four cached rows, one day apart, straddle the section boundaries; the row dated
        // yesterday must be dropped rather than filed under later.
        dao.save(Arrays.asList(stored("昨天的", -1), stored("今天的", 0), stored("明天的", 1), stored("后天的", 2)));
        View tab;
        synchronized (server) {
            tab = tab(start(HomeActivity.class));
            String shown = text(tab);
            assertTrue(shown, shown.contains("今日预约\n08:00\n复诊\n今天的\n"));
            assertTrue(shown, shown.contains("明日预约\n08:00\n复诊\n明天的\n"));
            assertTrue(shown, shown.contains("以后\n08:00\n复诊\n后天的\n"));
            assertFalse(shown, shown.contains("昨天的"));
        }
        // The schedule answer replaces the cached rows both on screen and in the DAO, so the row
        // that existed only locally disappears from both.
        await("the schedule", () -> text(tab).contains("王芳"));
        assertFalse(text(tab).contains("今天的"));
        assertTrue(dao.query("uname", "今天的").isEmpty());
    }

    @Test
    public void tabReloadsOnEventsOnPullAndOnResumeAfterFiveMinutes() throws Exception {
        logIn();
        // A controller is used instead of start() so the same activity can be paused, resumed and
        // finally destroyed, even when an await fails.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            View tab = tab(home.get());
            await("the first load", () -> text(tab).contains("王芳"));
            // Each trigger must add exactly one dtime/schedule call; counts stepping 2, 3, 4 show
            // that no trigger reloaded twice.
            EventBus.getDefault().post(new EventBusModel("addCalendar", "sucsess"));
            await("reload on addCalendar", () -> calls("dtime/schedule") == 2);
            EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
            await("reload on subscrib_refresh", () -> calls("dtime/schedule") == 3);
            pull(tab.findViewById(R.id.contentView));
            await("reload on pull", () -> calls("dtime/schedule") == 4);

            home.pause().resume(); // within five minutes: no reload
            // lastRefreshTime is private, so reflection backdates it by five minutes and one
            // second instead of waiting; the next resume then finds the interval passed.
            java.lang.reflect.Field last = SubscribFragmentCopyTwo.class.getDeclaredField("lastRefreshTime");
            last.setAccessible(true);
            last.setLong(fragment(home.get()), System.currentTimeMillis() - 5 * 60 * 1000 - 1000); // five minutes pass
            home.pause().resume();
            await("reload on resume", () -> calls("dtime/schedule") == 5);
            // The pause and idle let any stray work run, so a sixth call would be caught.
            Thread.sleep(300);
            idle();
            assertEquals(5, calls("dtime/schedule"));
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void notifyDotFollowsStoredCountAndEvents() throws Exception {
        logIn();
        View button = tab(start(HomeActivity.class)).findViewById(R.id.notify_button);
        assertEquals(-1, badge(button)); // nothing stored
        SubscribMessageModel m = new SubscribMessageModel();
        m.setNum(3);
        SubscribMessageDao dao = new SubscribMessageDao(app, SubscribMessageModel.class);
        dao.save(m);
        EventBus.getDefault().post(new EventBusModel("read_change", "read_change"));
        // read_change and notify_number_refresh show a dot while the stored count is nonzero.
        // all_read hides the dot whatever is stored, and read_change after the count drops to 0
        // hides it as well.
        assertEquals(0, badge(button));
        EventBus.getDefault().post(new EventBusModel("all_read", "all_read"));
        assertEquals(-1, badge(button));
        EventBus.getDefault().post(new EventBusModel("notify_number_refresh", "sucsess"));
        assertEquals(0, badge(button));
        m.setNum(0);
        dao.save(m);
        EventBus.getDefault().post(new EventBusModel("read_change", "read_change"));
        assertEquals(-1, badge(button));
    }

    /**
     * Every cached row has the same hour and state, so each section's expected text starts the
     * same way.
     */
    private static SubscribModel stored(String name, int day) {
        SubscribModel m = new SubscribModel();
        m.setUname(name);
        m.setDate(day(day));
        m.setHour("08:00");
        m.setOstatus("复诊");
        m.setClinicid(1);
        return m;
    }
}
