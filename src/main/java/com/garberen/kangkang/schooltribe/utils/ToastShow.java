/*
 * Shows a short toast with the application context, always building it on the main thread whether
 * the caller is there or not.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

/**
 * Short toasts with the application context, from any thread (shown on the main thread).
 */
public class ToastShow {
    public static void showMessage(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SchoolTribeApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // A toast needs a looper thread, so off the main thread the toast is posted to the
            // main looper instead.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SchoolTribeApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
