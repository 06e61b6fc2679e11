package com.lorrenia.framework.utils.view

import io.reactivex.functions.Consumer

/**
 * 无操作 Rx 消费者
 */
internal object NoOpConsumer : Consumer<Any> {
    /**
     * Discards every emitted value; only the subscription's side effects matter.
     */
    override fun accept(t: Any) {
        // do nothing
    }
}
