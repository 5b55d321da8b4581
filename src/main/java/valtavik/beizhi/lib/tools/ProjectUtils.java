/*
 * Maps a date string to a weekday index that starts on Monday.
 */
package valtavik.beizhi.lib.tools;

import java.util.Calendar;
import java.util.Date;

public class ProjectUtils {

    /**
     * @param date a "yyyy-MM-dd" date
     * @return its place in the week counted from Monday: Monday 0 ... Sunday 6; -1 for bad input
     */
    public static int indexOf(String date) {
        Date parsed = DateUtil.parse(date, "yyyy-MM-dd");
        if (parsed == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Calendar counts Sunday 1 to Saturday 7, and adding 5 mod 7 shifts that: Monday 2 gives
        // 0, Sunday 1 gives 6, Saturday 7 gives 5.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
