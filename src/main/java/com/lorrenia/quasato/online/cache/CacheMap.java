package com.lorrenia.quasato.online.cache;

import java.util.LinkedHashMap;

/**
 * A map kept in access order: iteration starts at the least recently used entry, which is the one
 * the size-limited caches drop first.
 */
class CacheMap<K, V> extends LinkedHashMap<K, V> {

    CacheMap(int initialCapacity) {
        super(initialCapacity, 0.75f, true);
    }
}
