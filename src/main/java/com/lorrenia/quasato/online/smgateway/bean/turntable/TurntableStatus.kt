/*
 * Holds the state of a seat turntable game in a room. parseProto fills it from the
 * SeatTurntableStatus protobuf, overwriting each mapped field and returning the same object for
 * chaining. status takes a STATUS_ constant: 0 for no turntable, 1 and 2 while a round is live,
 * and 3, 4 and 5 for its ends. isPlaying reads status against these values, and
 * hasCurrentUserJoinedGame matches the current user's uid against both player lists. Parcelling
 * follows the same leading-marker convention as the other beans.
 */
package com.lorrenia.quasato.online.smgateway.bean.turntable

import android.os.Parcel
import android.os.Parcelable

import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.online.userinfo.toUserInfo
import com.lorrenia.quasato.online.userinfo.toUserInfoList
import com.lorrenia.quasato.online.proto.SeatTurntableStatus
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2

/**
 * 转盘状态
 */
class TurntableStatus : Parcelable {
    /**
     * 当前转盘的状态
     */
    @JvmField
    var status: Int = 0

    // 序列号
    @JvmField
    var seqId = 0L

    // 转盘所在房间号
    @JvmField
    var roomId: Long = 0L

    // 转盘ID
    @JvmField
    var turntableId: String? = null

    // 转盘拨款金额
    @JvmField
    var gold = 0

    // 每人拨款最多次数
    @JvmField
    var countLimit = 0

    // 入局类型 正常入局 / 上麦入局
    @JvmField
    var joinType = JOIN_TYPE_NORMAL


    // 最终胜者
    @JvmField
    var winner: UserInfo? = null

    // 最后一名出局用户
    @JvmField
    var outer: UserInfo? = null

    // 转盘参与者
    @JvmField
    var gameUsers: List<UserInfo>? = null

    // 转盘出局者
    @JvmField
    var outUsers: List<UserInfo>? = null

    /**
     * 剩余时长
     */
    @JvmField
    var timeout: Int = 0

    /**
     * 当前转盘局数
     */
    @JvmField
    var cycleNum: Int = 0

    /**
     * 转盘转动时长
     */
    @JvmField
    var cycleTime: Int = 0

    /**
     * 赢取的金币
     */
    @JvmField
    var prize: Int = 0

    /**
     * 是否需要发送公屏广播
     */
    @JvmField
    var needAnnouncement: Boolean = false

    // 拨款者
    @JvmField
    var player: UserInfo? = null

    /**
     * 当前用户是否已加入转盘（包括已出局）
     */
    fun hasCurrentUserJoinedGame(): Boolean {
        // The current user id is turned into a Long so it can be compared with each uid.
        val currentUserId = UserManager2.getCurrentUserId().toLongOrZero()
        // Both lists are searched because users who are already out still count as joined, and a
        // null list counts as no match; for example, uid 42 present only in outUsers gives true.
        return gameUsers?.any { it.uid == currentUserId } ?: false ||
                outUsers?.any { it.uid == currentUserId } ?: false
    }

    /**
     * 是否是中途加入
     */
    fun isJoinOnEntry(): Boolean {
        return joinType == JOIN_TYPE_JOIN_ON_ENTRY
    }

    /**
     * Only prepare (1) and gaming (2) count as playing; 0 and the end states 3, 4 and 5 give
     * false.
     */
    fun isPlaying() = status == STATUS_PREPARE || status == STATUS_GAMING

    fun parseProto(proto: SeatTurntableStatus): TurntableStatus {
        seqId = proto.seqId
        roomId = proto.roomId
        turntableId = proto.turntableId
        status = proto.status
        gold = proto.gold
        countLimit = proto.countLimit
        // Users are mapped through toUserInfo and toUserInfoList, and the new lists replace any
        // earlier ones rather than being merged with them.
        winner = toUserInfo(proto.winner)
        outer = toUserInfo(proto.outer)
        gameUsers = toUserInfoList(proto.gameUsersList)
        outUsers = toUserInfoList(proto.outUsersList)
        timeout = proto.timeout
        cycleNum = proto.cycleNum
        cycleTime = proto.cycleTime
        prize = proto.prize
        needAnnouncement = proto.needAnnouncement
        joinType = proto.joinType
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the marker int that createFromParcel checks before building an instance.
        parcel.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {

        const val JOIN_TYPE_NORMAL = 0
        const val JOIN_TYPE_JOIN_ON_ENTRY = 1

        /**
         * 默认，没有转盘房间初始状态
         */
        const val STATUS_DEFAULT = 0

        /**
         * 转盘房间创建，准备阶段
         */
        const val STATUS_PREPARE = 1

        /**
         * 转盘拨桌中
         */
        const val STATUS_GAMING = 2

        /**
         * 转盘结束
         */
        const val STATUS_END = 3

        /**
         * 中途停止，房主停止
         */
        const val STATUS_END_BY_HOST = 4

        /**
         * 中途停止，系统停止
         */
        const val STATUS_END_BY_SYSTEM = 5

        @JvmField
        val CREATOR: Parcelable.Creator<TurntableStatus> = object : Parcelable.Creator<TurntableStatus> {

            // A zero marker yields null.
            override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) TurntableStatus() else null

            override fun newArray(size: Int) = arrayOfNulls<TurntableStatus>(size)
        }
    }
}
