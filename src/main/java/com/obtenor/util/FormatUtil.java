/*
 * Checks that a phone number has 11 digits starting with 1 and then a digit from 3 to 9, and that
 * an SMS code is exactly 6 digits.
 */
package com.obtenor.util;

import java.util.regex.Pattern;

public class FormatUtil {

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Null input throws NullPointerException here.
        if (phoneNumber.length() != 11) {
            return false;
        }
        Pattern pattern = Pattern.compile("^(1[3-9]\\d{9}$)");
        return pattern.matcher(phoneNumber).matches();
    }

    public static boolean isValidSmsCode(String smsCode) {
        if (smsCode.length() != 6) {
            return false;
        }
        Pattern pattern = Pattern.compile("^(\\d{6}$)");
        return pattern.matcher(smsCode).matches();
    }
}
