/*
 * Stores lists as JSON strings in the data_cache preferences and reads them back as List<T>.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 以 json 形式缓存列表数据
 */
public class CacheUtil {
    private static final String SP_NAME = "data_cache";

    public static void saveDatas(Context context, String key, List<?> datas) {
        // apply writes to disk in the background, but a read right after still sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(datas)).apply();
    }

    public static <T> List<T> getDatas(Context context, String key, Class<T> clazz) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) return null;
        try {
            // getParameterized builds List<clazz>, so Gson creates clazz elements rather than
            // maps; bad JSON returns null, the same as a missing key.
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
