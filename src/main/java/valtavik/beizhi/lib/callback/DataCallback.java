/*
 * Base with no-op hooks that form two chains. Overriding a later link keeps the earlier calls
 * routed to it, while overriding an earlier one cuts the chain. onResult(List) is chosen only when
 * the argument's static type is List<String>; a list typed as Object goes to onGranted.
 */
package valtavik.beizhi.lib.callback;

import java.util.List;

/**
 * Outcome of a request that may need permissions: a result, or the denied permissions.
 * onResult(Object) reaches onGranted, and onResult(List) reaches onDenied, then onPermissionDenied;
 * override whichever name fits.
 */
public abstract class DataCallback {

    public void onResult(Object result) {
        onGranted(result);
    }

    public void onResult(List<String> deniedPermissions) {
        onDenied(deniedPermissions);
    }

    public void onGranted(Object result) {
    }

    public void onDenied(List<String> deniedPermissions) {
        onPermissionDenied(deniedPermissions);
    }

    public void onPermissionDenied(List<String> deniedPermissions) {
    }
}
