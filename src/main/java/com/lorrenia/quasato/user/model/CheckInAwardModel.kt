package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

/**
 * 签到奖励实体类
 */
data class CheckInAwardModel(
    @JvmField @SerializedName("type") var awardType: Int? = null, // 奖品类型
    @JvmField @SerializedName("img") var checkInAwardImage: String? = null, // 奖品图片
    @JvmField @SerializedName("desc") var checkInAwardDescription: String? = null, // 奖品介绍
    @JvmField @SerializedName("is_checked_in") var haveCheckedIn: Boolean? = null
)
