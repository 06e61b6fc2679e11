package com.lorrenia.framework.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection checks; a null collection counts as empty.
 */
public class CollectionUtils2 {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return CollectionUtils.isCollectionEmpty(collection);
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return CollectionUtils.isCollectionEmpty(collection);
    }

    public static <T> int getSize(Collection<T> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** Same items in the same order (see CollectionUtils.listsEqual). */
    public static <T> boolean isSameList(List<T> first, List<T> second) {
        return CollectionUtils.listsEqual(first, second);
    }

    public static <T> boolean isEqual(List<T> first, List<T> second) {
        return CollectionUtils.listsEqual(first, second);
    }

    /** Same items, counted with repeats, in any order; two nulls are the same, a null and a list are not. */
    public static <T> boolean isSameContent(List<T> first, List<T> second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        List<T> rest = new ArrayList<>(second);
        for (T item : first) {
            if (!rest.remove(item)) {
                return false;
            }
        }
        return rest.isEmpty();
    }
}
