package com.lorrenia.quasato.bean.local

/**
 * One search suggestion: its text and what it names (1 artist, 2 song, 3 user, 4 tag, 5 topic,
 * 6 other); [rInfo] is the server's tracking info of the suggestion list.
 */
class SearchSuggestBean(
    @JvmField var name: String?,
    @JvmField var type: Int,
    @JvmField var rInfo: String?
)
