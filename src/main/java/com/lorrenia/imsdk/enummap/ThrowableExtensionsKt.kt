/*
 * Maps failures to IMException reason codes. Callbacks get an IMException's reason or 0, and
 * rxWrap wraps other throwables with the given reason.
 */
package com.lorrenia.imsdk.enummap

import com.lorrenia.imsdk.internal.IMException

import io.reactivex.Single

internal fun Throwable.deliverTo(callback: (reason: Int) -> Unit) {
    if (this is IMException) {
        callback(reason)
    } else {
        callback(0)
    }
}

internal fun <T> Throwable.rxWrap(reason: Int, message: String? = null): Single<T> {
    return if (this is IMException) {
        // An existing IMException keeps its own reason, ignoring the reason and message arguments.
        Single.error(this)
    } else {
        Single.error(IMException(reason, message, this))
    }
}
