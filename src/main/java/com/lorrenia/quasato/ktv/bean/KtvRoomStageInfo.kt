/*
 * Holds a room's stage state (room id, target starlight and open flag) and, unlike the marker-only
 * beans beside it, parcels all three fields. writeToParcel and the Parcel constructor must keep
 * the same order, a Long, then an Int, then a boolean. If the order differs, each read shifts and
 * returns the wrong value.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

class KtvRoomStageInfo() : Parcelable {

    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0

    @JvmField
    @SerializedName("target_starlight")
    var targetStarLight: Int = 10

    @JvmField
    @SerializedName("is_open")
    var isOpen: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(roomId)
        writeInt(targetStarLight)
        writeBooleanCompat(isOpen)
    }

    override fun describeContents() = 0

    constructor(src: Parcel) : this() {
        roomId = src.readLong()
        targetStarLight = src.readInt()
        // The boolean is written and read with the writeBooleanCompat and readBooleanCompat
        // helpers, so both sides must keep using this matching pair.
        isOpen = src.readBooleanCompat()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KtvRoomStageInfo> {
            override fun createFromParcel(src: Parcel): KtvRoomStageInfo = KtvRoomStageInfo(src)
            override fun newArray(size: Int): kotlin.Array<KtvRoomStageInfo?> = arrayOfNulls(size)
        }
    }
}
