package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

/**
 * 签到结果实体
 */

data class CheckInResultModel(
    @SerializedName("title")
    var title: String? = null,//主文案

    @SerializedName("title_sub")
    var content: String? = null,//次要文案

    @SerializedName("img")
    var awardImageUrl: String? = null,//奖品图片url

    @JvmField
    @SerializedName("incr_num")
    var increaseAwardNum: Int? = null,//增加了多少签到奖励

    @JvmField
    @SerializedName("my_gift_num")
    var totalAwardNum: Int? = null//个人总奖励
)
