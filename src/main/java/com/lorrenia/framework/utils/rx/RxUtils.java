package com.lorrenia.framework.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.lang.reflect.Type;

/**
 * The transformers of CacheTransformers under the names some callers use.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /** Subscribes on the io scheduler, delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return CacheTransformers.defaultTransformer();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return CacheTransformers.defaultTransformer();
    }

    public static <T> ObservableTransformer<T, T> applyDefaultScheduler() {
        return CacheTransformers.defaultTransformer();
    }

    public static <T> ObservableTransformer<T, T> applySchedulersToIoWithCache() {
        return CacheTransformers.defaultTransformer();
    }

    /** The cached value for key (if any), parsed as type; completes empty when there is none. */
    public static <T> Observable<T> loadCache(String key, Type type) {
        return CacheTransformers.loadCache(key, type);
    }

    public static <T> Observable<T> loadCache(String key, Class<T> type) {
        return CacheTransformers.loadCache(key, type);
    }

    /** Cached value first, then the upstream's items, each of which is written to the cache. */
    public static <T> ObservableTransformer<T, T> withCache(String key, Type type) {
        return CacheTransformers.cacheFirst(key, type);
    }
}
