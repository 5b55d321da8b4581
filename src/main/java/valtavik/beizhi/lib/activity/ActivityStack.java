/*
 * Keeps an ordered list of live activities, newest last, behind one shared instance. ScreenSupport
 * adds each activity on create and removes it on destroy, and the manager classes read the list
 * through current, find and finishAllExcept. Every access to the list is synchronized on the
 * instance, and finishing works on a copy so that the finish calls run outside the lock.
 */
package valtavik.beizhi.lib.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of live screens: the base activities add themselves on create and leave on
 * destroy. The manager classes read the same registry.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-added one to the end, so
        // current reports it as the newest.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently created live activity, or null. */
    public synchronized Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The most recent live instance of the class, or null. */
    public synchronized Activity find(Class<?> cls) {
        // Scans from the newest end, so with two live instances of a class the later one is
        // returned; the class must match exactly, and subclasses do not count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishAll() {
        finishAllExcept(null);
    }

    /** Finishes every registered activity whose class is not the given one. */
    public void finishAllExcept(Class<?> keep) {
        List<Activity> copy;
        synchronized (this) {
            // The copy lets finish run outside the lock, and the loop is not affected by removals
            // made while it runs.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            // A null keep matches no class, so finishAll finishes everything; activities already
            // finishing are skipped.
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
