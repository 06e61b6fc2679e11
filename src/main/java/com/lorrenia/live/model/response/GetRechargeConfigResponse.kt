/*
 * Holds recharge dialog configs keyed by an integer scene, as parsed from the "data" field.
 */
package com.lorrenia.live.model.response

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.live.model.RechargeDialogConfig

class GetRechargeConfigResponse : BaseResponse() {
    @JvmField
    @SerializedName("data")
    var data: MutableMap<Int, RechargeDialogConfig>? = null
    /**
     * Returns null when data is null or has no entry for scene.
     */
    fun getRechargeDialogConfig(scene: Int): RechargeDialogConfig? {
        AppMethodBeat.i(70115)
        val rechargeDialogConfig = data?.get(scene)
        AppMethodBeat.o(70115)
        return rechargeDialogConfig
    }
}
