/*
 * Tests two appointment fragments. SubscribFragment loads when an EventBus event tagged
 * "subscrib_refresh" is posted. SubscribFragmentCopy, and SubscribFragment opened again without
 * that event, show only what the earlier load cached. The tests also cover an empty order list and
 * a database whose version is wound back to 4 before the load.
 */
package com.valtavik.dentist.legacy;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.valtavik.dentist.dao.DatabaseHelper;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.fragment.SubscribFragment;
import com.valtavik.dentist.fragment.SubscribFragmentCopy;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.SubscribModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The older appointment tabs: the pinned-section list of today's, tomorrow's and later appointments. */
public class SubscribFragmentsTest extends LegacyBase {

    @Test
    public void loadsOnAPushRefreshAndBothShowWhatItCached() {
        View v = host(new SubscribFragment()).getView();
        // The event's second field is spelled "sucsess" exactly as the fragment receives it.
        EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
        await("the appointments", () -> find(v, "王芳") != null);
        String shown = text(v);
        // The rows show a project and a clinic joined by "|".
        assertTrue(shown, shown.contains("今日预约") && shown.contains("明日预约") && shown.contains("赵磊")
                && shown.contains("口腔正畸|城东门诊"));

        // No refresh is posted for the copy, so its text, including the 以后 section, can only come
        // from the cache.
        View copy = host(new SubscribFragmentCopy()).getView();
        String cached = text(copy);
        assertTrue(cached, cached.contains("王芳") && cached.contains("赵磊") && cached.contains("以后"));

        String reopened = text(host(new SubscribFragment()).getView());
        assertTrue(reopened, reopened.contains("王芳") && reopened.contains("赵磊"));
    }

    /** With no appointments, a load caches nothing the next opening cannot read. */
    @Test
    public void opensAgainAfterAnEmptyLoad() {
        synchronized (server) {
            // The orders are cleared while holding the server's lock, before any fragment asks for
            // them.
            server.orders.clear();
        }
        host(new SubscribFragment());
        EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
        // Nothing new appears to wait for, so settle() takes the place of await.
        settle();
        String reopened = text(host(new SubscribFragment()).getView());
        assertTrue(reopened, reopened.contains("今日预约") && reopened.contains("暂无预约"));
    }

    /** After an update from the database's schema 4 the tab still caches what it loads. */
    @Test
    public void cachesAfterAnUpdateFromAnOlderDatabase() throws Exception {
        // The query creates the database first. Closing the helper then lets the file be opened
        // directly.
        new SubscribDao(app, SubscribModel.class).queryAll();
        DatabaseHelper.getInstance(app).close();
        // The database file name joins "beizhi_dotor" with DOCTOR.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("beizhi_dotor" + DOCTOR + ".db"), null);
        // Winding the version back to 4 makes the next open through the helper upgrade from schema
        // 4.
        db.setVersion(4);
        db.close();
        View v = host(new SubscribFragment()).getView();
        EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
        await("the appointments", () -> find(v, "王芳") != null);
        assertTrue(text(host(new SubscribFragmentCopy()).getView()).contains("王芳"));
    }
}
