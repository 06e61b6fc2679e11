/*
 * One reward item with an icon and a count. num defaults to 0, and type, though nullable, also
 * starts at 0.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyExclusiveBenefitsRewardItemBean {

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("num")
    var num: Int = 0

    @SerializedName("type")
    var type: Int ?= 0
}
