/*
 * Gson request body holding a nullable list of string ids under "sm_ids".
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

class DeleteVocalRequest {
    @SerializedName("sm_ids")
    var tweetIdList: List<String>? = null
}
