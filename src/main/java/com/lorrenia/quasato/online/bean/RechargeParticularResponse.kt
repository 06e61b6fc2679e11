/*
 * Adds the recharge data object, read from "data", to the common response base, and it stays null
 * when absent.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class RechargeParticularResponse : BaseResponse() {
    @SerializedName("data")
    var data: RechargeParticularData? = null
}
