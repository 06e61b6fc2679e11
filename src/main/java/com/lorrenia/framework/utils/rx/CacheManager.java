/*
 * Two-level string cache: values are turned to JSON with Gson and kept under the same key both in
 * a size-bounded in-memory LRU map and in DiskCache. Reads check memory first and fall back to
 * disk, either synchronously through get or as a Maybe through loadCache, which parses off the
 * calling thread. init must run before any read, write or remove, since the memory cache, disk
 * cache, context and Gson are all null until then; only clearMemory tolerates an uninitialised
 * instance.
 */
package com.lorrenia.framework.utils.rx;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.cache.DiskCache;
import com.lorrenia.framework.utils.Gsons;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * A cache manager for rx cache, also can be used in other ways.
 */
public class CacheManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CacheManager instance;

    private LruCache<String, String> memoryCache;

    private DiskCache diskCache;

    private Context context;

    private Gson gson;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        AppMethodBeat.i(65070);
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        CacheManager manager = instance;
        AppMethodBeat.o(65070);
        return manager;
    }

    public void init(Context context) {
        AppMethodBeat.i(65074);
        // Keeps the application context, so the process-wide singleton does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
        diskCache = DiskCache.getInstance();
        // 2 MB, entries are weighed by their UTF-16 size in bytes
        memoryCache = new LruCache<String, String>(2097152) {
            @Override
            protected int sizeOf(String key, String value) {
                AppMethodBeat.i(65071);
                int size = weigh(key, value);
                AppMethodBeat.o(65071);
                return size;
            }

            // Only the value counts; the key adds nothing. A 1,000-character JSON string weighs
            // 2,000, so about 1,048 such entries fit before least-recently-used ones are evicted.
            protected int weigh(String key, String value) {
                AppMethodBeat.i(65067);
                int size = value.length() * 2;
                AppMethodBeat.o(65067);
                return size;
            }

        };
        gson = Gsons.getGson();
        AppMethodBeat.o(65074);
    }

    /**
     * 读取内存或磁盘缓存数据
     *
     * @param <T>
     *         Data type
     */
    public <T> Maybe<T> loadCache(final String key, final Type type) {
        AppMethodBeat.i(65089);
        // Maybe.fromCallable completes empty when a read returns null, so a memory miss falls
        // through to the disk read on the io scheduler. firstElement stops at the first source
        // that emits, so a memory hit never touches disk. The memory read runs on the subscribing
        // thread.
        Maybe result = Maybe.concat(
                Maybe.fromCallable(() -> readMemory(key)).subscribeOn(Schedulers.trampoline()),
                Maybe.fromCallable(() -> readDisk(key)).subscribeOn(Schedulers.io()))
                .firstElement()
                .observeOn(Schedulers.computation())
                // content that parses to null (empty, unparsable or "null") completes empty
                .flatMap(json -> Maybe.fromCallable(() -> parseJson(type, json)));
        AppMethodBeat.o(65089);
        return result;
    }

    /**
     * 获取数据,优先内存,内存不存在则取磁盘
     */
    public <T> T get(final String key, final Type type) {
        AppMethodBeat.i(65093);
        // Runs wholly on the calling thread, including the disk read; null or empty strings count
        // as misses, and a Gson parse failure is thrown to the caller rather than turned into
        // null.
        String content = memoryCache.get(key);
        if (!TextUtils.isEmpty(content)) {
            // content is from Memory
            T result = gson.fromJson(content, type);
            AppMethodBeat.o(65093);
            return result;
        }
        content = diskCache.getString(context, key);
        if (!TextUtils.isEmpty(content)) {
            // content is from Disk
            T result = gson.fromJson(content, type);
            AppMethodBeat.o(65093);
            return result;
        }
        AppMethodBeat.o(65093);
        return null;
    }

    private String readMemory(String key) throws Exception {
        AppMethodBeat.i(65108);
        String content = memoryCache.get(key);
        AppMethodBeat.o(65108);
        return content;
    }

    private String readDisk(String key) throws Exception {
        AppMethodBeat.i(65105);
        String content = diskCache.getString(context, key);
        AppMethodBeat.o(65105);
        return content;
    }

    private Object parseJson(Type type, String content) throws Exception {
        AppMethodBeat.i(65100);
        if (!TextUtils.isEmpty(content)) {
            Object result;
            try {
                result = gson.fromJson(content, type);
            } catch (Exception ignored) {
                AppMethodBeat.o(65100);
                return null;
            }
            AppMethodBeat.o(65100);
            return result;
        } else {
            AppMethodBeat.o(65100);
            return null;
        }
    }

    private Boolean writeDisk(final String key, String data) throws Exception {
        AppMethodBeat.i(65111);
        Boolean result = diskCache.put(context, key, data);
        AppMethodBeat.o(65111);
        return result;
    }


    /**
     * 存储数据到内存和磁盘
     */
    public Observable put(final String key, final Object source) {
        AppMethodBeat.i(65085);
        // Gson turns a null source into the text null, which later reads back as an empty result.
        final String content = gson.toJson(source);
        // The memory write happens at once; the disk write only runs when the returned Observable
        // is subscribed, on the io scheduler, and emits DiskCache's Boolean result.
        memoryCache.put(key, content);
        Observable result = Observable.fromCallable(() -> writeDisk(key, content))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline());
        AppMethodBeat.o(65085);
        return result;
    }


    /**
     * 删除内存和磁盘缓存
     */
    public void remove(String key) {
        AppMethodBeat.i(65096);
        memoryCache.remove(key);
        // Both removals run on the calling thread, including the disk one.
        diskCache.remove(context, key);
        AppMethodBeat.o(65096);
    }


    /**
     * 清除内存缓存
     */
    public void clear() {
        AppMethodBeat.i(65078);
        // Disk entries are left in place.
        clearMemory();
        AppMethodBeat.o(65078);
    }

    public void clearMemory() {
        AppMethodBeat.i(65082);
        if (memoryCache != null) {
            try {
                memoryCache.evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(65082);
    }
}
