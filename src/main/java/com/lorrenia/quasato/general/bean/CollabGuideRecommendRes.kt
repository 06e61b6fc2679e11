/*
 * Gson maps num to the count waiting to join and portraits to a nullable list of avatar strings.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

data class CollabGuideRecommendRes(
    @JvmField
    @SerializedName("num")
    var waitJoinNum: Int = 0,
    @JvmField
    @SerializedName("portraits")
    val joinAvatars: List<String>?
)
