/*
 * Gson data model recording where a follow happened and its source, sent under the JSON keys
 * location and source.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FollowModel(
    /**
     * 关注位置
     */
    @SerializedName("location")
    var followPage: String?,
    /**
     * 关注来源
     */
    @SerializedName("source")
    var followSource: String?
)
