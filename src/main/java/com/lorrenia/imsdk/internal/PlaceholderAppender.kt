/*
 * Turns a column name into a bound-parameter clause, so name becomes name=?.
 */
package com.lorrenia.imsdk.internal

object PlaceholderAppender : (String) -> String {
    override fun invoke(column: String): String = appendPlaceholder(column)
    fun appendPlaceholder(string: String) = "$string=?"
}
