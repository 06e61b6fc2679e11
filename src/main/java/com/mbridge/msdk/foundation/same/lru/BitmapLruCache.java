/*
 * Holds Android bitmaps in a least-recently-used map that is bounded by total pixel bytes rather
 * than by entry count. putBitmap adds each bitmap's byte size to a running total. evictToSize then
 * removes and recycles the oldest entries until the total is at most maxSize, and trimToSize
 * empties the cache the same way. Reads treat recycled bitmaps as misses.
 */
package com.mbridge.msdk.foundation.same.lru;

import android.graphics.Bitmap;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapLruCache implements MemoryCache {

    /**
     * Access-ordered (third constructor argument true), so each get moves an entry to the end and
     * the iterator's first entry is the least recently used.
     */
    private final LinkedHashMap<String, Bitmap> map;
    /**
     * Sum of sizeOf2 over all entries, in bytes; guarded by this.
     */
    private int currentSize;
    private final int maxSize;

    public BitmapLruCache(int maxSize) {
        AppMethodBeat.i(13696);
        if (maxSize <= 0) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("maxSize <= 0");
            AppMethodBeat.o(13696);
            throw illegalArgumentException;
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap(0, 0.75f, true);
        AppMethodBeat.o(13696);
    }

    /**
     * For example, rowBytes 400 and height 50 count as 20000 bytes.
     */
    private int sizeOf2(String key, Bitmap value) {
        AppMethodBeat.i(13709);
        int rowBytes = value.getRowBytes() * value.getHeight();
        AppMethodBeat.o(13709);
        return rowBytes;
    }

    @Override
    public final Object get(Object key) {
        AppMethodBeat.i(13712);
        Bitmap bitmap = getBitmap((String) key);
        AppMethodBeat.o(13712);
        return bitmap;
    }

    @Override
    public final synchronized String toString() {
        String format;
        AppMethodBeat.i(13710);
        format = String.format("LruCache[maxSize=%d]", Integer.valueOf(this.maxSize));
        AppMethodBeat.o(13710);
        return format;
    }

    @Override
    public final boolean put(Object key, Object value) {
        AppMethodBeat.i(13714);
        boolean putBitmap = putBitmap((String) key, (Bitmap) value);
        AppMethodBeat.o(13714);
        return putBitmap;
    }

    private Bitmap getBitmap(String key) {
        Bitmap bitmap;
        AppMethodBeat.i(13699);
        if (key == null) {
            NullPointerException nullPointerException = new NullPointerException("key == null");
            AppMethodBeat.o(13699);
            throw nullPointerException;
        }
        synchronized (this) {
            bitmap = this.map.get(key);
        }
        // A recycled bitmap is reported as a miss, but it stays in the map and still counts toward
        // currentSize.
        if (bitmap == null || bitmap.isRecycled()) {
            AppMethodBeat.o(13699);
            return null;
        }
        AppMethodBeat.o(13699);
        return bitmap;
    }

    private boolean putBitmap(String key, Bitmap value) {
        AppMethodBeat.i(13703);
        if (key == null || value == null) {
            NullPointerException nullPointerException = new NullPointerException("key == null || value == null");
            AppMethodBeat.o(13703);
            throw nullPointerException;
        }
        synchronized (this) {
            // Adds the new size before subtracting the replaced bitmap's size, so swapping a
            // 20000-byte bitmap for a 30000-byte one nets +10000; the replaced bitmap is not
            // recycled here.
            this.currentSize += sizeOf2(key, value);
            Bitmap put = this.map.put(key, value);
            if (put != null) {
                this.currentSize -= sizeOf2(key, put);
            }
        }
        // Runs after the lock is released; evictToSize takes the lock again for each removal.
        evictToSize(this.maxSize);
        AppMethodBeat.o(13703);
        return true;
    }

    // Removes and recycles the least recently used bitmaps until the total size fits maxSize.
    private void evictToSize(int maxSize) {
        AppMethodBeat.i(13705);
        while (true) {
            synchronized (this) {
                if (this.currentSize < 0 || this.map.isEmpty() && this.currentSize != 0) {
                    IllegalStateException illegalStateException = new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                    AppMethodBeat.o(13705);
                    throw illegalStateException;
                }
                // Stops once the total is at most the limit: with maxSize 50000, a third
                // 20000-byte put gives 60000, and evicting the oldest entry leaves 40000.
                if (this.currentSize <= maxSize || this.map.isEmpty()) {
                    break;
                }
                Map.Entry<String, Bitmap> entry = this.map.entrySet().iterator().next();
                if (entry == null) {
                    break;
                }
                String key = entry.getKey();
                Bitmap value = entry.getValue();
                try {
                    int sizeOf2 = sizeOf2(key, value);
                    this.map.remove(key).recycle();
                    this.currentSize -= sizeOf2;
                } catch (Throwable th) {
                }
            }
        }
        AppMethodBeat.o(13705);
    }

    @Override
    public final void trimToSize() {
        AppMethodBeat.i(13706);
        // A limit of -1 can never be met by a nonnegative total, so entries are removed and
        // recycled until the map is empty.
        evictToSize(-1);
        AppMethodBeat.o(13706);
    }
}
