package com.lorrenia.framework.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public class EmptyUtils {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
