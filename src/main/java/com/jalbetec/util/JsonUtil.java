/*
 * Converts objects to and from JSON through one shared Gson instance, returning null instead of
 * throwing when conversion fails.
 */
package com.jalbetec.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;
import java.util.Map;

public class JsonUtil {
    private static final Gson gson;

    static {
        AppMethodBeat.i(25862);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Keeps characters such as <, >, & and = literal in the output instead of writing them as
        // unicode escapes.
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        new TypeToken<Map<String, ?>>() {
        }.getType();
        new TypeToken<List<com.google.gson.JsonObject>>() {
        }.getType();
        AppMethodBeat.o(25862);
    }

    /**
     * Serializes any object; on an exception it prints the trace and returns null, so callers must
     * handle null.
     */
    public static String toJson(Object object) {
        AppMethodBeat.i(25834);
        try {
            String json = gson.toJson(object);
            AppMethodBeat.o(25834);
            return json;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppMethodBeat.o(25834);
            return null;
        }
    }

    /**
     * Parses json into cls; malformed input gives null rather than an exception.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        AppMethodBeat.i(25837);
        try {
            T result = gson.fromJson(json, cls);
            AppMethodBeat.o(25837);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppMethodBeat.o(25837);
            return null;
        }
    }
}
