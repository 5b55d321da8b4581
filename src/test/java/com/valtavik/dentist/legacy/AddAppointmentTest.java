/*
 * Books a patient into the open 11:00 slot from MyCalendarFragment's slot menu and checks the
 * order the server stored. The form is submitted three times: empty, then with name and age, then
 * complete. Each failing submit must raise its own validation toast before the next fields are
 * filled in.
 */
package com.valtavik.dentist.legacy;

import android.view.View;
import android.widget.EditText;

import com.valtavik.dentist.R;
import com.valtavik.dentist.fragment.MyCalendarFragment;

import org.junit.Test;

import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** A patient's appointment added to an open slot from the schedule's slot menu (CalendarAddPopup, dtime/appoint_add). */
public class AddAppointmentTest extends LegacyBase {

    private BackendServer.Order added(int slotId) {
        synchronized (server) {
            // The lock is needed because the server thread adds orders; the method returns null
            // until the booking has arrived.
            for (BackendServer.Order o : server.orders) if (o.slot == slotId && o.name.equals("赵六")) return o;
        }
        return null;
    }

    @Test
    public void addsThePatientToTheOpenSlot() {
        View v = host(new MyCalendarFragment()).getView();
        await("today's slots", () -> find(v, "当前时间段暂无预约") != null && row(v, "11:00") != null);
        row(v, "11:00").findViewById(R.id.iv_edit).performClick();
        idle();
        tap(dialog(), "添加预约");
        View form = popup();
        form.findViewById(R.id.tv_ok).performClick();
        awaitToast("请填写姓名");
        ((EditText) form.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_age)).setText("30");
        form.findViewById(R.id.tv_ok).performClick();
        awaitToast("请选择就诊科目");

        form.findViewById(R.id.tv_sex).performClick();
        idle();
        tap(dialog(), "女");
        form.findViewById(R.id.tv_project_choose).performClick();
        idle();
        View subjects = dialog();
        await("the subjects", () -> find(subjects, "种植") != null);
        tap(subjects, "种植");
        subjects.findViewById(R.id.tv_ok).performClick();
        idle();
        form.findViewById(R.id.tv_ok).performClick();

        // The slot id is looked up from the server's own slots for today at hour 11.
        int slot = slot(LocalDate.now(), 11).id;
        await("the order in the slot", () -> added(slot) != null);
        BackendServer.Order o = added(slot);
        assertEquals(30, o.age);
        // The option tapped in the sex dialog arrives on the server as sex 2.
        assertEquals(2, o.sex);
        assertEquals("种植", o.subject);
        await("the slot shown as booked", () -> text(row(v, "11:00")).contains("赵六"));
    }
}
