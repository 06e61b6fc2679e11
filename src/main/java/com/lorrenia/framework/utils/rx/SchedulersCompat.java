package com.lorrenia.framework.utils.rx;

import io.reactivex.ObservableTransformer;

/**
 * Subscribes on the io scheduler and delivers on the main thread (see CacheTransformers).
 */
public final class SchedulersCompat {

    private SchedulersCompat() {
    }

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return CacheTransformers.defaultTransformer();
    }
}
