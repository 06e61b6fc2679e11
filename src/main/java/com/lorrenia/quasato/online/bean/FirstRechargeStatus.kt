package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

/**
 * Whether the user has already made a first recharge; error_msg then carries the text to show.
 */
class FirstRechargeStatus : BaseResponse() {

    @SerializedName("is_already_recharge")
    var isAlreadyRecharge: Boolean = false
}
