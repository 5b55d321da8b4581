/*
 * Small text and size helpers: dp to pixel conversion goes through DensityUtil, and two masking
 * methods hide all but part of a string for display.
 */
package valtavik.beizhi.lib.tools;

import android.content.Context;

public class CommonUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Replaces every character but the last visible ones with "*": ("13812345678", 4) gives
     * "*******5678". Null or text no longer than visible is returned as it is.
     */
    public static String maskString(String text, int visible) {
        if (text == null || text.length() <= visible) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        // One star is added per hidden character, so the result keeps the input's length: 11
        // characters with 4 visible give 7 stars.
        for (int i = visible; i < text.length(); i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - visible)).toString();
    }

    /**
     * Keeps the first character of the name and the domain: "doctor@mail.com" gives "d***@mail.com".
     */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        // An @ at index 0, or none at all (-1), leaves the text unmasked, as there is then no
        // first name character to keep.
        if (at < 1) {
            return email;
        }
        return email.charAt(0) + "***" + email.substring(at);
    }
}
