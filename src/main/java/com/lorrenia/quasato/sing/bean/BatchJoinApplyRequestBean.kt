/*
 * Gson request body for a batch action on several users in one family. The language list is sent
 * under the key "user_ids".
 */
package com.lorrenia.quasato.sing.bean

import com.google.gson.annotations.SerializedName

data class BatchJoinApplyRequestBean(
    @SerializedName("user_ids")
    val language: ArrayList<String>,
    @SerializedName("family_id")
    val familyId: Int,
    @SerializedName("type")
    val type: Int,
)
