package com.lorrenia.quasato.uploader.v1.util

import g.h.a.a.g.f.u

fun <T> u<T>.querySingleSafe(): T? {
    return try {
        u()

    } catch (ex: Exception) {
        null
    }
}

fun Collection<*>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
