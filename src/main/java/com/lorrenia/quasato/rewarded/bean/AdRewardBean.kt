/*
 * Holds one reward that Gson fills from snake_case JSON keys; DialogRewardFragment reads its
 * amount, type and icon to build the reward row.
 */
package com.lorrenia.quasato.rewarded.bean

import com.google.gson.annotations.SerializedName

class AdRewardBean {
    /**
     * 弹窗展示的奖励提示语
     * */
    var text: String? = null

    /**
     * 奖励类型
     * */
    @SerializedName("reward_type")
    var rewardType: String? = null

    /**
     * 奖励数量
     * */
    @SerializedName("reward_num")
    var rewardNum: Int = 0

    /**
     * 奖励icon
     * */
    @SerializedName("reward_icon")
    var rewardIcon: String? = null

    /**
     * Only these three values pick a built-in icon and colour; any other type gets the default
     * colour.
     */
    companion object {
        const val TYPE_DIAMOND = "diamond"
        const val TYPE_GOLD = "gold"
        const val TYPE_SILVER = "silver"
    }
}
