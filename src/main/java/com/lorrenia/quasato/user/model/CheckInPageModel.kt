package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

/**
 * 签到页面的实体
 */
data class CheckInPageModel (
    @JvmField
    @SerializedName("is_checked_in")
    var haveCheckedIn: Boolean? = null,//是否签到 false：未签到,true已签到

    @JvmField
    @SerializedName("times")
    var haveCheckedCount: Int? = null,//已经签到的天数

    @JvmField
    @SerializedName("title")
    var checkInTitle: String? = null,//顶部文案

    @JvmField
    @SerializedName("title_img")
    var checkInAwardTitleImage: String? = null,//签到奖励名称icon

    @JvmField
    @SerializedName("title_sub")
    var checkInTitleContent: String? = null,//子标题

    @JvmField
    @SerializedName("gift_list")
    var checkInAwardList: ArrayList<CheckInAwardModel>? = null,//奖品列表

    @JvmField
    @SerializedName("note_list")
    var checkInNoteList: ArrayList<String>? = null,//说明列表

    @JvmField
    @SerializedName("my_gift_num")
    var checkInAwardNum: Int? = null,//个人签到奖品数字

    @JvmField
    @SerializedName("bar_desc")
    var vipDescription: String? = null//签到批注标题
)
