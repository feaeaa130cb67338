package com.dorrevik.englisharticle.utils;

import com.google.gson.Gson;

/**
 * JSON to beans with one shared Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The bean that json describes; null json gives null. Malformed json throws Gson's
     * JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
