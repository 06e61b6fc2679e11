/*
 * Gson model of a draw result, read from ApiResponse.data by the view after drawPrize succeeds.
 * Every field stays null when the reply leaves it out.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean

class PrizeWheelDetail {
    @SerializedName("remaining_times")
    val remainingTimes: Int? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("base_url")
    val baseUrl: String? = null

    /**
     * This is a single reward object, unlike the reward list in PrizeWheelInfo.
     */
    @SerializedName("reward")
    val reward: PrizeWheelReward? = null

    @SerializedName("user_bank")
    val userBank: FamilyUserBankBean? = null

    @SerializedName("note")
    val note: String? = null
}
