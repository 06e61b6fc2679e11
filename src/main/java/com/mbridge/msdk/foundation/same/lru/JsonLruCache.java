/*
 * Caches JSON objects in a least-recently-used map that is bounded by entry count. putJson counts
 * each new key, then evictToSize removes the oldest entries until at most maxSize remain, and
 * trimToSize removes them all. Map access is synchronized on the instance. keys hands out a copy,
 * so callers can iterate over it without holding the lock.
 */
package com.mbridge.msdk.foundation.same.lru;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonLruCache implements MemoryCache {
    /**
     * Access-ordered, so getJson moves an entry to the end and the first entry in iteration is the
     * least recently used.
     */
    private final LinkedHashMap<String, JSONObject> map;
    // Number of cached entries.
    private int currentSize;
    private final int maxSize;

    /**
     * i is the maximum entry count and must be positive.
     */
    public JsonLruCache(int i) {
        AppMethodBeat.i(13700);
        if (i <= 0) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("maxSize <= 0");
            AppMethodBeat.o(13700);
            throw illegalArgumentException;
        } else {
            this.maxSize = i;
            this.map = new LinkedHashMap(0, 0.75f, true);
            AppMethodBeat.o(13700);
        }
    }

    @Override
    public final Object get(Object obj) {
        AppMethodBeat.i(13717);
        JSONObject json = getJson((String) obj);
        AppMethodBeat.o(13717);
        return json;
    }

    public final Collection<String> keys() {
        AppMethodBeat.i(13711);
        synchronized (this) {
            // Copied under the lock, so later puts or evictions do not change the returned set; it
            // keeps no LRU order.
            HashSet<String> keySet = new HashSet<>(this.map.keySet());
            AppMethodBeat.o(13711);
            return keySet;
        }
    }

    @Override
    public final synchronized String toString() {
        String format;
        AppMethodBeat.i(13715);
        format = String.format("LruCache[maxSize=%d]", this.maxSize);
        AppMethodBeat.o(13715);
        return format;
    }

    @Override
    public final boolean put(Object obj, Object obj2) {
        AppMethodBeat.i(13718);
        boolean putJson = putJson((String) obj, (JSONObject) obj2);
        AppMethodBeat.o(13718);
        return putJson;
    }

    public final JSONObject getJson(String key) {
        AppMethodBeat.i(13701);
        if (key == null) {
            NullPointerException nullPointerException = new NullPointerException("key == null");
            AppMethodBeat.o(13701);
            throw nullPointerException;
        } else {
            synchronized(this) {
                // Null means the key is absent; a hit also marks the entry as most recently used.
                JSONObject json = (JSONObject)this.map.get(key);
                AppMethodBeat.o(13701);
                return json;
            }
        }
    }

    public final boolean putJson(String key, JSONObject jsonObject) {
        AppMethodBeat.i(13704);
        if (key != null && jsonObject != null) {
            synchronized(this) {
                // Counts first, then undoes the count if put replaced an existing value, so
                // updating a key leaves the count unchanged.
                ++this.currentSize;
                JSONObject previous = (JSONObject)this.map.put(key, jsonObject);
                if (previous != null) {
                    --this.currentSize;
                }
            }

            // With maxSize 2, the sequence put a, put b, getJson a, put c makes the count 3, and
            // eviction removes b, because reading a moved it behind b.
            this.evictToSize(this.maxSize);
            AppMethodBeat.o(13704);
            return true;
        } else {
            NullPointerException nullPointerException = new NullPointerException("key == null || value == null");
            AppMethodBeat.o(13704);
            throw nullPointerException;
        }
    }

    // Removes the least recently used entries until the entry count fits maxSize.
    private void evictToSize(int maxSize) {
        AppMethodBeat.i(13708);

        while(true) {
            synchronized(this) {
                // The count can only be negative, or nonzero on an empty map, if increments and
                // decrements got out of step.
                if (this.currentSize < 0 || this.map.isEmpty() && this.currentSize != 0) {
                    IllegalStateException illegalStateException = new IllegalStateException(this.getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                    AppMethodBeat.o(13708);
                    throw illegalStateException;
                }

                // Stopping at count <= maxSize lets the cache hold exactly maxSize entries.
                if (this.currentSize <= maxSize || this.map.isEmpty()) {
                    break;
                }

                Map.Entry<String, JSONObject> toEvict = this.map.entrySet().iterator().next();

                if (toEvict == null) {
                    break;
                }

                String key = (String)toEvict.getKey();
                JSONObject value = (JSONObject)toEvict.getValue();

                try {
                    JSONObject removed = (JSONObject)this.map.remove(key);
                    --this.currentSize;
                } catch (Throwable throwable) {
                }
            }
        }

        AppMethodBeat.o(13708);
    }

    @Override
    public final void trimToSize() {
        AppMethodBeat.i(13713);
        // A limit of -1 is never met by a nonnegative count, so every entry is removed.
        this.evictToSize(-1);
        AppMethodBeat.o(13713);
    }
}
