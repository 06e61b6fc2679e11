package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

/**
 * Answer to the recharge-status check of a particular (channel) recharge activity.
 */
class RechargeParticularCheckResponse : BaseResponse() {

    /**
     * 1 once the user's recharge for the activity has arrived, 0 while it has not.
     */
    @SerializedName("status")
    var status: Int = 0

    val isRechargeSuccess: Boolean
        get() = dm_error == 0 && status == 1
}
