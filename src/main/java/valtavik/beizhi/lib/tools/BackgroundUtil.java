/*
 * Dims or restores an activity's window by handing the alpha to WindowUtil.
 */
package valtavik.beizhi.lib.tools;

import android.app.Activity;

public class BackgroundUtil {

    public static void setBackgroundAlpha(float alpha, Activity activity) {
        WindowUtil.setBackgroundAlpha(alpha, activity);
    }
}
