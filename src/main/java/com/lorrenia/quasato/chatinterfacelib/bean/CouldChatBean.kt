/*
 * Wraps one flag saying whether chatting is allowed. It is sent through a Parcel as a single byte,
 * written as 1 for true and 0 for false, and any nonzero byte reads back as true.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable

data class CouldChatBean(val couldChat: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (couldChat) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouldChatBean> {
        override fun createFromParcel(parcel: Parcel): CouldChatBean {
            return CouldChatBean(parcel)
        }

        override fun newArray(size: Int): Array<CouldChatBean?> {
            return arrayOfNulls(size)
        }
    }
}
