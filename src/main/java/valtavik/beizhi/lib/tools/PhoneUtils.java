/*
 * Checks text against the mobile number pattern. Null is rejected before matching, and matches
 * tests the whole string.
 */
package valtavik.beizhi.lib.tools;

public class PhoneUtils {

    /**
     * @return true for an 11-digit mainland mobile number: 1, then 3-9, then nine digits
     */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
