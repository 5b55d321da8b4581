// Stand-in for Getui's (GetuiSDK 2.x) PushManager: no push service; the alias binding is kept on the device (SharedPreferences).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push";
    private static final String ALIAS = "alias";
    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    /** Accepted (true) once initialized and with an alias; the alias is then this device's. */
    public boolean bindAlias(Context context, String alias) {
        if (!initialized || TextUtils.isEmpty(alias)) {
            return false;
        }
        prefs(context).edit().putString(ALIAS, alias).apply();
        return true;
    }

    /** Accepted (true) once initialized and with an alias; a matching binding is dropped. isSeft: only this device's binding. */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (!initialized || TextUtils.isEmpty(alias)) {
            return false;
        }
        // isSeft is ignored and no server is told: only the alias stored on this device is
        // dropped, whereas Getui unbinds the alias on its service.
        if (alias.equals(prefs(context).getString(ALIAS, null))) {
            prefs(context).edit().remove(ALIAS).apply();
        }
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
