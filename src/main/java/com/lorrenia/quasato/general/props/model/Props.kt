/*
 * Holds one prop as parsed by Gson from JSON keys such as props_id and file_url. It travels
 * between components as a Parcelable. writeToParcel writes a long, three strings, a long and a
 * string, and the Parcel constructor reads them back in that same order. CREATOR builds instances
 * through that constructor.
 */
package com.lorrenia.quasato.general.props.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Props(@SerializedName("props_id")
                 @JvmField var propsId: Long = 0,
                 @SerializedName("name")
                 @JvmField var name: String? = null,
                 @SerializedName("cover_url")
                 @JvmField var iconUrl: String? = null,
                 @SerializedName("file_url")
                 var pkgUrl: String? = null,
                 @SerializedName("use_num")
                 @JvmField var useNum: Long = 0,
                 @SerializedName("version")
                 @JvmField var version: String? = null) : Parcelable {

    /**
     * Reads must match the write order exactly. A swapped line would put a value into the wrong
     * field or misalign every read that follows.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(propsId)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(pkgUrl)
        parcel.writeLong(useNum)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator by the name CREATOR, so this companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<Props> {
        override fun createFromParcel(parcel: Parcel): Props {
            return Props(parcel)
        }

        /**
         * The returned array has only null slots, which the caller fills.
         */
        override fun newArray(size: Int): Array<Props?> {
            return arrayOfNulls(size)
        }
    }


}
