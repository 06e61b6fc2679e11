/*
 * Holds Gson-mapped chest animation settings for the member range bounded by minMember and
 * maxMember, with optional animation and icon strings.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class ChestAnimation(
        @SerializedName("min_member") var minMember: Int,
        @SerializedName("max_member") var maxMember: Int,
        @SerializedName("animation") var animation: String? = null,
        @SerializedName("default_icon") var defaultIcon: String? = null,
        @SerializedName("v1_icon") var newDefaultIcon: String? = null,
        @SerializedName("enter_animation") var enterAnimation: String? = null
)
