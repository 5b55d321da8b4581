package valtavik.beizhi.lib.permission.request;

/**
 * Builder of a permission request: addPermission(..) then build().
 */
public class PermissionRequest extends valtavik.beizhi.lib.permission.PermissionRequest.Builder {
}
