/*
 * One reward inside a benefit task, with a string type such as TYPE_EXP, a count and an icon.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyExclusiveBenefitsTaskRewardBean {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("num")
    var num: Int = 0

    @SerializedName("icon")
    var icon: String? = null

    companion object {
        const val TYPE_EXP = "exp" //经验值

    }
}
