/*
 * Holds a user's noble status: open and visibility flags, page and icon URLs, end time, ID, name
 * and two announcement flags, filled by Gson and passed through Parcels. writeToParcel fixes the
 * Parcel layout and the Parcel constructor mirrors it, so both must change together.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

class NobleUserModel() : Parcelable {
    /**
     * When Gson builds the object through the no-arg constructor and the JSON omits a key, the
     * defaults stay: true for the two open flags and false for the announcement flags.
     */
    @JvmField
    @SerializedName("is_open_noble")
    var isOpenNoble: Boolean = true

    @JvmField
    @SerializedName("is_open_noble_visiable")
    var isOpenNobleVisiable: Boolean = true

    @JvmField
    @SerializedName("noble_url")
    var nobleUrl: String? = null

    /**
     * Mapped from the noble_icon key despite the property name, while iconUrl comes from icon_url.
     */
    @JvmField
    @SerializedName("noble_icon")
    var nobleImage: String? = null

    @JvmField
    @SerializedName("end_time")
    var endTime: String? = null

    @JvmField
    @SerializedName("noble_id")
    var nobleId: String? = null

    @JvmField
    @SerializedName("noble_name")
    var nobleName: String? = null

    @JvmField
    @SerializedName("icon_url")
    var iconUrl: String? = null

    @JvmField
    @SerializedName("noble_emperor_announce_open")
    var nobleAnnounceOpen: Boolean = false

    @JvmField
    @SerializedName("emperor_announce_open_entrance")
    var nobleAnnounceEnterStatus: Boolean = false

    /**
     * The write order differs from the declaration order: nobleUrl and nobleImage come before the
     * two flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nobleUrl)
        parcel.writeString(nobleImage)
        // Each boolean goes in as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isOpenNoble) 1 else 0)
        parcel.writeByte(if (isOpenNobleVisiable) 1 else 0)
        parcel.writeString(endTime)
        parcel.writeString(nobleId)
        parcel.writeString(nobleName)
        parcel.writeString(iconUrl)
        // These use the writeBooleanCompat extension, so they must be read with the matching
        // readBooleanCompat.
        parcel.writeBooleanCompat(nobleAnnounceOpen)
        parcel.writeBooleanCompat(nobleAnnounceEnterStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        nobleUrl = parcel.readString()
        nobleImage = parcel.readString()
        isOpenNoble = parcel.readByte() != 0.toByte()
        isOpenNobleVisiable = parcel.readByte() != 0.toByte()
        endTime = parcel.readString()
        nobleId = parcel.readString()
        nobleName = parcel.readString()
        iconUrl = parcel.readString()
        nobleAnnounceOpen = parcel.readBooleanCompat()
        nobleAnnounceEnterStatus = parcel.readBooleanCompat()
    }

    companion object CREATOR : Parcelable.Creator<NobleUserModel> {
        override fun createFromParcel(parcel: Parcel): NobleUserModel {
            return NobleUserModel(parcel)
        }

        override fun newArray(size: Int): Array<NobleUserModel?> {
            return arrayOfNulls(size)
        }
    }
}
