package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of strings (the search history) as JSON in SharedPreferences, one entry per key.
 */
public class ListDataSaveUtil {
    private static final String SP_NAME = "list_data";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ListDataSaveUtil(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        preferences.edit().putString(tag, gson.toJson(datalist == null ? new ArrayList<T>() : datalist)).apply();
    }

    /** A new, modifiable list; empty when nothing is stored. */
    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
