/*
 * Shows short snackbars anchored to the given view, with the text passed directly or as a string
 * resource id.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short snackbars on a screen's root view.
 */
public class SnackBarUtils {

    public static void showShort(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void showShort(View view, int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_SHORT).show();
    }
}
