package com.lorrenia.framework.utils.view

import io.reactivex.functions.Consumer

/**
 * 无操作 Rx 值消费者
 */
internal object NoOpValueConsumer : Consumer<Any?> {
    /**
     * Nullable-typed counterpart of NoOpConsumer, used by subscribeQuietlyForDisposable.
     */
    override fun accept(t: Any?) {
        // do nothing
    }

}
