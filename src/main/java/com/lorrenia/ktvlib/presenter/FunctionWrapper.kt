/*
 * Adapts a Kotlin lambda to RxJava's Function interface, and apply passes each input straight to
 * the lambda.
 */
package com.lorrenia.ktvlib.presenter

import io.reactivex.functions.Function

/**
 * [io.reactivex.functions.Function]的模版实现
 * 可根据[function]方便的优雅地创建出来
 */
internal class FunctionWrapper<T : Any, E : Any>(private val function: (T) -> E) : Function<T, E> {
    override fun apply(t: T) = function.invoke(t)
}
