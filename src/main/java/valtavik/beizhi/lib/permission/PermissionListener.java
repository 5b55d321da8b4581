/*
 * PermissionManager calls exactly one of these two methods for each request it answers.
 */
package valtavik.beizhi.lib.permission;

import java.util.List;

/**
 * Outcome of a permission request: all granted, or the list of denied permissions.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
