/*
 * Keeps key/value pairs in a CacheMap and tracks a running total of the units each value reports
 * through sizeOf. When the total exceeds the limit, entries are evicted in the map's iteration
 * order until it fits. put adds the new value's units, subtracts those of any value it replaced,
 * then trims. evictAll trims with a limit of -1, which empties the map. Every access to the map
 * and the running total happens while holding the instance's monitor, through synchronized blocks
 * or synchronized methods.
 */
package com.lorrenia.quasato.online.cache;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Iterator;
import java.util.Map;

/**
 * 限制总大小的缓存，超出时从头部依次移除元素
 */
class SizeLimitedCache<K, V> {
    private final Map<K, V> map;

    //缓存的总大小
    private final int maxSize;

    //当前内存中缓存的大小
    private int size;

    public SizeLimitedCache() {
        this(1024);
    }

    public SizeLimitedCache(int maxSize) {
        AppMethodBeat.i(119791);
        // Zero or negative capacity is rejected before any field is assigned.
        if (maxSize <= 0) {
            AppMethodBeat.o(119791);
            throw new IllegalArgumentException("capacity <= 0");
        }
        this.map = new CacheMap<>(maxSize);
        // The unit limit is the argument times 1024, so the default 1024 gives 1048576 units,
        // while the map itself is built with the unscaled argument.
        this.maxSize = maxSize * 1024;
        AppMethodBeat.o(119791);
    }

    /**
     * 返回元素占用的大小，默认为1
     * -- 对于任何集合元素，必须保证元素的存储大小不能改变
     */
    protected int sizeOf(Object value) {
        // Subclasses override this; the value must stay fixed for an entry, otherwise the amount
        // subtracted on replacement or eviction no longer matches what was added.
        return 1;
    }

    public boolean containsKey(Object key) {
        AppMethodBeat.i(119794);
        requireNonNull(key, "key == null");
        boolean containsKey;
        synchronized (this) {
            containsKey = this.map.containsKey(key);
        }
        AppMethodBeat.o(119794);
        return containsKey;
    }

    public V get(Object key) {
        AppMethodBeat.i(119796);
        requireNonNull(key, "key == null");
        synchronized (this) {
            V mapValue = this.map.get(key);
            if (mapValue != null) {
                AppMethodBeat.o(119796);
                return mapValue;
            }

        }
        AppMethodBeat.o(119796);
        return null;
    }

    protected String getClassName() {
        AppMethodBeat.i(119811);
        String name = SizeLimitedCache.class.getName();
        AppMethodBeat.o(119811);
        return name;
    }

    public V put(K key, V value) {
        AppMethodBeat.i(119797);
        requireNonNull(key, "key == null");
        requireNonNull(value, "value == null");
        synchronized (this) {
            //更新当前内存中存的大小
            V previous = this.map.put(key, value);
            // Adding first and then subtracting the replaced value keeps the total equal to the
            // entries now in the map; with sizeOf returning 1, replacing a key leaves the total
            // unchanged.
            this.size += sizeOf(value);
            if (previous != null) {
                this.size -= sizeOf(previous);
            }
            // Trimming runs after every insert, so the entry just added can itself be evicted if
            // the map iterates it first.
            trimToSize(maxSize);
            AppMethodBeat.o(119797);
            return previous;
        }
    }

    /**
     * Remove the first entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        AppMethodBeat.i(119816);
        while (true) {
            try {
                // With a limit of -1 a nonnegative total never fits, so only an empty map stops
                // the loop.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    AppMethodBeat.o(119816);
                    throw new IllegalStateException(getClassName()
                            + ".getValueSize() is reporting inconsistent results");
                }
                // Evicts whichever entry the map's iterator yields first and subtracts that
                // value's units from the total.
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                map.remove(toEvict.getKey());
                size -= sizeOf(toEvict.getValue());
            } catch (Exception e) {
                // Any exception raised inside the loop, including the one thrown above, ends
                // trimming without reaching the caller.
                break;
            }
        }
        AppMethodBeat.o(119816);
    }

    private <T> T requireNonNull(T o, String message) {
        AppMethodBeat.i(119822);
        if (o == null) {
            NullPointerException ex = new NullPointerException(message);
            AppMethodBeat.o(119822);
            throw ex;
        }
        AppMethodBeat.o(119822);
        return o;
    }

    /**
     * Clear the cache.
     */
    public final synchronized void evictAll() {
        AppMethodBeat.i(119802);
        // A limit of -1 forces removal of every entry; see trimToSize.
        trimToSize(-1);
        AppMethodBeat.o(119802);
    }

    @Override
    public final synchronized String toString() {
        AppMethodBeat.i(119820);
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            builder.append(",");
        }
        // The entries are followed by the unit limit and the current unit total.
        String text = builder.append("maxMemory=").append(maxSize).append(",")
                .append("memorySize=").append(size).toString();
        AppMethodBeat.o(119820);
        return text;
    }
}
