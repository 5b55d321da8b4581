/*
 * Answers whether a string is a mobile number by handing it to PhoneUtils.isMobileNumber.
 */
package valtavik.beizhi.lib.tools;

public class ValidateUtil {

    public static boolean isMobile(String number) {
        return PhoneUtils.isMobileNumber(number);
    }
}
