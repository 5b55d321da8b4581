package valtavik.beizhi.lib.permission;

/**
 * Outcome of a PermissionHelper request.
 */
public interface PermissionCallback extends PermissionListener {
}
