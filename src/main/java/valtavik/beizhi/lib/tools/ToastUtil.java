/*
 * Shows short toasts from any thread by moving to the main looper when needed.
 */
package valtavik.beizhi.lib.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast; from another thread it is posted to the main thread.
     */
    public static void show(final Context context, final String text) {
        // A toast needs a thread with a looper, so calls from worker threads are not made
        // directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable calls show again, which now runs on the main thread and
                    // takes the first branch.
                    show(context, text);
                }
            });
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
