/*
 * Gives the device id by delegating to DeviceUtils.getUniqueId.
 */
package valtavik.beizhi.lib.tools;

import android.content.Context;

public class DeviceUtil {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getUniqueId(context);
    }
}
