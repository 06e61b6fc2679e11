/*
 * One stage rule that pairs a type string with content. TYPE_TEXT and TYPE_IMAGE are the type
 * values declared here, and both fields default to null.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

data class KtvRoomStageConfigRule(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("content")
    val content: String? = null
){
    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
    }
}
