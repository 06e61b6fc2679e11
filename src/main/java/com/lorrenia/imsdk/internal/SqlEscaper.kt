/*
 * Quotes a string as an SQL literal through DatabaseUtils, doubling any single quotes inside it.
 */
package com.lorrenia.imsdk.internal

import android.database.DatabaseUtils

object SqlEscaper : (String) -> String {
    override fun invoke(value: String): String = escape(value)
    fun escape(string: String) = DatabaseUtils.sqlEscapeString(string)
}
