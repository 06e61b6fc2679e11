@file:JvmName("RxExtKt")

package com.lorrenia.framework.utils.view

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * 订阅一般的 [Observable]，可以忽略 [Observable] 可能产生的错误

 * [observable] 需要订阅的目标 [Observable]
 */
fun <T : Any> subscribeQuietly(observable: Observable<T>?) {
    // Passing an onError consumer keeps errors away from RxJava's global error handler. The
    // returned Disposable is dropped here.
    observable?.subscribe(NoOpConsumer, ErrorIgnoringConsumer)
}

/**
 * 订阅一般的 [Observable]，可以忽略 [Observable] 可能产生的错误

 * [observable] 需要订阅的目标 [Observable]

 * @return [Disposable] 用于维护订阅状态，可手动 dispose
 */
fun <T : Any> subscribeQuietlyForDisposable(observable: Observable<T>?): Disposable? {
    // A null observable gives a null Disposable instead of a subscription.
    return observable?.subscribe(NoOpValueConsumer, ErrorIgnoringValueConsumer)
}

/**
 * The same as [subscribeQuietly], called on the [Observable] itself.
 */
@JvmName("subscribeQuietlyExt")
fun <T : Any> Observable<T>?.subscribeQuietly() = subscribeQuietly(this)

/**
 * The same as [subscribeQuietlyForDisposable], called on the [Observable] itself.
 */
@JvmName("subscribeQuietlyForDisposableExt")
fun <T : Any> Observable<T>?.subscribeQuietlyForDisposable(): Disposable? = subscribeQuietlyForDisposable(this)
