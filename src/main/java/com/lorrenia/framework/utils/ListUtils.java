package com.lorrenia.framework.utils;

import java.util.Collection;

/**
 * Null-safe list checks.
 */
public class ListUtils {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
