package com.lorrenia.framework.utils.rx;

import io.reactivex.ObservableTransformer;

/**
 * Thread-switching transformers under the names some callers use (see CacheTransformers).
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    /** Subscribes on the io scheduler, delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return CacheTransformers.defaultTransformer();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return CacheTransformers.defaultTransformer();
    }

    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return CacheTransformers.defaultTransformer();
    }
}
