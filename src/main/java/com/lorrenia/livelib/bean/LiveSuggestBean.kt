/*
 * Describes one suggestion item with a type string and its content; TYPE_TITLE, TYPE_TEXT and
 * TYPE_IMAGE name the known type values.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveSuggestBean{

    companion object {
        const val TYPE_TITLE = "title"
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
    }
    @SerializedName("type")
    var type : String?= null
    @SerializedName("content")
    var content :String?= null
}
