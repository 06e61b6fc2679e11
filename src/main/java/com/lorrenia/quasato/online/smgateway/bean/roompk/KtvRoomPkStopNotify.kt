/*
 * Carries the notice sent when a KTV room PK ends. Gson fills it through the SerializedName keys,
 * and it is passed around as a Parcelable. After the JSON fields are set, init must be called to
 * turn the reward start time into a countdown and a deadline on the SystemClock.elapsedRealtime
 * clock, which isRoomPkRewardExpired then checks. writeToParcel and CREATOR share one field order
 * behind a marker int, and they carry both derived reward fields, so a parceled copy keeps its
 * deadline.
 */
package com.lorrenia.quasato.online.smgateway.bean.roompk

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class KtvRoomPkStopNotify : Parcelable {

    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("pk_type")
    var pkType: Int = 0

    @JvmField
    @SerializedName("start_time")
    var startTime: Long = 0L

    @JvmField
    @SerializedName("stop_time")
    var stopTime: Long = 0L

    @JvmField
    @SerializedName("pk_duration")
    var pkDuration: Long = 0L

    @JvmField
    @SerializedName("from_starlight")
    var fromStarLight: Int = 0

    @JvmField
    @SerializedName("to_starlight")
    var toStarLight: Int = 0

    @JvmField
    @SerializedName("reason")
    var reason: String? = null

    @JvmField
    @SerializedName("mvp_user_info")
    var mvpUserInfo: UserInfo? = null

    /**
     * @see DRAW_ROOM_ID
     */
    @JvmField
    @SerializedName("win_room_id")
    var winRoomId: Long = 0L

    // PK奖励开始时间
    @JvmField
    @SerializedName("reward_time")
    var rewardTime: Long = 0L

    // 多少个
    @JvmField
    @SerializedName("reward_count")
    var rewardCount: Int = 0

    // 剩余时间
    @JvmField
    var rewardCountdownTime: Long = 0L
    /**
     * Deadline in milliseconds on the elapsedRealtime clock, set only by init; it stays 0 until
     * init runs.
     */
    @JvmField
    var rewardTimeElapsedTime: Long = 0L

    /**
     * A winRoomId of 0, which is also the default when the key is absent, counts as a draw.
     */
    fun isDraw() = winRoomId == DRAW_ROOM_ID

    fun init() {
        // Countdown is stopTime subtracted from rewardTime; for example rewardTime 1000 and
        // stopTime 970 give 30.
        rewardCountdownTime = rewardTime - stopTime
        // The countdown is scaled by 1000 into milliseconds: a countdown of 30 with
        // elapsedRealtime 5000 gives a deadline of 35000. A negative countdown puts the deadline
        // in the past.
        rewardTimeElapsedTime = SystemClock.elapsedRealtime() + rewardCountdownTime * 1000L
    }

    /**
     * True once the deadline is reached; before init the deadline is 0, so this already reports
     * true.
     */
    fun isRoomPkRewardExpired() = rewardTimeElapsedTime - SystemClock.elapsedRealtime() <= 0L
    fun hasPkReward() = rewardCount > 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker read first by createFromParcel; any non-zero value there means an instance
        // follows.
        dest.writeInt(1)
        dest.writeString(roomPkId)
        dest.writeInt(pkType)
        dest.writeLong(startTime)
        dest.writeLong(stopTime)
        dest.writeLong(pkDuration)
        dest.writeInt(fromStarLight)
        dest.writeInt(toStarLight)
        dest.writeString(reason)
        dest.writeParcelable(mvpUserInfo, flags)
        dest.writeLong(winRoomId)
        dest.writeLong(rewardTime)
        dest.writeInt(rewardCount)
        dest.writeLong(rewardCountdownTime)
        dest.writeLong(rewardTimeElapsedTime)
    }

    override fun describeContents() = 0

    companion object {
        const val DRAW_ROOM_ID = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<KtvRoomPkStopNotify> = object : Parcelable.Creator<KtvRoomPkStopNotify> {

            override fun createFromParcel(source: Parcel): KtvRoomPkStopNotify? {
                // Reads must follow writeToParcel's order exactly, or later values land in the
                // wrong fields.
                return if (source.readInt() != 0) KtvRoomPkStopNotify().apply {
                    roomPkId = source.readString()
                    pkType = source.readInt()
                    startTime = source.readLong()
                    stopTime = source.readLong()
                    pkDuration = source.readLong()
                    fromStarLight = source.readInt()
                    toStarLight = source.readInt()
                    reason = source.readString()
                    // UserInfo's class loader is passed so the nested Parcelable can be rebuilt.
                    mvpUserInfo = source.readParcelable(UserInfo::class.java.classLoader)
                    winRoomId = source.readLong()
                    rewardTime = source.readLong()
                    rewardCount = source.readInt()
                    rewardCountdownTime = source.readLong()
                    rewardTimeElapsedTime = source.readLong()
                } else null
            }

            override fun newArray(size: Int) = arrayOfNulls<KtvRoomPkStopNotify>(size)

        }
    }
}
