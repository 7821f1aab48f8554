package com.garberen.kangkang.schooltribe.utils;

import android.util.Log;

/**
 * Debug logging. The three spellings are kept because the code calls all of them.
 */
public class CommonUtil {
    private static final String TAG = "SchoolTribe";

    public static void lsF(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void lsf(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void ls(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
