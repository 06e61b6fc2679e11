/*
 * Rx error handler whose accept does nothing, so every error is dropped.
 */
package com.lorrenia.framework.utils.view

import io.reactivex.functions.Consumer

/**
 * 错误忽略 Rx 消费者
 */
internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // 忽略错误
    }

}
