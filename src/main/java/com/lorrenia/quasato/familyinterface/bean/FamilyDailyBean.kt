/*
 * Holds one family activity entry parsed by Gson: the member, the creation time, and nullable task
 * or gift details with experience and gift counts.
 */
package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.GiftInfoModel

/**
 * Description: 家族动态
 */
data class FamilyDailyBean(
        @SerializedName("user")
        val user: FamilyMember,
        @SerializedName("create_time")
        val timeStamp: Long,
        @SerializedName("t")
        val taskExpType: Int?,
        @SerializedName("gift")
        val gift: GiftInfoModel?,
        @SerializedName("exp_num")
        val expNum: Int?,
        @SerializedName("gift_num")
        val giftNum: Int?,
        @SerializedName("task_name")
        val taskName: String?,
        @SerializedName("image_prefix")
        val baseUrl: String?
){
    /**
     * Known values of taskExpType, which Gson fills from the JSON key "t"; that field is nullable
     * and is not limited to these constants.
     */
    companion object{
        const val FAMILY_DAILY_TASK_EXP=1 // 任务
        const val FAMILY_DAILY_CONSUMPTION_EXP=2 // 消费
    }
}
