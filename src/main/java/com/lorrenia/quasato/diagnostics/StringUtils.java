package com.lorrenia.quasato.diagnostics;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String checks used by the app's pages. Trimmed values are remembered so a list that checks the
 * same ids again does not trim them again; clearCache drops them on low memory.
 */
public final class StringUtils {

    private static final Map<String, String> TRIMMED = new ConcurrentHashMap<>();

    private StringUtils() {
    }

    /** True for a value with text in it: not null, not blank and not the literal "null". */
    public static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = TRIMMED.get(value);
        if (trimmed == null) {
            trimmed = value.trim();
            TRIMMED.put(value, trimmed);
        }
        return !TextUtils.isEmpty(trimmed) && !"null".equalsIgnoreCase(trimmed);
    }

    public static void clearCache() {
        TRIMMED.clear();
    }
}
