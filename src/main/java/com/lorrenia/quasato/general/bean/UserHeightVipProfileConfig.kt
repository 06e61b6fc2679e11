/*
 * Holds a user's profile background config from JSON and decides whether it should be shown.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.UserManager2

class UserHeightVipProfileConfig() {

    @JvmField
    @SerializedName("uid")
    var uid: String? = null
    @JvmField
    @SerializedName("is_custom")
    var isCustom: Boolean? = null
    @JvmField
    @SerializedName("is_other_show")
    var isOtherShow: Boolean? = null
    @JvmField
    @SerializedName("is_self_show")
    var isSelfShow: Boolean? = null
    @JvmField
    @SerializedName("bg_default_img")
    var bgDefaultImg: String? = null
    @JvmField
    @SerializedName("bg_mp_4")
    var bgMp4: String? = null
    @JvmField
    @SerializedName("full_screen_mp_4")
    var fullScreenMp4: String? = null

    /**
     * Null flags count as false, and && binds tighter than ||, so the result needs isCustom plus
     * either isSelfShow when uid is the current user or isOtherShow otherwise; for example
     * isCustom=true, isSelfShow=false, isOtherShow=true on another user's uid gives true.
     */
    fun showHeightVip() = (this.isCustom?:false) && ((this.isSelfShow?:false) && uid == UserManager2.getCurrentUserId() || (this.isOtherShow?:false) && uid != UserManager2.getCurrentUserId())
}
