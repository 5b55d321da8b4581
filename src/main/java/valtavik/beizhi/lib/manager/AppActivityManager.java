/*
 * Stateless singleton that forwards finishAllExcept to the shared registry; a null class finishes
 * every activity.
 */
package valtavik.beizhi.lib.manager;

import valtavik.beizhi.lib.activity.ActivityStack;

/**
 * Finishing screens through the shared activity registry.
 */
public class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishAllExcept(Class<?> keep) {
        ActivityStack.getInstance().finishAllExcept(keep);
    }
}
