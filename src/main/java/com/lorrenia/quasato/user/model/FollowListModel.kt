/*
 * Gson model for a follow list response: a callback string plus a list of users. Each user has
 * levels, a follow state, a display name, an avatar, and nested name-color, verification, pendant,
 * family, room and noble data.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class FollowListModel {
    @SerializedName("callback")
    var callback: String? = null

    @SerializedName("user_list")
    var userList: List<FollowUserModel>? = null

    /**
     * Gson creates this through the default constructor, so a missing key keeps the initial value:
     * 0 for levels, false for flags and null for objects.
     */
    class FollowUserModel {

        @SerializedName("id")
        var userID: String? = null

        @SerializedName("user_level")
        var userLevel: Int = 0

        @SerializedName("is_follow")
        var isFollow: Boolean = false

        @SerializedName("vip_level")
        var vipLevel: Int = 0

        @SerializedName("stage_name")
        var stageName: String? = null

        @SerializedName("profile_image")
        var avatar: String? = null

        @SerializedName("name_high")
        var userNameColorModel: UserNameColorModel? = null

        @SerializedName("v_info")
        var verifiedInfoModel: VerifiedInfoModel? = null

        @SerializedName("portrait_pendant_info")
        var portraitPendantInfo: PortraitPendantInfo? = null

        @SerializedName("isVerified")
        var isVerified: Boolean = false

        @SerializedName("family")
        var family: Family? = null

        @SerializedName("room")
        var room: UserRoomModel? = null

        @SerializedName("noble_privilege")
        var nobleUserModel: NobleUserModel? = null

        /**
         * These are nullable Booleans, so an explicit JSON null replaces the false default.
         */
        @SerializedName("is_noble")
        var isNoble: Boolean? = false

        @SerializedName("is_noble_visiable")
        var isNobleVisiable: Boolean? = false

    }
}
