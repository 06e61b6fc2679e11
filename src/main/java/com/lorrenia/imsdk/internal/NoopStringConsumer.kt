/*
 * Consumer for string streams whose emitted values are ignored.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.functions.Consumer

/**
 * 表示一个不做任何事的操作实现
 */
internal object NoopStringConsumer : Consumer<String> {
    override fun accept(t: String) {}
}
