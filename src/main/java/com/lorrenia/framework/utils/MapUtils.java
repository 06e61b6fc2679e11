package com.lorrenia.framework.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Small maps from alternating keys and values: of("keyword", text, "tab", "recording").
 */
public class MapUtils {

    /** Keys are turned into strings; a trailing key without a value is left out. */
    public static Map<String, Object> of(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> build(Object... keysAndValues) {
        return of(keysAndValues);
    }

    public static Map<String, Object> singleMap(String key, Object value) {
        return of(key, value);
    }
}
