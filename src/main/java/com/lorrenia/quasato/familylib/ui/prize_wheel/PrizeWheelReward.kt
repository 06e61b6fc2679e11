/*
 * Gson model of one wheel reward: id, icon and num, with num kept as a string.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.google.gson.annotations.SerializedName

class PrizeWheelReward {
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("num")
    val num: String? = null
}
