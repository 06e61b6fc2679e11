/*
 * Wraps Gson so that parsing and serializing return null instead of throwing. A shared Gson with
 * HTML escaping off backs most methods. fromJsonList parses an array into JsonObjects and
 * re-parses each one into the target class. getGsonBuilder lazily hands out a separately
 * configured builder that callers finish themselves.
 */
package com.lorrenia.framework.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: Json工具 GSON的包装类
 */
public class JsonUtils {
    private static final Gson gson;
    private static final JsonParser jsonParser;
    private static final Type listType;

    private static GsonBuilder gsonBuilder;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        jsonParser = new JsonParser();
        Type type = new TypeToken<Map<String, ?>>() {
        }.getType();
        listType = new TypeToken<List<JsonObject>>() {
        }.getType();
    }

    /**
     * After the first call the same mutable builder is returned every time, so settings one caller
     * adds are seen by all later callers.
     */
    public static GsonBuilder getGsonBuilder() {
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            // The excluded modifier bits follow java.lang.reflect.Modifier: 16 is final, 128 is
            // transient and 8 is static.
            gsonBuilder.excludeFieldsWithModifiers(16, 128, 8);
        }
        return gsonBuilder;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty JSON and a null class return null before any parsing.
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }

        T result = null;
        try {
            // Builds a fresh default Gson per call rather than using the shared instance. On
            // failure the input JSON is logged.
            Gson g = new Gson();
            result = g.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("JSON utils parse error : ", json);
        }
        return result;
    }

    /**
     * 直接返回解析结果, 不抛出异常, 失败返回null
     */
    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        try {
            // For null or empty input Gson returns null rather than throwing.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject parseJsonObject(String json) {
        try {
            return jsonParser.parse(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将Json数组转换成为一个列表，失败返回null
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        try {
            // A null or empty input leaves temp null, so the loop's exception ends in null. An
            // element that fails fromJsonSafe becomes a null entry without failing the list.
            List<JsonObject> temp = gson.fromJson(json, listType);
            ArrayList<T> result = new ArrayList<>();
            for (JsonObject element : temp) {
                result.add(fromJsonSafe(element.toString(), clazz));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 专门用于将{"key":long}类型的JSON文本转换为长整型的散列表
     */
    public static HashMap<String, Long> fromJsonLongMap(String json) {
        try {
            // Each value must convert to Long. A fractional number such as 1.5 fails the whole
            // map, which returns null.
            Type type = new TypeToken<HashMap<String, Long>>() {
            }.getType();
            HashMap<String, Long> result = gson.fromJson(json, type);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
