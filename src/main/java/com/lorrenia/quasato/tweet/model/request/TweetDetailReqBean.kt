/*
 * Carries one nullable id, empty by default, under the Gson key sm_id.
 */
package com.lorrenia.quasato.tweet.model.request

import com.google.gson.annotations.SerializedName

data class TweetDetailReqBean(
        @SerializedName("sm_id")
        var id: String? = ""
)
