/*
 * Gson maps one gifter entry of an anchor task payload; a missing today_integral reads as 0 and a
 * missing privilege_id as null.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveAnchorTaskGifterBean(
    @SerializedName("user_id") var userId: String?,
    @SerializedName("stage_name") var stageName: String?,
    @SerializedName("profile_image") var profileImage: String?,
    @SerializedName("today_integral") var todayIntegral: Int = 0,
    @SerializedName("privilege_id") var privilegeId: String? = null
)
