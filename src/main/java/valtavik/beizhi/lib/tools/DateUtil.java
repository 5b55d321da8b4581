/*
 * Every call builds a fresh SimpleDateFormat, so no formatter instance is shared between calls or
 * threads. The formatDate overloads are thin routes to format and parse.
 */
package valtavik.beizhi.lib.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting and parsing with SimpleDateFormat in the default locale and time zone.
 */
public class DateUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @return the parsed date, or null when text does not match pattern
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    /**
     * @return text parsed with pattern, in milliseconds; 0 when it does not match
     */
    public static long formatDate(String pattern, String text) {
        // Note the argument order: parse takes text first and pattern second, the reverse of this
        // method.
        Date date = parse(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * millis is read as milliseconds since the epoch and shown in the default time zone.
     */
    public static String formatDate(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }
}
