/*
 * Parcelable, Gson-mapped carrier for one stream type string. writeToParcel writes the single
 * string, the Parcel constructor reads it back, and the CREATOR field rebuilds instances through
 * that constructor.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class StreamTypeChangedBean(
    @SerializedName("stream_type")
    var streamType: String?
) : Parcelable {

    /**
     * Reads the one string that writeToParcel wrote; a null that was written comes back as null.
     */
    constructor(src: Parcel) : this(
        src.readString()) {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * AppMethodBeat.i and AppMethodBeat.o bracket the write with the same id for Matrix method
     * tracing.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        AppMethodBeat.i(103831)
        dst.run {
            writeString(streamType)
        }
        AppMethodBeat.o(103831)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to unparcel
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StreamTypeChangedBean> = object : Parcelable.Creator<StreamTypeChangedBean> {
            override fun createFromParcel(parcel: Parcel): StreamTypeChangedBean {
                return StreamTypeChangedBean(parcel)
            }

            override fun newArray(size: Int): Array<StreamTypeChangedBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
