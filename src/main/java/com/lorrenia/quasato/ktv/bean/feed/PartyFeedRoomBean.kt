/*
 * Gson model of one room card in the party feed, carrying the room's identity, counts, images,
 * labels, streaming details and display flags. toRoomBean copies the fields a RoomBean needs into
 * a new object. VisitedRecord describes an optional visit marker that counts as present only when
 * both its title and icon are set.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ktv.bean.GatewayBean
import com.lorrenia.quasato.ktv.bean.KtvRoomStageInfo
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.StreamInfoBean

@Keep
class PartyFeedRoomBean : BasePartyFeedBean() {
    @JvmField
    @SerializedName("room_name")
    var roomName: String? = null

    /**
     * Stays 0 when the key is missing; toRoomBean passes it on as the RoomBean id.
     */
    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0

    @JvmField
    @SerializedName("room_tag")
    var roomTag: String? = null

    @JvmField
    @SerializedName("online_people_count")
    var onlinePeopleCount = 0

    @JvmField
    @SerializedName("act_user")
    var actUserList: List<PartyFeedUserBean>? = null

    @JvmField
    @SerializedName("index")
    var index: Int = 0

    @JvmField
    var indexInPage : Int = 0

    @JvmField
    @SerializedName("level")
    var level: Int = 0

    @JvmField
    @SerializedName("level_image_url")
    var levelImageUrl: String? = null

    @JvmField
    @SerializedName("cover_image_url")
    var coverImageUrl: String? = null

    @JvmField
    @SerializedName("activity_icon")
    var activityIcon: String? = null

    @JvmField
    @SerializedName("label")
    var label: String? = null

    @JvmField
    @SerializedName("label_img")
    var labelImg: String? = null

    @JvmField
    @SerializedName("label_img_mirror")
    var labelImgMirror: String? = null

    @JvmField
    @SerializedName("chat_stream_type")
    var chatStreamType = 0

    @JvmField
    @SerializedName("border_image_url")
    var borderImageUrl: String? = null

    /**
     * toRoomBean hands this list and gateway to the RoomBean by reference, so both objects share
     * them.
     */
    @JvmField
    @SerializedName("stream_info")
    var streams: List<StreamInfoBean>? = null

    @JvmField
    @SerializedName("gateway")
    var gateway: GatewayBean? = null

    @JvmField
    @SerializedName("is_show_medal_icon")
    var isShowMedalIcon: Boolean = false

    @JvmField
    @SerializedName("medal_icon")
    var medalIcon: String? = null

    @JvmField
    @SerializedName("is_show_activity")
    var isShowActivityIcon: Boolean = false

    @JvmField
    @SerializedName("queue_count")
    var queueCount: Int = 0

    @JvmField
    @SerializedName("group")
    var group: Int = 0

    @JvmField
    @SerializedName("room_mode")
    var roomMode: Int = 0

    @JvmField
    @SerializedName("watch_video_icon")
    var watchVideoIcon: KtvFeedIcon? = null

    @JvmField
    @SerializedName("visited_record")
    var visitedRecord: VisitedRecord? = null

    @JvmField
    @SerializedName("is_playing_turntable")
    var isPlayingTurntable: Boolean = false

    @JvmField
    @SerializedName("turntable_icon")
    var turntableIcon: String? = null

    @JvmField
    @SerializedName("ktv_room_stage_info")
    var roomStageInfo: KtvRoomStageInfo? = null

    @JvmField
    @SerializedName("user_list")
    var userList: List<PartyFeedUserBean>? = null

    /**
     * Like indexInPage, it has no serialized name and is left out of the RoomBean.
     */
    @JvmField
    var pageNumber: Int = 0

    /**
     * Builds a fresh RoomBean from fourteen fields. Tags, labels, user lists, icons, medal and
     * turntable state, queue count and the visit record are left out, so code that needs those
     * must keep this bean. For example, roomId 42 with onlinePeopleCount 0 gives a RoomBean with
     * id 42 and onlineCount 0.
     */
    fun toRoomBean(): RoomBean {
        val bean = RoomBean()
        bean.id = roomId
        bean.index = index
        bean.name = roomName
        bean.level = level
        bean.levelImage = levelImageUrl
        bean.roomMode = roomMode
        bean.coverImage = coverImageUrl
        bean.borderImage = borderImageUrl
        bean.onlineCount = onlinePeopleCount
        bean.gateway = gateway
        bean.streams = streams
        bean.group = group
        bean.chatStreamType = chatStreamType
        bean.roomStageInfo = roomStageInfo
        return bean
    }

    class VisitedRecord {

        @JvmField
        @SerializedName("title")
        var title: String? = null

        @JvmField
        @SerializedName("icon")
        var icon: String? = null

        /**
         * True only when both icon and title are non-null and non-empty; for example, a title of
         * "Visited" with a null icon returns false.
         */
        fun isNotEmpty(): Boolean {
            return !icon.isNullOrEmpty() && !title.isNullOrEmpty()
        }

    }

}
