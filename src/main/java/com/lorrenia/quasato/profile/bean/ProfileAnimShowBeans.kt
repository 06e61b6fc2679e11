package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of "vip-profile-anim/set": whether the VIP visit animation shows on my own profile and
 * on other people's profiles (same keys as the profile's visit_anim, ProfileAnimBean).
 */
class ProfileAnimShowBeans(
    @SerializedName("is_self_show_vip_anim")
    var isSelfShow: Boolean,
    @SerializedName("is_other_show_vip_anim")
    var isOtherShow: Boolean
)
