/*
 * Builds runs of consecutive calendar days as text and parses dates, both through DateUtil.
 */
package valtavik.beizhi.lib.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * @return days consecutive dates as "yyyy-MM-dd", the first one the day of startMillis
     */
    public static List<String> getDateList(long startMillis, int days) {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month is
        // followed by the first of the next. A days value of 0 or less gives an empty list.
        for (int i = 0; i < days; i++) {
            list.add(DateUtil.format("yyyy-MM-dd", calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static Date parseDate(String text, String pattern) {
        return DateUtil.parse(text, pattern);
    }
}
