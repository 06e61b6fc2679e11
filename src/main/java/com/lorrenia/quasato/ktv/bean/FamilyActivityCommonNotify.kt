/*
 * Gson-mapped ranking notice for a family activity; activityType uses the same 0/1 codes as
 * FamilyActivityBean's isStarRule and isCustomRule, and any other value matches neither.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

/**
 * 家族活动排名的bean 类
 */
class FamilyActivityCommonNotify {
    @SerializedName("activity_id")
    var activityId: Int = 0
    @SerializedName("activity_type")
    var activityType: Int = 0
    @SerializedName("rank_list")
    var rankList: List<UserModel>? = null

    /**
     * True 自定义规则的活动（activityType 为 1）
     */
    fun isCustomRule(): Boolean = activityType == 1


    /**
     * True 规则类型为 0 的活动
     */
    fun isStarRule(): Boolean  = activityType == 0
}
