/*
 * Null-tolerant helpers: a single-row query that yields null on any exception, and a check that is
 * true for a null or empty collection.
 */
package com.lorrenia.quasato.uploader.v1.util

import com.raizlabs.android.dbflow.sql.language.Where

fun <T> Where<T>.querySingleSafe(): T? {
    return try {
        querySingle()

    } catch (ex: Exception) {
        null
    }
}

fun Collection<*>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
