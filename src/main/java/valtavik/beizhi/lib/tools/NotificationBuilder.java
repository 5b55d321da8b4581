/*
 * Posts a single notification built by NotificationHelper.newBuilder under a fixed id, so a later
 * configure with the same id replaces the earlier notification rather than adding one.
 */
package valtavik.beizhi.lib.tools;

import android.app.PendingIntent;
import android.content.Context;

/**
 * A one-shot message notification.
 */
public class NotificationBuilder {

    private final Context context;
    private final int id;

    /**
     * id is the key the notification manager uses to replace or cancel this notification.
     */
    public NotificationBuilder(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    /**
     * Posts the notification under this builder's id; click is sent when it is tapped.
     */
    public void configure(PendingIntent click, int icon, String ticker, String title, String content,
                          boolean autoCancel, boolean sound, boolean vibrate) {
        NotificationHelper.manager(context).notify(id, NotificationHelper.newBuilder(context, click, icon, ticker,
                title, content, autoCancel, sound, vibrate).build());
    }
}
