/*
 * Holds one ranked region chart of recordings, adding Gson-mapped fields on top of the inherited
 * title, rankId, actionUrl and list, and making the whole entity parcelable. The parcel
 * constructor and writeToParcel must read and write the same eight values in the same order,
 * because a Parcel carries no field names.
 */
package com.lorrenia.quasato.discover.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.Recordings

class RegionRankEntity() : ChartEntity<Recordings>() {
    @SerializedName("action")
    var action: String? = null
    @SerializedName("subtitle")
    var subtitle: String? = null
    @SerializedName("icon_url")
    var iconUrl: String? = null
    @SerializedName("extra")
    var extra: String? = null

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(51020)
        title = parcel.readString()
        action = parcel.readString()
        rankId = parcel.readString()
        subtitle = parcel.readString()
        iconUrl = parcel.readString()
        actionUrl = parcel.readString()
        // The list is rebuilt with Recordings.CREATOR to match writeTypedList. A list written as
        // null comes back as null.
        list = parcel.createTypedArrayList(Recordings.CREATOR)
        extra = parcel.readString()
        AppMethodBeat.o(51020)
    }

    /**
     * The write order mirrors the parcel constructor, so any new field has to be added at the same
     * position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(51017)
        dest.writeString(title)
        dest.writeString(action)
        dest.writeString(rankId)
        dest.writeString(subtitle)
        dest.writeString(iconUrl)
        dest.writeString(actionUrl)
        dest.writeTypedList(list)
        dest.writeString(extra)
        AppMethodBeat.o(51017)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionRankEntity> {
        override fun createFromParcel(parcel: Parcel): RegionRankEntity {
            return RegionRankEntity(parcel)
        }

        override fun newArray(size: Int): Array<RegionRankEntity?> {
            return arrayOfNulls(size)
        }
    }
}
