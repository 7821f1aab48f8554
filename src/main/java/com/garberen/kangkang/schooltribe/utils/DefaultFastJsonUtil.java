/*
 * Thin static wrappers over fastjson's JSON entry points: they serialise objects and parse strings
 * into typed beans, typed lists, raw JSONObject/JSONArray trees or a nested map. Only the typed
 * list parse catches errors. Every other method lets parse exceptions reach the caller.
 */
package com.garberen.kangkang.schooltribe.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 默认的FastJson解析
 */

public class DefaultFastJsonUtil {

    /**
     * object转string
     *
     * @param object
     * @return
     */
    public static String toJsonString(Object object) {
        String json = JSON.toJSONString(object);
        return json;
    }


    /**
     * 反序列化JSONArray
     *
     * @param jsonArray
     * @return
     */
    public static <T> List<T> parseArray(String jsonArray, Class<T> cls) {
        // This pre-built empty list is what callers receive when parsing throws, because the
        // exception is only printed.
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(jsonArray, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 反序列化jsonObject
     *
     * @param jsonObject
     * @return
     */
    public static <T> T parseObject(String jsonObject, Class<T> cls) {
        // Malformed JSON propagates as an exception here, unlike in parseArray(String, Class).
        return JSON.parseObject(jsonObject, cls);
    }

    /**
     * 解析JSONArray
     *
     * @param jsonObject
     * @return
     */
    public static JSONArray parseArray(String jsonObject) {
        return JSON.parseArray(jsonObject);
    }

    /**
     * 解析jsonObject
     *
     * @param jsonObject
     * @return
     */
    public static JSONObject parseObject(String jsonObject) {
        return JSON.parseObject(jsonObject);
    }


    /**
     * 将JsonObject解析为Map形式
     *
     * @param jsonObject
     * @return
     */
    public static LinkedHashMap<Integer, HashMap<String, String>> json2Map(String jsonObject) {
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so outer
        // keys are converted to Integer and inner maps hold String values. LinkedHashMap keeps the
        // keys in their JSON order.
        LinkedHashMap<Integer, HashMap<String, String>> map = JSON.parseObject(jsonObject, new TypeReference<LinkedHashMap<Integer, HashMap<String, String>>>() {
        });
        return map;
    }
}
