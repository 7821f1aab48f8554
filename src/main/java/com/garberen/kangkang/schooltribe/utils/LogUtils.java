package com.garberen.kangkang.schooltribe.utils;

import android.util.Log;

/**
 * Error-level logging of any value (strings, numbers, lists, library objects).
 */
public class LogUtils {
    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
