/*
 * Open room settings bean that Gson fills from JSON, the primary constructor fills from arguments
 * in init, and Parcelable writes and rebuilds in one fixed field order. The announcement is kept
 * raw and compressed only on read, so after a parcel round trip the raw field holds the compressed
 * text.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class BaseRoomBean(
        name: String? = null,
        announcement: String? = null,
        languageCode: String? = null,
        whoCanJoin: Int? = null,
        whoCanSing: Int? = null,
        whoCanSeat: Int? = null,
        singCutLimit: Int? = null,
        singCutTime: Int? = null
) : Parcelable {

    @JvmField
    @SerializedName("room_name")
    var name: String? = null

    @SerializedName("announcement")
    private var rawAnnouncement: String? = null

    // 连续三个以上的换行压缩为两个
    var announcement: String?
        get() = rawAnnouncement?.replace("\n{3,}".toRegex(), "\n\n")
        set(content) {
            // Stored unchanged; e.g. raw "a\n\n\n\nb" is read back as "a\n\nb".
            rawAnnouncement = content
        }

    @JvmField
    @SerializedName("language")
    var languageCode: String? = null

    /**
     * Filled from who_can_join, or from room_access_way when the JSON uses that key.
     */
    @JvmField
    @SerializedName(value = "who_can_join", alternate = ["room_access_way"])
    var whoCanJoin: Int? = null

    @JvmField
    @SerializedName("who_can_sing")
    var whoCanSing: Int? = null

    @JvmField
    @SerializedName("who_can_seat")
    var whoCanSeat: Int? = null

    /**
     * 抢唱限制：
     *
     * 0-所有人；
     * 1-普通用户
     */
    @JvmField
    @SerializedName("cutsing_limit")
    var cutsingLimit: Int? = null

    @JvmField
    @SerializedName("cutsing_time")
    var cutsingTime: Int? = null

    /**
     * Not a constructor parameter, so it stays 0 unless Gson or a parcel sets it.
     */
    @JvmField
    @SerializedName("room_mode")
    var roomMode = 0

    /**
     * singCutLimit and singCutTime land in the cutsing fields, and announcement goes to the raw
     * field.
     */
    init {
        this.name = name
        rawAnnouncement = announcement
        this.whoCanJoin = whoCanJoin
        this.whoCanSing = whoCanSing
        this.whoCanSeat = whoCanSeat
        cutsingLimit = singCutLimit
        cutsingTime = singCutTime
        this.languageCode = languageCode



    }

    /**
     * True when cutsingLimit is null or 0, and false for 1 or any other value.
     */
    val isCutsingLimitAll: Boolean
        get() = cutsingLimit == null || cutsingLimit != null && cutsingLimit!! == 0

    /**
     * True only for exactly 1, so it is never true together with isCutsingLimitAll.
     */
    val isCutsingLimitOrdinary: Boolean
        get() = cutsingLimit != null && cutsingLimit!! == 1

    val isWhoCanSingFollow: Boolean
        get() = whoCanSing != null && whoCanSing == 1

    /**
     * Keep this order identical to the Parcel constructor; writeSerializable lets a null Int
     * survive the trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(announcement)
        dest.writeString(languageCode)
        dest.writeSerializable(whoCanJoin)
        dest.writeSerializable(whoCanSing)
        dest.writeSerializable(whoCanSeat)
        dest.writeSerializable(cutsingLimit)
        dest.writeSerializable(cutsingTime)
        dest.writeInt(roomMode)
    }

    override fun describeContents(): Int = 0

    /**
     * Starts from the all-null primary constructor, then reads the fields in writeToParcel's
     * order.
     */
    constructor(src: Parcel) : this() {
        name = src.readString()
        rawAnnouncement = src.readString()
        languageCode = src.readString()
        whoCanJoin = src.readSerializable() as? Int
        whoCanSing = src.readSerializable() as? Int
        whoCanSeat = src.readSerializable() as? Int
        cutsingLimit = src.readSerializable() as? Int
        cutsingTime = src.readSerializable() as? Int
        roomMode = src.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRoomBean> = object : Parcelable.Creator<BaseRoomBean> {
            override fun createFromParcel(source: Parcel): BaseRoomBean = BaseRoomBean(source)
            override fun newArray(size: Int): Array<BaseRoomBean?> = arrayOfNulls(size)
        }
    }
}
