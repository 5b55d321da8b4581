/*
 * Two ways to identify the device: an MD5 of build fields that needs no Context, and a telephony
 * or system settings id that does.
 */
package valtavik.beizhi.lib.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * @return an id made from the build fields alone (same for devices of one build), no Context needed
     */
    public static String getDeviceId() {
        return Md5Util.md5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT);
    }

    /**
     * @return the telephony device id when READ_PHONE_STATE allows it, else the ANDROID_ID; may be null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUniqueId(Context context) {
        String id = null;
        // Any RuntimeException from the telephony call, such as a SecurityException, is swallowed
        // so that the ANDROID_ID fallback still runs.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // no permission, or not allowed to apps on this Android version
        }
        // Both null and an empty string from the telephony manager fall through to the ANDROID_ID
        // lookup.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
