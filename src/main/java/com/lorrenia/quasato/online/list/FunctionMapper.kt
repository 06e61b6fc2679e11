package com.lorrenia.quasato.online.list

import io.reactivex.functions.Function

/**
 * 把 Kotlin 函数适配为 RxJava2 的 Function
 */
private class FunctionMapper(private val mapper: (Any) -> Any) : Function<Any, Any> {
    /**
     * Delegates each item to the wrapped lambda and returns its result unchanged.
     */
    override fun apply(t: Any): Any {
        return mapper(t)
    }
}
