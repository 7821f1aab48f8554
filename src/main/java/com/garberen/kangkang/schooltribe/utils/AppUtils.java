package com.garberen.kangkang.schooltribe.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * App-wide helpers that need the Application. init must run first (SchoolTribeApp.onCreate).
 */
public class AppUtils {
    private static Application sApp;
    private static String sDeviceCode;

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * The device's ANDROID_ID; when the system has none, a random id made once and kept in the
     * app's preferences. Sent as the push alias and as aliasId with the push token.
     */
    public static synchronized String getDeviceUniqueCode() {
        if (sDeviceCode == null) {
            String code = Settings.Secure.getString(sApp.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(code)) {
                SharedPreferences sp = sApp.getSharedPreferences("app_utils", Application.MODE_PRIVATE);
                code = sp.getString("device_code", "");
                if (TextUtils.isEmpty(code)) {
                    code = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("device_code", code).apply();
                }
            }
            sDeviceCode = code;
        }
        return sDeviceCode;
    }
}
