package com.lorrenia.framework.utils.rx;

import io.reactivex.ObservableTransformer;

/**
 * Subscribes on the io scheduler and delivers on the main thread (see CacheTransformers).
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return CacheTransformers.defaultTransformer();
    }
}
