/*
 * Tests tab 4 against both cached and server data. A doctor or certification row is saved locally
 * before the screen starts, and is shown first. The server's answer then replaces it on screen and
 * in the DAO. Holding the server's lock while the screen starts keeps the answer back until the
 * cached text has been checked. Events records each EventBusModel tagged "user_notify".
 */
package com.valtavik.dentist.profile;

import android.view.View;
import android.webkit.WebView;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_myself.InforProveActivity;
import com.valtavik.dentist.activity.about_myself.SelfInforActivity;
import com.valtavik.dentist.dao.DoctorDao;
import com.valtavik.dentist.dao.InforProveDao;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.InforProveModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4 (MyselfFragment): the header, my info with its masking, my certification. */
public class ProfileTest extends AppTestBase {

    public static class Events {
        /**
         * Filled on whatever thread EventBus delivers on, and read after the await.
         */
        final List<EventBusModel> seen = new ArrayList<>();

        @Subscribe
        public void on(EventBusModel m) {
            // Only the "user_notify" tag is kept, so other posts made during the test are ignored.
            if ("user_notify".equals(m.getTag())) seen.add(m);
        }
    }

    @Test
    public void profileShowsCachedThenServerDoctorAndMaskedInfo() throws Exception {
        logIn();
        DoctorModel old = new DoctorModel();
        old.setDmobile(DOCTOR);
        old.setDname("旧名字");
        new DoctorDao(app, DoctorModel.class).save(old);
        // A second doctor with another mobile is saved as well, so the cached name must come from
        // the row matching DOCTOR.
        DoctorModel other = new DoctorModel();
        other.setDmobile("13900000009");
        other.setDname("别人");
        new DoctorDao(app, DoctorModel.class).save(other);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            HomeActivity home;
            View tab;
            synchronized (server) { // the server answers only once the cached doctor was checked
                home = start(HomeActivity.class);
                tab = tab(home, R.id.me_3);
                assertTrue(text(tab).contains("旧名字\n"));
            }
            await("doctor", () -> text(tab).contains("王医生"));
            // Exactly one "user_notify" post arrives, and it carries the server's doctor.
            assertEquals(1, events.seen.size());
            assertEquals("王医生", ((DoctorModel) events.seen.get(0).getObject()).getDname());
            List<DoctorModel> stored = new DoctorDao(app, DoctorModel.class).query("dmobile", DOCTOR);
            // The server's doctor replaces the cached row for DOCTOR rather than adding a second
            // one.
            assertEquals(1, stored.size());
            assertEquals("王医生", stored.get(0).getDname());

            tab.findViewById(R.id.self_info).performClick();
            String info = text(next(SelfInforActivity.class).getWindow().getDecorView());
            // The ID number keeps only its last four characters and the phone only its last four.
            // The email keeps its first letter and its domain.
            assertTrue(info, info.contains("姓名\n王医生\n性别\n男\n身份证号\n**************1234\n手机号\n*******0001\n邮箱\nd***@example.com\n"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void certificationShowsCachedThenServerRowAndHtmlBrief() throws Exception {
        logIn();
        InforProveModel old = new InforProveModel();
        old.setCompany("旧诊所");
        new InforProveDao(app, InforProveModel.class).save(old);
        View tab = tab(start(HomeActivity.class), R.id.me_3);
        tab.findViewById(R.id.self_info_prove).performClick();
        InforProveActivity prove;
        // Holding the lock from the activity's start until the cached company is seen keeps the
        // server's answer from overwriting it first.
        synchronized (server) {
            prove = (InforProveActivity) next(InforProveActivity.class);
            assertTrue(text(prove.getWindow().getDecorView()).contains("旧诊所"));
        }
        View root = prove.getWindow().getDecorView();
        await("certification", () -> text(root).contains("城东口腔诊所"));
        assertTrue(text(root).contains("接诊项目\n牙体牙髓,口腔修复,种植\n擅长项目\n根管治疗、种植修复\n职称\n主治医师\n工作年限\n12\n执业机构\n城东口腔诊所\n"));
        WebView brief = root.findViewById(R.id.wb_job_exp);
        // The brief reaches the WebView as HTML data loaded with a base URL, not as plain text.
        assertEquals("<p>从事口腔临床工作十二年，擅长根管治疗与种植修复。</p>",
                shadowOf(brief).getLastLoadDataWithBaseURL().data);
        List<InforProveModel> stored = new InforProveDao(app, InforProveModel.class).queryAll();
        // One stored row shows that the server's certification replaced the cached one.
        assertEquals(1, stored.size());
        assertEquals("主治医师", stored.get(0).getSubject());
    }
}
