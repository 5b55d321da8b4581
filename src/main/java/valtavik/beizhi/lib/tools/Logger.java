/*
 * Writes debug-level logcat lines under one shared tag while enabled; log, debug and d all make
 * the same call.
 */
package valtavik.beizhi.lib.tools;

import android.util.Log;

/**
 * Debug log. BaseApplication.setLogConfig switches it through {@link #setConfig}.
 */
public class Logger {

    private static boolean enabled = true;
    private static String tag = "Logger";

    public static void setConfig(boolean enabled, String tag) {
        Logger.enabled = enabled;
        // A null or empty tag keeps the previous one, which starts as "Logger".
        if (tag != null && tag.length() > 0) {
            Logger.tag = tag;
        }
    }

    public static void log(String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }
}
