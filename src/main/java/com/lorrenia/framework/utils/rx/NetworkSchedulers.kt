package com.lorrenia.framework.utils.rx

import io.reactivex.ObservableTransformer

/**
 * Network calls: subscribed on the io scheduler, results delivered on the main thread.
 */
fun <T> applyNetworkSchedulers(): ObservableTransformer<T, T> = CacheTransformers.defaultTransformer()
