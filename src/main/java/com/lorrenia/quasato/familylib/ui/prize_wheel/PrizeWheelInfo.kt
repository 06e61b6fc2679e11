/*
 * Gson model of the wheel setup that PrizeWheelGuideDialogFragment hands to
 * PrizeWheelDialogFragment. Title, base URL and remaining times can be changed after parsing, but
 * the lists cannot.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.google.gson.annotations.SerializedName

class PrizeWheelInfo {
    @SerializedName("remaining_times")
    var remainingTimes: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("base_url")
    var baseUrl: String? = null

    @SerializedName("reward")
    val reward: List<PrizeWheelReward>? = null

    @SerializedName("win_list")
    val winList: List<String>? = null

}
