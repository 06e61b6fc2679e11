package com.lorrenia.imsdk.internal

object PlaceholderAppender : (String) -> String {
    override fun invoke(p1: String): String = appendPlaceholder(p1)
    /**
     * Example: "name" becomes "name=?"; the value is bound separately.
     */
    fun appendPlaceholder(string: String) = "$string=?"
}
