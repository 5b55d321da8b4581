/*
 * Replays Getui broadcasts into PushReceiver and sets the process list ActivityManager reports, so
 * push tests can control both. getui builds the intent, and push wraps a JSON payload as action
 * 10001. process sets what getRunningAppProcesses returns, and notifications lists what
 * NotificationManager holds.
 */
package com.valtavik.dentist.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.receiver.PushReceiver;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Plays the Getui service's broadcasts and the process state Android reports. */
abstract class PushTestBase extends AppTestBase {

    /** The broadcast Getui's service sends PushReceiver (explicit: the manifest declares no filter). */
    void getui(int action, String key, Object value) {
        // The action code goes in the "action" extra. Subclasses use 10001 for a payload and 10002
        // for a client id.
        Intent intent = new Intent().setClass(app, PushReceiver.class).putExtra("action", action);
        if (value instanceof byte[]) {
            // Only byte payloads get the fixed taskid and messageid. String values are sent under
            // their key alone.
            intent.putExtra(key, (byte[]) value).putExtra("taskid", "t1").putExtra("messageid", "m1");
        } else {
            intent.putExtra(key, (String) value);
        }
        app.sendBroadcast(intent);
        // idle() runs before returning, so callers can assert on the effects straight away.
        idle();
    }

    void push(String json) {
        // The JSON is sent as the platform-default bytes of the string.
        getui(10001, "payload", json.getBytes());
    }

    /** This app's process as getRunningAppProcesses reports it; null: not running. */
    void process(Integer importance) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        // A null importance leaves the list empty.
        if (importance != null) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                    app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
            info.importance = importance;
            list.add(info);
        }
        // Replaces the whole process list, so each call overrides the previous state.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
