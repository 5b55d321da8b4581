/*
 * Passes formatting and parsing to DateUtil and two-digit padding to StringUtil.formatHour, so a
 * one-character number gains a leading zero.
 */
package valtavik.beizhi.lib.tools;

import java.util.Date;

public class TimeUtils {

    public static String format(String pattern, Date date) {
        return DateUtil.format(pattern, date);
    }

    public static long toMillis(String pattern, String text) {
        return DateUtil.formatDate(pattern, text);
    }

    public static String padTwoDigits(String number) {
        return StringUtil.formatHour(number);
    }
}
