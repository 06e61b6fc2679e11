/*
 * Serialized draft: the text content plus the list of mention spans placed within it.
 */
package com.lorrenia.quasato.general.view

import com.google.gson.annotations.SerializedName

class DraftData(
        @SerializedName("content")
        val content: String = "",
        @SerializedName("span_list")
        val spanList: ArrayList<AtSpanInfo> = arrayListOf())
