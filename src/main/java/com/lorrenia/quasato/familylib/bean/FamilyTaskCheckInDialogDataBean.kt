/*
 * Gson model of a check-in response, built on BaseResponseBean, that carries the dialog's status,
 * reward list, user bank, today's experience info, icon, style, texts, optional ad and prize
 * wheel.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelInfo

class FamilyTaskCheckInDialogDataBean : BaseResponseBean() {
    @SerializedName("status")
    var status = 0

    @SerializedName("reward")
    var reward: ArrayList<FamilyTaskRewardBean>? = null

    @SerializedName("user_bank")
    var userBank: FamilyUserBankBean? = null

    @SerializedName("today_exp_info")
    var todayExpInfo: FamilyTaskCheckInDialogExpInfoBean? = null

    @SerializedName("base_url")
    var baseUrl: String = ""

    @SerializedName("popup_icon")
    var popupIcon: String = ""

    /**
     * Nullable, unlike the other scalars, so a missing style can be told apart from zero.
     */
    @SerializedName("popup_style")
    var popupStyle: Int? = null

    @SerializedName("title")
    var title: String = ""

    @SerializedName("type")
    var type = ""

    @SerializedName("status_des")
    var statusDes = ""

    @SerializedName("value")
    var value = ""

    @SerializedName("ratio")
    var ratio = ""

    @SerializedName("ad")
    var ad: FamilyCheckInAdBean? = null

    @SerializedName("turntable")
    var prizeWheel: PrizeWheelInfo? = null
}
