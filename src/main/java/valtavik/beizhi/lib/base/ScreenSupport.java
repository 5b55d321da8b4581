/*
 * Holds the create and destroy steps shared by all three base activities in one package-private
 * helper. create must run after the activity's super.onCreate, as each base does, and before
 * initViews, because it sets the content view that binding and the hooks rely on. destroy unbinds
 * the views, leaves EventBus and takes the activity out of the registry.
 */
package valtavik.beizhi.lib.base;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import butterknife.ButterKnife;
import valtavik.beizhi.lib.activity.ActivityStack;
import valtavik.beizhi.lib.event.EventBusHelper;

/**
 * The steps every base activity shares: register, lay out and bind on create; unbind,
 * unregister and leave the registry on destroy.
 */
final class ScreenSupport {

    private ScreenSupport() {
    }

    static void create(Activity activity, int layoutId, int statusBarColor) {
        ActivityStack.getInstance().add(activity);
        // With 0 no layout is set, and ButterKnife binds against whatever content the window
        // already has.
        if (layoutId != 0) {
            activity.setContentView(layoutId);
        }
        ButterKnife.bind(activity);
        if (statusBarColor != 0) {
            setStatusBarColor(activity, statusBarColor);
        }
    }

    static void destroy(Activity activity) {
        ButterKnife.unbind(activity);
        EventBusHelper.getInstance().unregister(activity);
        ActivityStack.getInstance().remove(activity);
    }

    static void setStatusBarColor(Activity activity, int colorResId) {
        // Below Lollipop the window has no status-bar colour, so nothing happens there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
