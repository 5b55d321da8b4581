/*
 * Stateless facade with the same simple name as the registry in the activity package. It forwards
 * each call to that registry's shared instance, which is why the other class is written with its
 * full package name.
 */
package valtavik.beizhi.lib.manager;

import android.app.Activity;

/**
 * View on the shared activity registry.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** A live instance of the class, or null. */
    public static Activity getActivity(Class<?> cls) {
        // Returns the newest instance of exactly this class; subclasses do not match.
        return valtavik.beizhi.lib.activity.ActivityStack.getInstance().find(cls);
    }

    public Activity currentActivity() {
        return valtavik.beizhi.lib.activity.ActivityStack.getInstance().current();
    }

    /** Finishes every activity except those of the given class. */
    public void finishActivities(Class<?> keep) {
        valtavik.beizhi.lib.activity.ActivityStack.getInstance().finishAllExcept(keep);
    }
}
