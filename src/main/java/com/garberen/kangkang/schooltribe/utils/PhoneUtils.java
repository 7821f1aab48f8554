package com.garberen.kangkang.schooltribe.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number checks for login, registration and password reset.
 */
public class PhoneUtils {
    /** Mainland mobile number: 11 digits, starting with 1 and a network digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
