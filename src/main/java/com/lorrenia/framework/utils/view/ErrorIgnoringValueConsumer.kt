/*
 * Same as the non-null error consumer, but it accepts a nullable Throwable and drops it.
 */
package com.lorrenia.framework.utils.view

import io.reactivex.functions.Consumer

/**
 * 错误忽略 Rx 值消费者
 */
internal object ErrorIgnoringValueConsumer : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        // 忽略错误
    }
}
