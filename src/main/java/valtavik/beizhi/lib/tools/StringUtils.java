/*
 * Converts between date text and epoch milliseconds through DateUtil; text that does not match
 * gives 0.
 */
package valtavik.beizhi.lib.tools;

public class StringUtils {

    public static long getStringToDate(String pattern, String text) {
        return DateUtil.formatDate(pattern, text);
    }

    public static String getDateToString(String pattern, long millis) {
        return DateUtil.formatDate(pattern, millis);
    }
}
