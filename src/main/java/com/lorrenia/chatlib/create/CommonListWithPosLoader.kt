package com.lorrenia.chatlib.create

/**
 * Only page can change after construction. isError stays private.
 */
data class CommonListWithPosLoader<T>(
        val list: List<T>,
        var page: Int,
        private val isError: Boolean
)
