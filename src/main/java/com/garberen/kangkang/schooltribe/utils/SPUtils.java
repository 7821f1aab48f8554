package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name, one instance per file ("spUtils" when no name is given).
 */
public class SPUtils {
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    /** Looked up on each use, so the instance always works on the running application. */
    private SharedPreferences sp() {
        return SchoolTribeApp.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String spName) {
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
