package com.lorrenia.quasato.uploader.task.query

import g.h.a.a.g.f.u

/**
 * Any exception from the query is swallowed and returned as null.
 */
fun <T> u<T>.querySingleSafe(): T? {
    return try {
        u()
    } catch (e: Exception) {
        null
    }
}

fun <T> u<T>.queryListSafe(): List<T>? {
    return try {
        s()
    } catch (e: Exception) {
        null
    }
}
