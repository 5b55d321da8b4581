/*
 * Stateless singleton over the shared registry. exit and exitApp both end in finishAll, which
 * calls finish on every registered activity and does nothing more.
 */
package valtavik.beizhi.lib.manager;

import android.app.Activity;
import android.content.Context;

import valtavik.beizhi.lib.activity.ActivityStack;

/**
 * App-wide screen control over the shared activity registry.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no activity is registered.
     */
    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().current();
    }

    public void finishAll(Context context) {
        ActivityStack.getInstance().finishAll();
    }

    public void finishAllExcept(Class<?> keep) {
        ActivityStack.getInstance().finishAllExcept(keep);
    }

    /** Leaves the app by finishing every screen. */
    public void exit(Context context) {
        finishAll(context);
    }

    public void exitApp(Context context) {
        exit(context);
    }
}
