package com.lorrenia.framework.utils.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Flowable counterpart of CacheTransformers.defaultTransformer: work on io, results on main.
 */
public final class RxTransform {

    private RxTransform() {
    }

    public static <T> FlowableTransformer<T, T> flowableToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
