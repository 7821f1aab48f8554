/*
 * Provides one shared Gson instance created when the class loads.
 */
package com.garberen.kangkang.schooltribe.utils;

import com.google.gson.Gson;

/**
 * Json与实体类工具
 */
public class GsonUtils {
    private static Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }
}
