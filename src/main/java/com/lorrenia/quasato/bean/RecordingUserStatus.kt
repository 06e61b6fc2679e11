/*
 * Holds one room's status as Gson maps it from JSON, including a RecordingUser list, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in one shared order. getRoomTypeObj turns the numeric roomType into a lowercase label
 * using the room type constants kept on the CREATOR companion.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RecordingUserStatus() : Parcelable {

    @JvmField
    @SerializedName("id")
    var id: Long? = 0L

    @JvmField
    @SerializedName("room_type")
    var roomType: Int? = 0

    @JvmField
    @SerializedName("online_num")
    var onlineNum: Int? = 0

    @JvmField
    @SerializedName("room_level")
    var roomLevel: Int? = 0

    @JvmField
    @SerializedName("deeplink")
    var deeplink: String? = null

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    @JvmField
    @SerializedName("room_cover_img")
    var roomCoverImg: String? = null

    @JvmField
    @SerializedName("user_list")
    var userList: List<RecordingUser>? = null

    @JvmField
    @SerializedName("user_id")
    var userId: String? = null

    @JvmField
    @SerializedName("user_name")
    var userName: String? = null

    @JvmField
    @SerializedName("profile_image")
    var userAvatar: String? = null

    @JvmField
    @SerializedName("room_level_img")
    var roomLevelImg: String? = null

    /**
     * The order here differs from declaration order, with roomLevel written near the end, so any
     * added field has to be placed at the same position in both this method and the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(roomType)
        parcel.writeValue(onlineNum)
        parcel.writeString(deeplink)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(roomCoverImg)
        // writeTypedList records a null userList as a null marker, which createTypedArrayList
        // reads back as null.
        parcel.writeTypedList(userList)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(userAvatar)
        parcel.writeValue(roomLevel)
        parcel.writeString(roomLevelImg)
    }

    override fun describeContents() = 0

    constructor(parcel: Parcel) : this() {
        // readValue returns whatever boxed type was written, and the safe cast yields null if the
        // slot held null or another type.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        roomType = parcel.readValue(Int::class.java.classLoader) as? Int
        onlineNum = parcel.readValue(Int::class.java.classLoader) as? Int
        deeplink = parcel.readString()
        title = parcel.readString()
        desc = parcel.readString()
        roomCoverImg = parcel.readString()
        userList = parcel.createTypedArrayList(RecordingUser)
        userId = parcel.readString()
        userName = parcel.readString()
        userAvatar = parcel.readString()
        roomLevel = parcel.readValue(Int::class.java.classLoader) as? Int
        roomLevelImg = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<RecordingUserStatus> {
        const val ROOM_TYPE_KTV = 0
        const val ROOM_TYPE_LIVE = 1
        const val ROOM_TYPE_VOCAL = 2
        override fun createFromParcel(parcel: Parcel): RecordingUserStatus {
            return RecordingUserStatus(parcel)
        }

        override fun newArray(size: Int): Array<RecordingUserStatus?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps roomType to a label: for example, 1 gives "live" and 2 gives "vocal"; a null or
     * unlisted roomType gives an empty string.
     */
    fun getRoomTypeObj(): String {
        return when (roomType) {
            ROOM_TYPE_LIVE -> "live"
            ROOM_TYPE_KTV -> "ktv"
            ROOM_TYPE_VOCAL -> "vocal"
            else -> ""
        }
    }
}
