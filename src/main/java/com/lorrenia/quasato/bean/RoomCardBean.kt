/*
 * Maps a JSON response whose data block describes a room card. RoomCardData holds the room plus
 * numeric display settings, RoomInfo holds the room's texts, deeplink and online users, and
 * SimpleUserInfo describes each online user. The nested classes are plain static classes that Gson
 * can build, and numeric fields keep 0 when their key is missing.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

class RoomCardBean {

    /**
     * dmError and errorMsg sit at the top level beside data, so they can be read even when
     * roomCardData is null.
     */
    @SerializedName("dm_error")
    var dmError: Int = 0
    @SerializedName("error_msg")
    var errorMsg: String? = null
    @SerializedName("data")
    var roomCardData: RoomCardData? = null


    class RoomCardData {
        @SerializedName("room_info")
        var roomInfo: RoomInfo? = null
        @SerializedName("stay_time")
        var stayTime: Int = 0
        @SerializedName("show_count")
        var showCount: Int = 0
        @SerializedName("show_interval")
        var showInterval: Long = 0L
        @SerializedName("show_min_interval")
        var showMinInterval: Long = 0L
        @SerializedName("show_max_interval")
        var showMaxInterval: Long = 0L
    }

    class RoomInfo {
        @SerializedName("source")
        var source: String? = null

        @SerializedName("room_name")
        var roomName: String? = null

        @SerializedName("room_id")
        var roomId: Long = 0

        @SerializedName("deeplink")
        var deeplink: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("guide_text")
        var guideText: String? = null

        @SerializedName("guide_icon")
        var guideIcon: String? = null

        @SerializedName("button_text")
        var buttonText: String? = null

        /**
         * The JSON key online_list maps to onlineUser, which stays null when the key is absent.
         */
        @SerializedName("online_list")
        var onlineUser: List<SimpleUserInfo>? = null
        @SerializedName("countdown")
        var countdown: Int = 0
    }

    class SimpleUserInfo {
        @SerializedName("profile_image")
        var profileImage: String? = null

        @SerializedName("id")
        var userId: Long = 0L

        @SerializedName("is_owner")
        var isOwner: Boolean = false
    }
}
