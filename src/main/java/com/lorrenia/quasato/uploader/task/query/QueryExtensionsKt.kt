/*
 * Wraps DBFlow single and list queries so that any Exception becomes a null result, which keeps
 * failures apart from empty results.
 */
package com.lorrenia.quasato.uploader.task.query

import com.raizlabs.android.dbflow.sql.language.Where

fun <T> Where<T>.querySingleSafe(): T? {
    return try {
        querySingle()
    } catch (e: Exception) {
        null
    }
}

fun <T> Where<T>.queryListSafe(): List<T>? {
    return try {
        queryList()
    } catch (e: Exception) {
        null
    }
}
