/*
 * Holds today's experience counts and their caps, read by Gson as
 * PartyExclusiveBenefitsRewardBean.expInfo.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class PartyExclusiveBenefitsExpInfo {
    //已拿到的主动获取经验
    @SerializedName("cost_exp")
    var costExp: Int = 0

    //已拿到的被动经验
    @SerializedName("free_exp")
    var freeExp: Int = 0

    /**
     * Both limits default to 1, not 0, when absent from the JSON.
     */
    @SerializedName("free_exp_limit")
    var freeExpLimit: Int = 1

    @SerializedName("cost_exp_limit")
    var costExpLimit: Int = 1

    // 1 可以主动获取经验 2 不能主动获取经验
    @SerializedName("type")
    var type: Int = 1

    //描述
    @SerializedName("exp_desc")
    var expDesc: String = ""
        set(value) {
            // Gson writes the backing field directly, so this setter runs only on assignments from
            // Kotlin code.
            AppMethodBeat.i(103758)
            field = value
            AppMethodBeat.o(103758)
        }
}
