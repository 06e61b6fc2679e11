package com.lorrenia.zeldaplugin.core

import io.reactivex.Observable

/**
 * Falls back to an error observable when no service supplied one.
 */
fun <T> errorIfNull(observable: Observable<T>?): Observable<T> {
    // A null input gives an Observable that emits this error when subscribed.
    return observable ?: Observable.error(RuntimeException("Service must register!!!"))
}
