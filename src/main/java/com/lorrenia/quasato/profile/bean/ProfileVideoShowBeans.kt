package com.lorrenia.quasato.profile.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of "custom-profile-page/set": whether the custom (video) profile page shows to me and to
 * others (same keys as the profile's custom_profile_page, UserHeightVipProfileConfig).
 */
class ProfileVideoShowBeans(
    @SerializedName("is_self_show")
    var isSelfShow: Boolean,
    @SerializedName("is_other_show")
    var isOtherShow: Boolean
)
