/*
 * Holds one control-center config entry that Gson fills from JSON, where the keys image and url
 * land in icon and deepLink, and makes it Parcelable so it can be passed in a Bundle or Intent.
 * writeToParcel and CREATOR.createFromParcel must agree on one field order: four strings (name,
 * icon, deepLink, type), then one long.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class PartyControlCenterConfigItemBean(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("image")
    val icon: String? = null,

    @SerializedName("url")
    val deepLink: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("last_time")
    val lastUpdateTime: Long = 0L,

): Parcelable {
    /**
     * Writes the fields in constructor order. Any reordering or new field must be mirrored in
     * createFromParcel, or values are read into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(103759)
        parcel.writeString(this.name)
        parcel.writeString(this.icon)
        parcel.writeString(this.deepLink)
        parcel.writeString(this.type)
        parcel.writeLong(this.lastUpdateTime)
        AppMethodBeat.o(103759)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PartyControlCenterConfigItemBean> {
            // Reads the values back by position, so the argument order here has to match
            // writeToParcel. A null string written there is read back as null.
            override fun createFromParcel(source: Parcel): PartyControlCenterConfigItemBean {
                AppMethodBeat.i(103731)
                val bean = PartyControlCenterConfigItemBean(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readLong(),
                )
                AppMethodBeat.o(103731)
                return bean
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<PartyControlCenterConfigItemBean?> {
                AppMethodBeat.i(103722)
                val newBeans = arrayOfNulls<PartyControlCenterConfigItemBean>(size)
                AppMethodBeat.o(103722)
                return newBeans
            }
        }
    }
}
