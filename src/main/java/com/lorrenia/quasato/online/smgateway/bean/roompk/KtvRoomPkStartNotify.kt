package com.lorrenia.quasato.online.smgateway.bean.roompk

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Gateway notice "ktv_room_pk_notify_start": the PK between [fromRoomInfo] and [toRoomInfo] began.
 * Times are server seconds; call [init] on receipt to set [expiredElapsedTime], the end of the match
 * on the elapsedRealtime clock. Passed to the start dialog as a Parcelable.
 */
class KtvRoomPkStartNotify() : Parcelable {

    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    @JvmField
    @SerializedName("pk_type")
    var pkType: Int = 0

    @JvmField
    @SerializedName("from_room_info")
    var fromRoomInfo: KtvRoomPkRoomInfo? = null

    @JvmField
    @SerializedName("to_room_info")
    var toRoomInfo: KtvRoomPkRoomInfo? = null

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
    @SerializedName("reward_config")
    var rewardConfigString: String? = null

    @JvmField
    var expiredElapsedTime: Long = 0L

    constructor(parcel: Parcel) : this() {
        roomPkId = parcel.readString()
        pkType = parcel.readInt()
        // The room infos are not Parcelable; they travel as their JSON.
        fromRoomInfo = parcel.readString()?.let { Gson().fromJson(it, KtvRoomPkRoomInfo::class.java) }
        toRoomInfo = parcel.readString()?.let { Gson().fromJson(it, KtvRoomPkRoomInfo::class.java) }
        startTime = parcel.readLong()
        stopTime = parcel.readLong()
        pkDuration = parcel.readLong()
        rewardConfigString = parcel.readString()
        expiredElapsedTime = parcel.readLong()
    }

    fun init() {
        // The match lasts from startTime to stopTime (pkDuration when stopTime is not sent).
        val duration = if (stopTime > startTime) stopTime - startTime else pkDuration
        if (pkDuration <= 0L) {
            pkDuration = duration
        }
        expiredElapsedTime = SystemClock.elapsedRealtime() + duration * 1000L
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomPkId)
        dest.writeInt(pkType)
        dest.writeString(fromRoomInfo?.let { Gson().toJson(it) })
        dest.writeString(toRoomInfo?.let { Gson().toJson(it) })
        dest.writeLong(startTime)
        dest.writeLong(stopTime)
        dest.writeLong(pkDuration)
        dest.writeString(rewardConfigString)
        dest.writeLong(expiredElapsedTime)
    }

    override fun describeContents() = 0

    override fun toString(): String =
        "KtvRoomPkStartNotify(roomPkId=$roomPkId, pkType=$pkType, startTime=$startTime, stopTime=$stopTime, pkDuration=$pkDuration)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KtvRoomPkStartNotify> = object : Parcelable.Creator<KtvRoomPkStartNotify> {
            override fun createFromParcel(source: Parcel) = KtvRoomPkStartNotify(source)
            override fun newArray(size: Int) = arrayOfNulls<KtvRoomPkStartNotify>(size)
        }
    }
}
