/*
 * Carries the rooms that can be invited to PK, a total count and a callback string, all filled by
 * Gson from the SerializedName keys. roomList is nullable and stays null when room_list is absent,
 * and total defaults to zero even when rooms are present.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KtvRoomPkInvitingBean : Parcelable {

    @JvmField
    @SerializedName("call_back")
    var callback: String? = null

    @JvmField
    @SerializedName("total_cnt")
    var total: Int = 0

    @JvmField
    @SerializedName("room_list")
    var roomList: List<KtvRoomPkInvitingRoomBean>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KtvRoomPkInvitingBean?> {
            override fun createFromParcel(parcel: Parcel): KtvRoomPkInvitingBean? {
                // A zero marker gives null. Otherwise the result is an empty bean with a null
                // roomList and a total of zero.
                return if (parcel.readInt() == 0) null else KtvRoomPkInvitingBean()
            }

            override fun newArray(size: Int): Array<KtvRoomPkInvitingBean?> {
                return arrayOfNulls(size)
            }

        }
    }

}
