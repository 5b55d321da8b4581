/*
 * Static helpers that read and write single values in one private preferences file, chosen on each
 * call from fileName. Reads return fixed defaults for missing keys: an empty string, false and 0.
 * Writes use apply, so they return before the file is written, while reads in the same process see
 * the new value at once.
 */
package valtavik.beizhi.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one preferences file, named by BaseApplication.setSharedPrefsName (the package
 * name until then).
 */
public class SharedPrefs {

    private static String fileName;

    public static void setFileName(String name) {
        fileName = name;
    }

    private static SharedPreferences prefs(Context context) {
        // The name is looked up on every call, so a later setFileName switches to another file,
        // and values written earlier are not seen there.
        return context.getSharedPreferences(fileName != null ? fileName : context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
