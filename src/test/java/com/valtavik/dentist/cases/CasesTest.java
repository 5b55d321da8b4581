/*
 * Covers the cases tab of HomeActivity, reached with R.id.me_2, whose dtime/cases answers come in
 * pages of 20 rows. One test checks that cached BinCaseDao rows show before any answer and that
 * the first page replaces them. The other pages to an empty page, then starts over with a refresh.
 * This file's pull steps the main looper while time passes, instead of setting zero durations as
 * Screens.pull does.
 */
package com.valtavik.dentist.cases;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.dao.BinCaseDao;
import com.valtavik.dentist.model.BinCaseModel;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.LocalDate;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab 3 (BinCaseFragmentCopy): cached rows, paging by dtime/cases, end of list, refresh. */
public class CasesTest extends AppTestBase {

    @Test
    public void casesTabShowsCachedRowsThenFirstPage() throws Exception {
        logIn();
        BinCaseModel cached = new BinCaseModel();
        cached.setUname("缓存病人");
        new BinCaseDao(app, BinCaseModel.class).save(cached);
        View tab;
        synchronized (server) { // the server answers only once the cached rows were checked
            tab = tab(start(HomeActivity.class), R.id.me_2);
            assertTrue(text(tab).contains("缓存病人"));
        }
        RecyclerView list = tab.findViewById(R.id.contentView);
        // A count of exactly 20 means the cached row was replaced, not kept alongside the page.
        await("page 1", () -> list.getAdapter().getItemCount() == 20);
        idle();
        String row = text(list.getChildAt(0));
        assertEquals("李明\n20岁\n" + LocalDate.now().minusDays(1) + "\n牙体牙髓|城东门诊\n", row);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_sex).getVisibility());
        // The cache is rewritten with the first page only.
        assertEquals(20, new BinCaseDao(app, BinCaseModel.class).queryAll().size());
    }

    @Test
    public void loadMoreStopsAtAnEmptyPageAndRefreshStartsOver() throws Exception {
        logIn();
        View tab = tab(start(HomeActivity.class), R.id.me_2);
        RecyclerView list = tab.findViewById(R.id.contentView);
        await("page 1", () -> list.getAdapter().getItemCount() == 20);
        // The end scroll asks for page 2, which holds 2 rows. The next one gets an empty page,
        // shown by the toast, and load-more then stays off, so the third end scroll makes no
        // fourth request.
        scrollToEnd(list);
        await("page 2", () -> list.getAdapter().getItemCount() == 22);
        scrollToEnd(list);
        awaitToast("没有更多数据了");
        assertEquals(3, Collections.frequency(server.calls(), "dtime/cases"));
        assertEquals(22, list.getAdapter().getItemCount());
        scrollToEnd(list);
        idle();
        assertEquals(3, Collections.frequency(server.calls(), "dtime/cases"));

        list.scrollBy(0, -100000); // back at the top, where pulling refreshes
        // The refresh fetches page 1 again, so the count falls back to 20.
        pull(tab.findViewById(R.id.pt_refresh), () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list); // load-more is on again
        await("page 2 again", () -> list.getAdapter().getItemCount() == 22);
        list.scrollBy(0, -100000);
        synchronized (server) {
            // With no cases on the server, a refresh empties the list and shows the empty view.
            server.account(DOCTOR).cases = new JsonArray();
        }
        pull(tab.findViewById(R.id.pt_refresh), () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    private static void scrollToEnd(RecyclerView list) {
        idle();
        list.scrollBy(0, 100000);
        idle();
    }

    /**
     * A finger dragging the list down from its top, then the main looper runs with time passing
     * (10 ms a step) until the reload shows and the header has scrolled back and stopped: under a frozen clock
     * the header's scrolling would never end.
     */
    private static void pull(PtrFrameLayout v, BooleanSupplier reloaded) throws InterruptedException {
        // t is the looper clock used for the touch events; end is a ten-second wall-clock limit.
        long t = SystemClock.uptimeMillis(), end = System.currentTimeMillis() + 10000;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // All events share one timestamp, and twenty 30 px moves drag from y 10 down to 600.
        for (int y = 30; y <= 600; y += 30) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        while (true) {
            // Each pass runs at most 20 queued tasks, then tests the finish conditions.
            // SystemClock.sleep then moves the paused looper's clock 10 ms so timed steps come
            // due, and Thread.sleep gives the server thread time to answer.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) looper.runOneTask();
            if (reloaded.getAsBoolean() && !v.isRefreshing() && v.getContentView().getTop() == 0 && looper.isIdle()) return;
            assertTrue("pull to refresh timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
            Thread.sleep(1);
        }
    }
}
