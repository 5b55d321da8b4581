/*
 * Drives the messages screen and the appointment-notification list against the server's duser
 * endpoints and three message DAOs. BOX is the full expected list text: one appointment summary
 * row, then two case-message rows. Tests either tap through from the home tab or start
 * MyNotifyMessageActivity directly. They check the list text, the badges, the server's message
 * records and the local caches. Holding the server lock while an activity starts again shows only
 * what came from the DAOs.
 */
package com.valtavik.dentist.appointments;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.notify_message.MyNotifyMessageActivity;
import com.valtavik.dentist.activity.notify_message.SubscribeNotifyActivity;
import com.valtavik.dentist.dao.BinCaseMessageDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.dao.SubscribMessageListDao;
import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.SubscribMessageListModel;
import com.valtavik.dentist.model.SubscribMessageModel;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages screen, marking all read, and the appointment notifications behind its row 0. */
@Config(qualifiers = "h2000dp")
public class MessagesTest extends Screens {

    private static final String BOX = "预约通知\n" + day(0) + " 09:30\n吴敏预约了您的夜间门诊\n张伟\n" + day(-1)
            + " 20:15\n医生，种植后需要注意什么？\n黄丽\n" + day(0) + " 07:50\n复查时间可以改到下午吗？\n";

    @Test
    public void notifyButtonOpensMessagesWithTheAppointmentSummaryFirst() throws Exception {
        logIn();
        View button = tab(start(HomeActivity.class)).findViewById(R.id.notify_button);
        assertEquals(-1, badge(button));
        button.performClick();
        Activity messages = next(MyNotifyMessageActivity.class);
        View list = messages.findViewById(R.id.contentView);
        await("the message box", () -> text(list).contains("黄丽"));
        assertEquals(BOX, text(list));
        // Row 0 shows the unread appointment count as the number 2, the same count stored in the
        // single summary row.
        assertEquals(2, badge(row(messages.getWindow().getDecorView(), 0).findViewById(R.id.notify_button)));
        assertEquals(0, badge(row(messages.getWindow().getDecorView(), 2).findViewById(R.id.notify_button))); // 黄丽's unread mark
        List<SubscribMessageModel> stored = new SubscribMessageDao(app, SubscribMessageModel.class).queryAll();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getNum());
        // Both case rows from the answer are cached in BinCaseMessageDao.
        assertEquals(2, new BinCaseMessageDao(app, BinCaseMessageModel.class).queryAll().size());
        assertEquals(0, badge(button)); // read_change: the tab's dot now shows the stored unread count
    }

    @Test
    public void storedMessagesShowFirstThenAnEmptyAnswerShowsTheEmptyStateUntilAPullBringsRows() throws Exception {
        logIn();
        SubscribMessageModel appoint = new SubscribMessageModel();
        appoint.setMsg("旧的预约消息");
        appoint.setTime("昨天");
        new SubscribMessageDao(app, SubscribMessageModel.class).save(appoint);
        BinCaseMessageModel old = new BinCaseMessageModel();
        old.setName("旧病人");
        old.setMsg("旧的问题");
        new BinCaseMessageDao(app, BinCaseMessageModel.class).save(old);
        BackendServer.Account a = server.account(DOCTOR);
        // The original case list is kept aside, so putting it back later lets the pull bring rows
        // again.
        JsonArray cases = a.caseMsgs;
        Activity messages;
        // The lists are emptied while the lock is held, so before any answer the screen holds only
        // the cached summary and case row. The empty line is a text field left unset on the cached
        // case.
        synchronized (server) {
            a.appointMsgs = new JsonArray();
            a.caseMsgs = new JsonArray();
            messages = start(MyNotifyMessageActivity.class);
            assertEquals("预约通知\n昨天\n旧的预约消息\n旧病人\n\n旧的问题\n", text(messages.findViewById(R.id.contentView)));
        }
        View empty = messages.findViewById(R.id.empty_view);
        await("the empty answer", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无消息\n", text(empty));
        // The empty answer also empties the case cache.
        assertTrue(new BinCaseMessageDao(app, BinCaseMessageModel.class).queryAll().isEmpty());

        synchronized (server) {
            a.caseMsgs = cases;
        }
        pull(messages.findViewById(R.id.pt_refresh));
        await("the pulled rows", () -> empty.getVisibility() == View.GONE);
        assertEquals("张伟", ((android.widget.TextView) row(messages.getWindow().getDecorView(), 0).findViewById(R.id.tv_name)).getText());
    }

    @Test
    public void markAllReadClearsTheBadgesOnTheServerAndInTheList() throws Exception {
        logIn();
        Activity messages = start(MyNotifyMessageActivity.class);
        View root = messages.getWindow().getDecorView();
        // Waiting for both the name and the badge of 2 makes sure the first duser/msgbox answer
        // was applied before the tap.
        await("the message box", () -> text(root).contains("黄丽") && badge(row(root, 0).findViewById(R.id.notify_button)) == 2);
        messages.findViewById(R.id.title_btn_right).performClick();
        // Marking all read is followed by a second duser/msgbox load, and the summary badge
        // dropping to -1 shows the list was rebuilt from it.
        await("the list in its new state", () -> calls("duser/msgbox") == 2 && badge(row(root, 0).findViewById(R.id.notify_button)) == -1);
        synchronized (server) {
            for (JsonElement e : server.account(DOCTOR).appointMsgs) assertTrue(e.getAsJsonObject().get("read").getAsBoolean());
            for (JsonElement e : server.account(DOCTOR).caseMsgs) assertEquals(0, e.getAsJsonObject().get("num").getAsInt());
        }
        // The stored summary count is reset to 0 as well.
        assertEquals(0, new SubscribMessageDao(app, SubscribMessageModel.class).queryAll().get(0).getNum());
    }

    @Test
    public void appointmentRowMarksAppointmentsReadAndListsTheirNotifications() throws Exception {
        logIn();
        Activity messages = start(MyNotifyMessageActivity.class);
        View root = messages.getWindow().getDecorView();
        await("the message box", () -> text(root).contains("黄丽"));
        // The case row is tapped first, so the only activity started afterwards comes from row 0.
        row(root, 1).performClick(); // a case row opens nothing
        row(root, 0).performClick();
        Activity notes = next(SubscribeNotifyActivity.class);
        View list = notes.findViewById(R.id.contentView);
        await("the notifications", () -> text(list).contains("李明"));
        // Notifications are listed newest first, each as message, date, then time and clinic.
        assertEquals("吴敏预约了您的夜间门诊\n" + day(0) + "\n09:30  城西门诊\n赵磊预约了您明天的门诊\n" + day(0)
                + "\n08:05  城东门诊\n王芳预约了您的门诊\n" + day(-1) + "\n16:40  城东门诊\n李明预约了您的门诊\n" + day(-3)
                + "\n10:12  城东门诊\n", text(list));
        await("the read mark", () -> calls("duser/msg_read") == 1);
        synchronized (server) { // type 2 with msg_type 1: the appointments only
            for (JsonElement e : server.account(DOCTOR).appointMsgs) assertTrue(e.getAsJsonObject().get("read").getAsBoolean());
            assertEquals(2, server.account(DOCTOR).caseMsgs.get(0).getAsJsonObject().get("num").getAsInt());
        }
        SubscribMessageListDao dao = new SubscribMessageListDao(app, SubscribMessageListModel.class);
        // All four notifications are cached, and the pull after the server list is emptied clears
        // that cache and shows the empty view.
        assertEquals(4, dao.queryAll().size());

        synchronized (server) {
            server.account(DOCTOR).appointMsgs = new JsonArray();
        }
        pull(notes.findViewById(R.id.pt_refresh));
        View empty = notes.findViewById(R.id.empty_view);
        await("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无预约通知\n", text(empty));
        assertTrue(dao.queryAll().isEmpty());
    }
}
