/*
 * Describes one recommended user as decoded from JSON by Gson, with the serialized names mapping
 * server keys onto Kotlin properties. Most fields are nullable or defaulted, so a missing key
 * leaves null, false or zero.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

/**
 * nobleUserModel, userNameColorModel and portraitPendantInfo are non-null and have no default, so
 * any direct constructor call must pass all three; rInfo is the only read-only property.
 */
data class RecommendFriendItem(
        @SerializedName("id") var id: String? = null,
        @SerializedName("stage_name") var name: String? = null,
        @SerializedName("is_follow") var isFollow: Boolean = false,
        @SerializedName("is_verified") var isVerified: Boolean = false,
        @SerializedName("v_info") var verifiedInfoModel: VerifiedInfoModel? = null,
        @SerializedName("profile_image") var avatar: String? = null,
        @SerializedName("recommend_reason") var reason: String? = null,
        @SerializedName("vip_level") var vipLevel: Int = 0,
        @SerializedName("user_level") var userLevel: Int = 0,
        @SerializedName("is_noble") var isNoble: Boolean? = false,
        @SerializedName("is_noble_visiable") var isNobleVisiable: Boolean? = false,
        @SerializedName("noble_privilege") var nobleUserModel: NobleUserModel,
        @SerializedName("name_high") var userNameColorModel: UserNameColorModel,
        @SerializedName("portrait_pendant_info") var portraitPendantInfo: PortraitPendantInfo,
        @SerializedName("family") var family: Family? = null,
        @SerializedName("r_info") val rInfo: String? = null
)
