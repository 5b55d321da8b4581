/*
 * Handles the two broadcasts of the download notification: a tap reopens the app, and a dismissal
 * tells the download code through EventBus to stop.
 */
package com.valtavik.dentist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtavik.dentist.model.EventBusModel;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 下载通知的点击与取消广播(SplashActivity 发出)
 */
public class AppDownReceiver extends BroadcastReceiver {
    /**
     * "notification_clicked" brings the app's task to the front; "notification_cancelled" posts
     * the "cansal" event, on which SplashActivity stops the download and its notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("notification_clicked".equals(action)) {
            // The launch intent is null for a package with no launcher activity, and then the tap
            // does nothing.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is required to start an activity from a receiver's context;
                // RESET_TASK_IF_NEEDED brings the app's existing task to the front.
                launch.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        } else if ("notification_cancelled".equals(action)) {
            EventBus.getDefault().post(new EventBusModel("cansal", "cansal"));
        }
    }
}
