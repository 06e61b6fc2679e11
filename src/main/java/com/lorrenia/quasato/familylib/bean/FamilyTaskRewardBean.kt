/*
 * One reward on a family task. mapFamilyTaskBean fills in icon and ratio after parsing.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 家族礼物的奖励
 */
class FamilyTaskRewardBean {
    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("num")
    var num: String = ""

    @SerializedName("type")
    var type: Int? = 0

    var ratio = ""
}
