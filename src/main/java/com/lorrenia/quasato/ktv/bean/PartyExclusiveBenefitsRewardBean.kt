/*
 * Payload of PartyExclusiveBenefitsRewardResponse: reward items, today's experience info, and the
 * popup's title, icon and base URL. All of them are nullable fields that Gson fills.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class PartyExclusiveBenefitsRewardBean {

    @SerializedName("reward")
    var reward: List<PartyExclusiveBenefitsRewardItemBean> ?= null

    @SerializedName("today_exp_info")
    var expInfo: PartyExclusiveBenefitsExpInfo ?= null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("popup_icon")
    var popupIcon: String? = null

    @SerializedName("base_url")
    var baseUrl: String? = null

}
