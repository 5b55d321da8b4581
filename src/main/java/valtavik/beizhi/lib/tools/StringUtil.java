/*
 * Zero-pads single-character strings, such as hours, to two characters.
 */
package valtavik.beizhi.lib.tools;

public class StringUtil {

    /**
     * Left-pads a one-digit number with "0": "9" gives "09", "12" stays "12".
     */
    public static String formatHour(String hour) {
        return hour != null && hour.length() == 1 ? "0" + hour : hour;
    }
}
