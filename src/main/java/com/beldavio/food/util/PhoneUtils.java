/*
 * Normalizes and checks phone numbers in Chinese form. normalizePhone strips a +86 or 0086 country
 * prefix and all non-digits, and isValidPhone tests a number against an 11-character mobile
 * pattern that starts with 1.
 */
package com.beldavio.food.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneUtils {
    /**
     * Example: " +86 138-0013-8000" becomes "13800138000", and null gives an empty string. The
     * prefix is checked after trimming but before non-digits are removed.
     */
    public static String normalizePhone(String rawPhone) {
        if (rawPhone == null)
            return "";

        rawPhone = rawPhone.trim();
        if (rawPhone.startsWith("+86")) {
            rawPhone = rawPhone.substring(3);
        } else if (rawPhone.startsWith("0086")) {
            rawPhone = rawPhone.substring(4);
        }

        Pattern numberTester = Pattern.compile("([0-9])*");
        rawPhone = rawPhone.replaceAll("[^0-9]", ""); // Only numbers
        // Only digits remain, so the match covers the whole string, or the empty string when no
        // digits are left.
        Matcher matcher = numberTester.matcher(rawPhone.trim());
        matcher.find();
        return matcher.group();
    }

    public static boolean isValidPhone(String phoneNumber) {
        Pattern phoneTester = Pattern.compile("^[1]([3,4,5,8][0-9]{1})[0-9]{8}$");
        Matcher match = phoneTester.matcher(phoneNumber);
        return match.matches();
    }
}
