/*
 * Gson request body sending a nullable record id as record_id.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

class ShareCallbackReq(
    @SerializedName("record_id")
    var recordId:Long?
)
