// Stand-in for AndroidPicker's (cn.qqtheme.framework) ScreenUtils: the screen's display metrics.
package cn.qqtheme.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
