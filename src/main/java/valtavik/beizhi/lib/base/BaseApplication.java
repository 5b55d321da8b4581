/*
 * Hands app-wide settings to the static Logger and SharedPrefs configuration; preference reads
 * made before setSharedPrefsName use the package-name file.
 */
package valtavik.beizhi.lib.base;

import android.app.Application;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;

/**
 * Application base: lets the app configure logging and the preferences file.
 */
public class BaseApplication extends Application {

    public void setLogConfig(boolean enabled, String tag) {
        Logger.setConfig(enabled, tag);
    }

    public void setSharedPrefsName(String name) {
        SharedPrefs.setFileName(name);
    }
}
