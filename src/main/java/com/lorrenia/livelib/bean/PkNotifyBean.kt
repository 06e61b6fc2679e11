/*
 * Holds the state of a PK match between an inviting and an invited live room. It is filled in one
 * of two ways: Gson builds it from a payload, or transformerPkStatus copies a GetPkStatusRes into
 * it. transformerPkStatus overwrites only the fields it maps and returns the same instance. The
 * class has a no-arg constructor, so a key missing from a payload keeps its declared default, such
 * as -1 for winUid and the time fields. toString dumps most fields as one line.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.jalbetec.config.StreamTokenInfo2
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes
import com.lorrenia.quasato.user.model.BaseUserModel

class PkNotifyBean {
    var type: Int = -1
    @SerializedName("pk_id")
    var pkId: String = ""
        set(value) {
            // The setter only assigns the field. The AppMethodBeat.i and o calls around it stay
            // paired with the same argument, as in every setter and method here.
            AppMethodBeat.i(126152)
            field = value
            AppMethodBeat.o(126152)
        }
    /**
     * Nullable. transformerPkStatus sets it together with inviteUserId taken from its uid, so the
     * two agree after that call.
     */
    @SerializedName("invite_user_info")
    var inviteUserInfo: UserInfo? = null
    @SerializedName("invite_live_id")
    var inviteLiveId: Long = 0L
    @SerializedName("invite_live_uid")
    var inviteUserId: Long = 0L
    @SerializedName("beinvite_live_id")
    var beinviteLiveId: Long = 0L
    @SerializedName("beinvite_user_info")
    var beinviteUserInfo: UserInfo? = null
    @SerializedName("beinvite_live_uid")
    var beinviteUserId: Long = 0L
    @SerializedName("add_gift_star")
    var addGiftStar: Long = 0L// 某用户送的pk 钻石数量
    /**
     * transformerPkStatus never assigns this field, so only a payload carrying gift_receiver_uid
     * changes it.
     */
    @SerializedName("gift_receiver_uid")
    var giftReceiverUid: Long = 0L
    @SerializedName("invite_user_stars")
    var inviteuUserStars: Long = 0L// 我方的钻石数量
    @SerializedName("beinvite_user_stars")
    var beinviteUserStars: Long = 0L// 被我pk方的钻石数量
    /**
     * Keeps -1 when the payload has no win_uid. A draw is carried separately in isTie.
     */
    @SerializedName("win_uid")
    var winUid: Long = -1L

    /**
     * Kept as the raw rank_data string. Nothing in this class parses it into TopRank.
     */
    @SerializedName("rank_data")
    var topRankData: String? = null

    @SerializedName("is_tie")
    var isTie: Boolean = false

    @SerializedName("pk_stream_type")
    var pkStreamType: String = ""
        set(value) {
            AppMethodBeat.i(126175)
            field = value
            AppMethodBeat.o(126175)
        }
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0L

    @SerializedName("to_room_id")
    var toRoomId: Long = 0L

    @SerializedName("err_point")
    var errPoint: String? = null

    /**
     * Only a payload sets this. transformerPkStatus leaves it untouched while it derives
     * punishDuration.
     */
    @SerializedName("pk_duration")
    var pkDuration: Long = -1L

    @SerializedName("punish_duration")
    var punishDuration: Long = -1L

    @SerializedName("pk_type")
    var pkType: Int = 0

    @SerializedName("point")
    var point: String = ""
        set(value) {
            AppMethodBeat.i(126178)
            field = value
            AppMethodBeat.o(126178)
        }

    //pk 相关的时间元素
    @SerializedName("current_time")
    var currenTime: Long = -1   // 当前时间

    @SerializedName("start_time")
    var startTime: Long = -1 // PK开始时间

    @SerializedName("punish_time")
    var punishTime: Long = -1 // 惩罚时间开始时间

    @SerializedName("stop_time")
    var stopTime: Long = -1 // pk结束时间

    @SerializedName("err_code")
    var errorCode: Int = -1

    @SerializedName("invite_user_state")
    var inviteUserState: Int = -1

    @SerializedName("beinvite_user_state")
    var beinviteUserState: Int = -1

    @SerializedName("stop_type")
    var stopType: Int = 0

    @SerializedName("stream_switch")
    var streamSwitch: Int = 0

    @SerializedName("division_data")
    var divisionData: String? = null

    @SerializedName("stream_token_info")
    var streamTokenInfo: StreamTokenInfo2? = null

    @SerializedName("online_count")
    var onlineCount: Int = 0

    @SerializedName("end_data")
    var endData: String? = null

    @SerializedName("sticker_status")
    var stickerStatus: Boolean = false

    @SerializedName("sticker_data")
    var stickerData: String? = null

    var pkStatus: String = "pk_status_not_in_pk"
        set(value) {
            AppMethodBeat.i(126193)
            field = value
            AppMethodBeat.o(126193)
        }

    /**
     * Appends fields in declaration order, but streamTokenInfo, onlineCount and endData are not
     * included.
     */
    override fun toString(): String {
        AppMethodBeat.i(126204)
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            append("PkNotifyBean(type=").append(type)
            append(", pkId='").append(this@PkNotifyBean.pkId).append('\'')
            append(", inviteUserInfo=").append(inviteUserInfo)
            append(", inviteLiveId=").append(inviteLiveId)
            append(", inviteUserId=").append(inviteUserId)
            append(", beinviteLiveId=").append(beinviteLiveId)
            append(", beinviteUserInfo=").append(beinviteUserInfo)
            append(", beinviteUserId=").append(beinviteUserId)
            append(", addGiftStar=").append(addGiftStar)
            append(", giftReceiverUid=").append(giftReceiverUid)
            append(", inviteuUserStars=").append(inviteuUserStars)
            append(", beinviteUserStars=").append(beinviteUserStars)
            append(", winUid=").append(winUid)
            append(", topRankData=").append(topRankData)
            append(", isTie=").append(isTie)
            append(", pkStreamType='").append(pkStreamType).append('\'')
            append(", fromRoomId=").append(fromRoomId)
            append(", toRoomId=").append(toRoomId)
            append(", errPoint=").append(errPoint)
            append(", pkDuration=").append(pkDuration)
            append(", punishDuration=").append(punishDuration)
            append(", pkType=").append(pkType)
            append(", point='").append(point).append('\'')
            append(", currenTime=").append(currenTime)
            append(", startTime=").append(startTime)
            append(", punishTime=").append(punishTime)
            append(", stopTime=").append(stopTime)
            append(", errorCode=").append(errorCode)
            append(", inviteUserState=").append(inviteUserState)
            append(", beinviteUserState=").append(beinviteUserState)
            append(", stopType=").append(stopType)
            append(", streamSwitch=").append(streamSwitch)
            append(", divisionData=").append(divisionData)
            append(", stickerStatus=").append(stickerStatus)
            append(", stickerData=").append(stickerData)
            append(", pkStatus='").append(pkStatus).append('\'')
            append(')')
        }

        // The result is held in a local so that AppMethodBeat.o runs before the return.
        val string = stringBuilder.toString()
        AppMethodBeat.o(126204)
        return string
    }


    /**
     * 将 PK 状态结果写入当前 bean
     */
    fun transformerPkStatus(pkStatus: GetPkStatusRes): PkNotifyBean {
        // Mutates this bean instead of creating one, and returns it so calls can chain. Fields it
        // does not assign keep whatever they held before, such as type, addGiftStar, pkDuration,
        // errorCode, the user states, onlineCount, endData and streamTokenInfo.
        AppMethodBeat.i(126200)
        this.inviteUserInfo = pkStatus.invite_user_info
        // The uids come from the nested user infos, not from separate response fields.
        inviteUserId = pkStatus.invite_user_info.uid
        inviteLiveId = pkStatus.invite_live_id

        this.beinviteUserInfo = pkStatus.beinvite_user_info
        beinviteUserId = pkStatus.beinvite_user_info.uid
        beinviteLiveId = pkStatus.beinvite_live_id

        topRankData = pkStatus.rank_data
        pkId = pkStatus.pk_id

        pkType = pkStatus.pk_type

        // The this qualifier is required because the parameter is also named pkStatus and shadows
        // the property.
        this.pkStatus = pkStatus.pk_status
        currenTime = pkStatus.current_time
        startTime = pkStatus.start_time
        // The punish stage runs from punish_time to stop_time.
        punishDuration = pkStatus.stop_time - pkStatus.punish_time
        punishTime = pkStatus.punish_time
        stopTime = pkStatus.stop_time

        // The response's starlight values fill the fields that a payload fills from
        // invite_user_stars and beinvite_user_stars.
        inviteuUserStars = pkStatus.invite_starlight
        beinviteUserStars = pkStatus.beinvite_starlight
        winUid = pkStatus.win_uid
        isTie = pkStatus.isTie

        stopType = pkStatus.stopType
        streamSwitch = pkStatus.streamSwitch
        divisionData = pkStatus.divisionData
        stickerStatus = pkStatus.stickerStatus
        stickerData = pkStatus.stickerData

        AppMethodBeat.o(126200)
        return this
    }


    /**
     * A nested class, not inner, so it holds no reference to a PkNotifyBean. rankCount and
     * rankDatas have private setters, so outside code can read them while Gson fills them by field
     * reflection.
     */
    class TopRank {

        @SerializedName("live_id")
        var liveId: Long = 0L

        @SerializedName("rankCount")
        var rankCount: Int = 0
            private set

        @SerializedName("rank")
        var rankDatas: List<BaseUserModel>? = null
            private set
    }

}
