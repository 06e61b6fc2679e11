package com.lorrenia.stvideosdk.core.platform;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The remaining elements of the iterator, in order, without duplicates.
     */
    public static <T> Set<T> toSet(Iterator<T> iterator) {
        Set<T> set = new LinkedHashSet<>();
        while (iterator.hasNext()) {
            set.add(iterator.next());
        }
        return set;
    }
}
