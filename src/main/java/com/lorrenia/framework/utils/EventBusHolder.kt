package com.lorrenia.framework.utils

import io.reactivex.ObservableTransformer
import com.lorrenia.framework.utils.rx.CacheTransformers as RxCacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus as AppEventBus

/**
 * Shortcuts to the app's event bus (rx.RxEventBus) and its usual stream transformer
 * (rx.CacheTransformers.defaultTransformer), under the names callers use.
 */
object EventBusHolder {

    @JvmStatic
    fun getInstance(): AppEventBus = AppEventBus.getInstance()

    @JvmStatic
    fun getRxEventBus(): AppEventBus = AppEventBus.getInstance()

    @JvmStatic
    fun <T> defaultTransformer(): ObservableTransformer<T, T> = RxCacheTransformers.defaultTransformer()

    object RxEventBus {
        @JvmStatic
        fun getInstance(): AppEventBus = AppEventBus.getInstance()
    }

    object CacheTransformers {
        @JvmStatic
        fun <T> defaultTransformer(): ObservableTransformer<T, T> = RxCacheTransformers.defaultTransformer()
    }
}
