/*
 * Holds a room's PK settings, which Gson parses from the data object shown in the doc comment
 * below. Every constructor parameter has a default, so a no-arg constructor exists for Gson and
 * for the Parcel reader. Parcelling carries only a presence marker: writeToParcel writes 1, and
 * Creator turns any nonzero marker into a new default instance and 0 into null.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
{
"data": {
"accept_pk": true,
"accept_stranger_pk": true,
"accept_friend_pk":true,
"explain_url":"pk.html",
"invite_pk_duration": 5,
"invite_pk_duration_options": [5,10,15],
"room_id": 10010,
"today_not_accept_pk": true，
"random_background": "",
"random_button_text": "",
"random_desc": "",
"random_title": ""
},
"msg": "success",
"status": 0
}
 */
class KtvRoomPkConfig(
    @SerializedName("room_id")
    var roomId: Long? = null,
    @SerializedName("invite_pk_duration")
    var inviterPkDuration: Int? = null,
    @SerializedName("today_not_accept_pk")
    var todayNotAcceptPk: Boolean? = null,
    @SerializedName("accept_pk")
    var acceptPk: Boolean? = null,
    @SerializedName("accept_friend_pk")
    var acceptFriendPk: Boolean? = null,
    @SerializedName("accept_stranger_pk")
    var acceptStrangerPk: Boolean? = null
) : Parcelable {
    /**
     * These properties are declared in the class body rather than the constructor, so only Gson or
     * a direct assignment sets them.
     */
    @SerializedName("explain_url")
    var explainUrl: String? = null
    @SerializedName("invite_pk_duration_options")
    var inviterPkDurationOptions: IntArray? = null
    @SerializedName("random_background")
    var randomBackground: String? = null
    @SerializedName("random_button_text")
    var randomButtonText: String? = null
    @SerializedName("random_desc")
    var randomDesc: String? = null
    @SerializedName("random_title")
    var randomTitle: String? = null

    /**
     * Writes only the marker that Creator.createFromParcel checks; no field values go into the
     * Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KtvRoomPkConfig> {
        override fun createFromParcel(parcel: Parcel): KtvRoomPkConfig? {
            return if (parcel.readInt() != 0) KtvRoomPkConfig() else null
        }

        override fun newArray(size: Int): Array<KtvRoomPkConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KtvRoomPkConfig> = KtvRoomPkConfig.Creator()
    }
}
