/*
 * Creates notifications on a per-package channel and drives one progress notification: show builds
 * it with a cancel action and posts it, updateProgress reposts it with a new percentage, and
 * cancel removes it. The builder made by show is kept in a field, so each update changes only the
 * progress and subtext. Calls must start with show; updateProgress before it does nothing, while
 * cancel works whether or not anything was shown.
 */
package valtavik.beizhi.lib.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * A notification with a progress bar (a download), updated and cancelled by id.
 */
public class NotificationHelper {

    private final Context context;
    private final int id;
    /**
     * Null until show; holds the notification that updateProgress reposts.
     */
    private NotificationCompat.Builder builder;

    public NotificationHelper(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    /**
     * Builds a notification on the app's channel (created on Android 8+).
     */
    static NotificationCompat.Builder newBuilder(Context context, PendingIntent click, int icon, String ticker,
                                                 String title, String content, boolean autoCancel,
                                                 boolean sound, boolean vibrate) {
        // The package name doubles as the channel id, so all notifications from this code share
        // one channel named after the app label.
        String channel = context.getPackageName();
        // Channels exist only from Android 8; on earlier versions the compat builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(channel,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Sound and vibration bits are OR-ed: both true gives DEFAULT_SOUND | DEFAULT_VIBRATE, and
        // both false gives 0, meaning no defaults.
        int defaults = (sound ? NotificationCompat.DEFAULT_SOUND : 0) | (vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0);
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(content)
                .setContentIntent(click).setAutoCancel(autoCancel).setDefaults(defaults)
                .setWhen(System.currentTimeMillis());
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts the notification with its progress at progress percent; cancel is sent by its cancel
     * button.
     */
    public void show(PendingIntent click, PendingIntent cancel, int icon, String ticker, String title, String content,
                     boolean autoCancel, boolean sound, boolean vibrate, int progress) {
        builder = newBuilder(context, click, icon, ticker, title, content, autoCancel, sound, vibrate)
                .addAction(0, context.getString(android.R.string.cancel), cancel)
                .setOnlyAlertOnce(true);
        updateProgress(progress);
    }

    public void updateProgress(int percent) {
        if (builder != null) {
            // Max is 100 and the bar is not indeterminate, so percent is read against 100: 45
            // draws a bar 45% full with the subtext "45%".
            builder.setProgress(100, percent, false).setSubText(percent + "%");
            manager(context).notify(id, builder.build());
        }
    }

    public void cancel() {
        manager(context).cancel(id);
    }
}
