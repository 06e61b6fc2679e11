package com.lorrenia.quasato.familyinterface.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.ProvinceBean

/**
 * Description: 家族详情
 */
data class FamilyBoardBean(
        @SerializedName("family")
        val family: FamilyInfoBean?,
        @SerializedName("members")
        var members: List<FamilyMember>?,
        @SerializedName("link_items")
        var extraBars: List<FamilyExtraBar>?,
        @SerializedName("join_types")
        val joinTypes: List<FamilyJoinBean>?,
        @SerializedName("title_limit_text")
        @JvmField var titleEditTip: String?,
        @SerializedName("slogan_limit_text")
        @JvmField var sloganEditTip: String?,
        @SerializedName("can_edit_slogan")
        @JvmField var canEditSlogan: Boolean?,
        @SerializedName("can_edit_title")
        @JvmField var canEditTitle: Boolean?,
        @SerializedName("slogan_time_toast")
        @JvmField var sloganTimeToast: String?,
        @SerializedName("title_time_toast")
        @JvmField var titleTimeToast: String?,
        @SerializedName("default_province_list")
        @JvmField var provinceList: java.util.ArrayList<ProvinceBean>,
        @SerializedName("default_province_name")
        @JvmField var defaultProvince: String?,
        @SerializedName("open_tag")
        @JvmField var openTag: Boolean?,
        @SerializedName("exit_text")
        @JvmField var exitText: String?,
        @SerializedName("exit_title")
        @JvmField var exitTitle: String?,
        @SerializedName("force_exit_text")
        @JvmField var forceExitText: String?,
        @SerializedName("force_exit_title")
        @JvmField var forceExitTitle: String?,
        @SerializedName("exit_applied")
        @JvmField var exitApplied: Boolean?,
        @SerializedName("is_purple")
        @JvmField var isPurple: Boolean?,
        @SerializedName("slogan_last_time")
        @JvmField var sloganLastTime: Long = 0
)
