/*
 * Checks ApiUtils request signing and the weekday date filter. The sign tests store a timeDiff of
 * 7 in SharedPrefs and build the expected digest independently. Because buildSign reads the clock
 * itself, they accept the value for the minute read either just before or just after the call, in
 * case the minute rolls over in between. The join tests run joinSelected over one fixed
 * fourteen-day list.
 */
package com.valtavik.dentist.api;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** 14 days from Monday 2024-01-01, as ChangeClinPlanActivity builds them at save. */
    private final List<String> twoWeeks = DateUtils.getDateList(new GregorianCalendar(2024, 0, 1, 10, 30).getTimeInMillis(), 14);

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it back to 32 hex
        // digits, so a digest with leading zero bytes still has full width.
        return String.format("%032x", new BigInteger(1, d));
    }

    /** md5(md5(sorted params) + minutes since epoch + timeDiff + signKey + baseUrl + url + token). */
    private String expectedSign(String params, long millis, String url, String token) throws Exception {
        // The +7 mirrors the timeDiff that assertSign stores. For example, millis 125000 gives
        // minute 2, so 9 goes into the string.
        return md5(md5(params) + (millis / 60000 + 7) + AppConstants.signKey + AppConstants.baseUrl + url + token);
    }

    private void assertSign(HashMap<String, Object> params, String joined) throws Exception {
        SharedPrefs.putLong(context, "timeDiff", 7);
        long before = System.currentTimeMillis();
        String sign = ApiUtils.buildSign(context, "dtime/list", "tok", params);
        long after = System.currentTimeMillis();
        assertTrue(sign, sign.equals(expectedSign(joined, before, "dtime/list", "tok"))
                || sign.equals(expectedSign(joined, after, "dtime/list", "tok")));
    }

    @Test
    public void signJoinsParamsInKeyOrderWithAmpersands() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", 2);
        params.put("id", 1);
        // A null value still joins as the text null. The uppercase key sorts first, as the
        // expected string shows.
        params.put("Zone", null);
        assertSign(params, "Zone=null&id=1&page=2");
    }

    @Test
    public void signOfNoParamsDigestsEmptyText() throws Exception {
        assertSign(new HashMap<String, Object>(), "");
    }

    @Test
    public void joinKeepsDatesWhoseWeekdayIdIsSelected() {
        // 1 = Monday ... 7 = Sunday, in the JSON shape buildWeekParams produces
        assertEquals("2024-01-03,2024-01-10", ApiUtils.joinSelected(twoWeeks, "{\"0\":\"3\"}"));
        assertEquals("2024-01-07,2024-01-14", ApiUtils.joinSelected(twoWeeks, "{\"0\":\"7\"}"));
    }

    @Test
    public void joinEveryDayKeepsAllConsecutiveDates() {
        assertEquals("2024-01-01,2024-01-02,2024-01-03,2024-01-04,2024-01-05,2024-01-06,2024-01-07,"
                        + "2024-01-08,2024-01-09,2024-01-10,2024-01-11,2024-01-12,2024-01-13,2024-01-14",
                ApiUtils.joinSelected(twoWeeks,
                        "{\"0\":\"1\",\"1\":\"2\",\"2\":\"3\",\"3\":\"4\",\"4\":\"5\",\"5\":\"6\",\"6\":\"7\"}"));
    }

    @Test
    public void joinWithNothingSelectedGivesEmptyText() {
        // An empty selection string picks no weekday, so nothing is joined.
        assertEquals("", ApiUtils.joinSelected(twoWeeks, ""));
    }
}
