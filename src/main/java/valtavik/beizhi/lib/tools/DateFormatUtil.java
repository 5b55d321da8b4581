/*
 * Formats a date and parses text to milliseconds by passing straight to DateUtil; text that does
 * not match gives 0.
 */
package valtavik.beizhi.lib.tools;

import java.util.Date;

public class DateFormatUtil {

    public static String format(String pattern, Date date) {
        return DateUtil.format(pattern, date);
    }

    public static long parseToMillis(String pattern, String text) {
        return DateUtil.formatDate(pattern, text);
    }
}
