/*
 * Checks each requested permission and answers at once when none is missing. Otherwise it asks
 * Android under a fresh request code and stores the missing list and the listener in a static
 * table under that code. The static onRequestPermissionsResult takes the entry out by its code and
 * reports to that entry's listener, so each listener is called at most once.
 */
package valtavik.beizhi.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions not yet granted and reports the outcome. The answer comes to
 * the activity's onRequestPermissionsResult, which the base activities pass on to
 * {@link #onRequestPermissionsResult}. Without an activity, missing permissions count as denied.
 */
public class PermissionManager {

    /**
     * Shared by all instances and guarded by synchronizing on the table itself; the keys are
     * request codes and the values the requests still waiting for an answer.
     */
    private static final SparseArray<Pending> PENDING = new SparseArray<>();
    /**
     * The last code handed out; it is 0 only before the first request, so codes start at 1.
     */
    private static int lastCode;

    private final Context context;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public void request(PermissionRequest request, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof Activity) {
            int code;
            synchronized (PENDING) {
                // request codes of a FragmentActivity must fit in the lower 16 bits
                lastCode = lastCode % 0xFFFF + 1;
                code = lastCode;
                PENDING.put(code, new Pending(missing, listener));
            }
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), code);
        } else {
            listener.onDenied(missing);
        }
    }

    /** The user's answer to a request made here; other request codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Pending pending;
        synchronized (PENDING) {
            pending = PENDING.get(requestCode);
            // Removing the entry at once means a repeated answer for the same code finds nothing
            // and returns.
            PENDING.remove(requestCode);
        }
        if (pending == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0) {
            // the request was interrupted: nothing was granted
            denied.addAll(pending.permissions);
        }
        // The answer covers only the permissions that were missing, so permissions granted
        // beforehand never appear in denied.
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry counts as denied; for example, permissions {A, B} with grants
            // {GRANTED} gives denied {B}.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            pending.listener.onGranted();
        } else {
            pending.listener.onDenied(denied);
        }
    }

    private static class Pending {
        final List<String> permissions;
        final PermissionListener listener;

        Pending(List<String> permissions, PermissionListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }
    }
}
