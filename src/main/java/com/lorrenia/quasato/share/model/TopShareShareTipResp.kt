/*
 * Extends ShareCallbackResp with a nullable record_id taken from the response.
 */
package com.lorrenia.quasato.share.model

import com.google.gson.annotations.SerializedName

class TopShareShareTipResp : ShareCallbackResp() {
    @SerializedName("record_id")
    var recordId: Int? = null
}
