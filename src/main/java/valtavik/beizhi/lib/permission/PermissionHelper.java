/*
 * Short-lived wrapper bound to one activity that forwards requests to PermissionManager; the
 * answer arrives only if that activity passes onRequestPermissionsResult on, as the base
 * activities do.
 */
package valtavik.beizhi.lib.permission;

import android.app.Activity;

/**
 * Asks an activity's user for runtime permissions.
 */
public class PermissionHelper {

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void request(PermissionRequest request, PermissionCallback callback) {
        PermissionManager.with(activity).request(request, callback);
    }
}
