/*
 * Formats dates and parses text to milliseconds through DateUtil, giving 0 when the text does not
 * match.
 */
package valtavik.beizhi.lib.tools;

import java.util.Date;

public class TimeUtil {

    public static String formatDate(String pattern, Date date) {
        return DateUtil.format(pattern, date);
    }

    public static long toMillis(String pattern, String text) {
        return DateUtil.formatDate(pattern, text);
    }
}
