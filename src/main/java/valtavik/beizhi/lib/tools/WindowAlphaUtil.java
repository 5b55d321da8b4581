/*
 * Sets an activity window's alpha through WindowUtil.setBackgroundAlpha.
 */
package valtavik.beizhi.lib.tools;

import android.app.Activity;

public class WindowAlphaUtil {

    public static void setAlpha(float alpha, Activity activity) {
        WindowUtil.setBackgroundAlpha(alpha, activity);
    }
}
