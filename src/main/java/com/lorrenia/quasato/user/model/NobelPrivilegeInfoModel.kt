/*
 * Holds a noble privilege's end time, ID, name and icon as nullable strings, filled by Gson and
 * passed through Parcels. writeToParcel and the Parcel constructor form a pair that must list the
 * fields in the same order.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NobelPrivilegeInfoModel() : Parcelable {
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
    @SerializedName("noble_icon")
    var nobleIcon: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endTime)
        parcel.writeString(nobleId)
        parcel.writeString(nobleName)
        parcel.writeString(nobleIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads endTime, nobleId, nobleName and nobleIcon in exactly the write order; a field added on
     * one side must be added at the same position on the other.
     */
    constructor(parcel: Parcel) : this() {
        endTime = parcel.readString()
        nobleId = parcel.readString()
        nobleName = parcel.readString()
        nobleIcon = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<NobelPrivilegeInfoModel> {
        override fun createFromParcel(parcel: Parcel): NobelPrivilegeInfoModel {
            return NobelPrivilegeInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<NobelPrivilegeInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
