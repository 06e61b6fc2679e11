/*
 * Parcelable holder for one entry in a list of more-actions: a label, an icon int and an integer
 * type code drawn from the constants in the companion. writeToParcel and the Parcel constructor
 * must keep the same field order, or values land in the wrong fields.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable

class PlayDetailMoreModel(@JvmField var typeName: String, @JvmField var icon: Int, @JvmField var type: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeName)
        parcel.writeInt(icon)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in the order writeToParcel wrote them: string, icon, type. A null string
     * becomes empty, so typeName is never null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Named CREATOR so Android finds it when rebuilding instances from a Parcel; the type codes 0
     * to 19 live here too.
     */
    companion object CREATOR : Parcelable.Creator<PlayDetailMoreModel> {
        const val TYPE_FAVORE = 0
        const val TYPE_FAVORED = 1
        const val TYPE_REPORT = 2
        const val TYPE_UNLIKE = 3
        const val TYPE_PIN = 4
        const val TYPE_PINED = 5
        const val TYPE_CHANGE_PHOTO = 6
        const val TYPE_COMMENT = 7
        const val TYPE_BAN_COMMENT = 8
        const val TYPE_DELETE = 9
        const val TYPE_PUBLIC = 10
        const val TYPE_PRIVATE = 11
        const val TYPE_DOWNLOAD = 12
        const val TYPE_FOLLOW = 13
        const val TYPE_UNFOLLOW = 14
        const val TYPE_REPORST = 15
        const val TYPE_COPY_LINK = 16
        const val TYPE_FRIENDS = 17
        const val TYPE_MORE = 18
        const val TYPE_FAVORITES_TO_PLAYLIST = 19

        override fun createFromParcel(parcel: Parcel): PlayDetailMoreModel =
            PlayDetailMoreModel(parcel)

        override fun newArray(size: Int): Array<PlayDetailMoreModel?> =
            arrayOfNulls(size)
    }
}
