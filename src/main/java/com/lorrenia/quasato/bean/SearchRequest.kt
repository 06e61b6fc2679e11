/*
 * Search request body; @JvmOverloads lets Java callers omit arguments, defaulting switchNumber to
 * 1 and words to an empty list.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

data class SearchRequest @JvmOverloads constructor(
    @SerializedName("switch_number")
    val switchNumber: Int = 1,
    @SerializedName("words")
    val words: List<String> = emptyList()
)
