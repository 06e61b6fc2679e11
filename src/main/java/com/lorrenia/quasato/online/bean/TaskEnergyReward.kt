/*
 * Gson-mapped reward record with user fields, round, count, image, action time and a reward type
 * coded by the companion constants. When a key is absent from the JSON, its field keeps its
 * initializer value, such as 0 or an empty string.
 */
package com.lorrenia.quasato.online.bean

import com.google.gson.annotations.SerializedName

class TaskEnergyReward {

    @SerializedName(value = "type") var type: String? = null
    @SerializedName(value = "user_id") var userId: String? = null
    @SerializedName(value = "user_name") var userName: String? = null
    @SerializedName(value = "user_portrait") var userPortrait: String? = null
    @SerializedName(value = "round") var round: Int = 0
    @SerializedName(value = "reward_count") var rewardCount: Int = 0
    @SerializedName(value = "reward_img") var rewardImg: String = ""
    @SerializedName(value = "action_time") var actionTime: Long = 0
    /**
     * A missing reward_type gives 1, LEVEL_REWARD_TYPE_GOLD; only 1 through 7 are named.
     */
    @SerializedName(value = "reward_type") var rewardType: Int = 1

    companion object {
        const val LEVEL_REWARD_TYPE_GOLD = 1 //金币
        const val LEVEL_REWARD_TYPE_GIFT = 2 //礼物
        const val LEVEL_REWARD_TYPE_MEDAL = 3 //勋章
        const val LEVEL_REWARD_TYPE_PROP = 4 //道具卡
        const val LEVEL_REWARD_TYPE_BARRAGE = 5 //弹幕样式
        const val LEVEL_REWARD_TYPE_BUBBLE = 6 //进场信息气泡样式
        const val LEVEL_REWARD_TYPE_PENDANT = 7 //进场信息特效挂件
    }

    /**
     * Only rewardImg is single-quoted, so an empty image prints as rewardImg=''.
     */
    override fun toString(): String {
        return "TaskEnergyReward(type=$type, userId=$userId, userName=$userName, userPortrait=$userPortrait, round=$round, rewardCount=$rewardCount, rewardImg='$rewardImg', actionTime=$actionTime, rewardType=$rewardType)"
    }

}
