package com.lorrenia.quasato.online.smgateway.bean.roompk

import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.KtvRoomPkStatusResponse
import com.lorrenia.quasato.online.proto.SimpleUserInfo
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * The state of the room PK this room takes part in: who plays whom, the starlight of each side and,
 * once it is over, the result and the reward countdown. Filled from the status answer (or the join
 * answer) and kept up to date by the start, update and stop notifications.
 */
class KtvRoomPkStatus {

    @JvmField
    var roomPkId: String? = null

    @JvmField
    var pkType: Int = 0

    // PK状态: 2 in progress, 3 finished
    @JvmField
    var pkStatus: Int = 0

    @JvmField
    var fromRoomInfo: KtvRoomPkRoomInfo? = null

    @JvmField
    var toRoomInfo: KtvRoomPkRoomInfo? = null

    @JvmField
    var fromStarLight: Int = 0

    @JvmField
    var toStarLight: Int = 0

    @JvmField
    var fromTopUserList: List<UserInfo>? = null

    @JvmField
    var toTopUserList: List<UserInfo>? = null

    @JvmField
    var startTime: Long = 0L

    @JvmField
    var stopTime: Long = 0L

    // Deadline of the PK itself on the elapsedRealtime clock.
    @JvmField
    var expiredElapsedTime: Long = 0L

    @JvmField
    var winRoomId: Long = 0L

    @JvmField
    var mvpUserInfo: UserInfo? = null

    @JvmField
    var rewardConfigString: String? = null

    @JvmField
    var rewardConfigList: List<KtvRoomPkRewardConfig>? = null

    @JvmField
    var rewardCount: Int = 0

    // 剩余领奖时间, seconds
    @JvmField
    var rewardCountdownTime: Long = 0L

    @JvmField
    var rewardTimeElapsedTime: Long = 0L

    fun isRoomPkRewardExpired() = rewardTimeElapsedTime - SystemClock.elapsedRealtime() <= 0L

    /**
     * The stop notification that this (finished) status stands for, so a room entered after the
     * PK ended shows the same result as one that saw the stop.
     */
    fun convertToRoomPkStopNotify(): KtvRoomPkStopNotify {
        val notify = KtvRoomPkStopNotify()
        notify.roomPkId = roomPkId
        notify.pkType = pkType
        notify.startTime = startTime
        notify.stopTime = stopTime
        notify.fromStarLight = fromStarLight
        notify.toStarLight = toStarLight
        notify.mvpUserInfo = mvpUserInfo
        notify.winRoomId = winRoomId
        notify.rewardCount = rewardCount
        notify.rewardCountdownTime = rewardCountdownTime
        notify.rewardTimeElapsedTime = rewardTimeElapsedTime
        return notify
    }

    fun parseProto(proto: KtvRoomPkStatusResponse): KtvRoomPkStatus {
        val now = SystemClock.elapsedRealtime()
        roomPkId = proto.pkId
        pkType = proto.pkType
        pkStatus = proto.pkStatus
        if (proto.hasFromRoomInfo()) {
            fromRoomInfo = KtvRoomPkRoomInfo().parseProto(proto.fromRoomInfo)
        }
        if (proto.hasToRoomInfo()) {
            toRoomInfo = KtvRoomPkRoomInfo().parseProto(proto.toRoomInfo)
        }
        fromStarLight = proto.fromStarlight
        toStarLight = proto.toStarlight
        fromTopUserList = toUserList(proto.fromTopUserList)
        toTopUserList = toUserList(proto.toTopUserList)
        startTime = proto.startTime
        stopTime = proto.stopTime
        // Times are in seconds; the countdowns run from the server's current time.
        expiredElapsedTime = now + (proto.stopTime - proto.currentTime) * 1000L
        winRoomId = proto.winRoomId
        rewardCount = proto.rewardCount
        rewardCountdownTime = proto.rewardTime - proto.currentTime
        rewardTimeElapsedTime = now + rewardCountdownTime * 1000L
        rewardConfigString = proto.rewardConfig
        try {
            rewardConfigList = Gson().fromJson<List<KtvRoomPkRewardConfig>>(rewardConfigString, RewardConfigListType().type)
        } catch (e: Exception) {
        }
        return this
    }

    private fun toUserList(users: List<SimpleUserInfo>?): List<UserInfo> {
        val list = ArrayList<UserInfo>()
        users?.forEach { user -> UserInfoCache.getInstance().getOrCreateUserInfo(user.uid, user.nick)?.let { list.add(it) } }
        return list
    }

    private class RewardConfigListType : TypeToken<List<KtvRoomPkRewardConfig>>()
}
