/*
 * Holds a mutable list of items, its page number and an error flag.
 */
package com.lorrenia.chatlib.create

data class CommonListWithPosLoader<T>(
        val list: MutableList<T>,
        var page: Int,
        private val isError: Boolean
)
