/*
 * Validates form input against fixed regular expressions, each anchored with ^ and $ so that the
 * whole string must match.
 */
package com.lorvivo.tv.util;

import java.util.regex.Pattern;

/**
 * Input checks of the account and withdrawal screens. Null or empty input never matches.
 */
public class RegexUtils {

    /**
     * A 1, then a digit from 3 to 9, then exactly nine more digits; spaces, dashes or a +86 prefix
     * fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * U+4E00 to U+9FA5 is the common CJK ideograph block; any Latin letter or space in the name
     * makes it fail.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,}$");

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A real name in Chinese characters (at least two; the middle dot of some names allowed). */
    public static boolean checkChinese(String name) {
        return name != null && CHINESE.matcher(name).matches();
    }
}
