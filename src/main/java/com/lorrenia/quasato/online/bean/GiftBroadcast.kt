/*
 * Describes a gift event for broadcast: the gift, its gold and starlight values, the count, the
 * sender and receiver with their names, and the source room's id, type, name, index and owner, all
 * read from JSON. It is Parcelable, so it can be handed between Android components. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GiftBroadcast() : Parcelable {

    @JvmField
    @SerializedName("gift_id")
    var giftId: Int = 0

    @JvmField
    @SerializedName("gold")
    var gold: Int = 0

    @JvmField
    @SerializedName("starlight")
    var starlight: Int = 0

    @JvmField
    @SerializedName("count")
    var count: Int = 0

    @JvmField
    @SerializedName("from_uid")
    var fromUid: Long = 0//送礼物的userId

    @JvmField
    @SerializedName("to_uid")
    var toUid: Long = 0//接受礼物的userId

    @JvmField
    @SerializedName("from_room_id")
    var fromRoomId: Long = 0//用户所在房间

    @JvmField
    @SerializedName("room_type")
    var roomType: String? = null  //房间Type

    @JvmField
    @SerializedName("gift_icon")
    var giftIcon: String? = null

    @JvmField
    @SerializedName("from_uid_name")
    var fromUserName: String? = null

    @JvmField
    @SerializedName("to_uid_name")
    var toUserName: String? = null

    @JvmField
    @SerializedName("room_name")
    var roomName: String? = null

    @JvmField
    @SerializedName("ktv_room_index")
    var fromRoomIndex: Long = 0 //房间index（“帝都 5”，那么index就是 5了）

    @JvmField
    @SerializedName("room_owner")
    var roomOwner: Long = 0//房主

    /**
     * The order is four ints, three longs, five nullable strings, then two longs. The Parcel
     * constructor reads in exactly this sequence, so reordering or retyping one field on either
     * side shifts every value read after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(giftId)
        parcel.writeInt(gold)
        parcel.writeInt(starlight)
        parcel.writeInt(count)
        parcel.writeLong(fromUid)
        parcel.writeLong(toUid)
        parcel.writeLong(fromRoomId)
        parcel.writeString(roomType)
        parcel.writeString(giftIcon)
        parcel.writeString(fromUserName)
        parcel.writeString(toUserName)
        parcel.writeString(roomName)
        parcel.writeLong(fromRoomIndex)
        parcel.writeLong(roomOwner)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Runs the no-argument constructor first, then overwrites each field in writeToParcel's order.
     * The strings may come back null.
     */
    constructor(parcel: Parcel) : this() {
        giftId = parcel.readInt()
        gold = parcel.readInt()
        starlight = parcel.readInt()
        count = parcel.readInt()
        fromUid = parcel.readLong()
        toUid = parcel.readLong()
        fromRoomId = parcel.readLong()
        roomType = parcel.readString()
        giftIcon = parcel.readString()
        fromUserName = parcel.readString()
        toUserName = parcel.readString()
        roomName = parcel.readString()
        fromRoomIndex = parcel.readLong()
        roomOwner = parcel.readLong()
    }

    companion object CREATOR : Parcelable.Creator<GiftBroadcast> {
        /**
         * Always builds a full instance from the Parcel's contents and never returns null.
         */
        override fun createFromParcel(parcel: Parcel): GiftBroadcast {
            return GiftBroadcast(parcel)
        }

        override fun newArray(size: Int): Array<GiftBroadcast?> {
            return arrayOfNulls(size)
        }
    }
}
