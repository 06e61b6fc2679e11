/*
 * Gson reply to a batch join request, giving the user ids that failed and a count. Either field
 * may be missing and stay null.
 */
package com.lorrenia.quasato.sing.bean

import com.google.gson.annotations.SerializedName

data class BatchJoinApplyResponseBean(
    @SerializedName("failed_uids")
    val failedUids: ArrayList<String>?,
    @SerializedName("num")
    val num: Int?,
)
