/*
 * Changes a window attribute of an activity.
 */
package valtavik.beizhi.lib.tools;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * Sets the alpha of the activity's window: below 1 dims it (behind a popup), 1 restores it.
     */
    public static void setBackgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Editing the attributes object alone does nothing visible; setAttributes hands it back so
        // the window updates.
        activity.getWindow().setAttributes(params);
    }
}
