/*
 * Holds a room-wide notice made of a message prefix and tail, an image and an action URL, filled
 * by Gson from JSON or rebuilt from a Parcel. The no-arg constructor gives Gson and the Parcel
 * constructor an empty instance whose nullable fields are then assigned. Both parcel paths use the
 * order prefix, tail, img, action_url.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RoomAllNotifyBean() : Parcelable {

    @JvmField
    @SerializedName("msg_prefix")
    var msg_prefix: String? = null

    @JvmField
    @SerializedName("msg_tail")
    var msg_tail: String? = null

    @JvmField
    @SerializedName("img")
    var img: String? = null

    @JvmField
    @SerializedName("action_url")
    var action_url: String? = null

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(104253)
        msg_prefix = parcel.readString()
        msg_tail = parcel.readString()
        img = parcel.readString()
        action_url = parcel.readString()
        AppMethodBeat.o(104253)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(104250)
        parcel.writeString(msg_prefix)
        parcel.writeString(msg_tail)
        parcel.writeString(img)
        parcel.writeString(action_url)
        AppMethodBeat.o(104250)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomAllNotifyBean> {
        init {
            AppMethodBeat.i(104254)
            AppMethodBeat.o(104254)
        }

        override fun createFromParcel(parcel: Parcel): RoomAllNotifyBean {
            return RoomAllNotifyBean(parcel)
        }

        override fun newArray(size: Int): Array<RoomAllNotifyBean?> {
            return arrayOfNulls(size)
        }
    }
}
