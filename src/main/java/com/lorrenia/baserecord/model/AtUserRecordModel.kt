/*
 * Carries one user entry (an index, an id, a stage name and two optional strings) that can be
 * passed between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * list the five fields in the same order and with the same types, so any new field has to go into
 * both at the same position.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class AtUserRecordModel(
    var index: Long,
    var id: String?,
    var stageName: String?,
    var lightContent: String? = null,
    var url: String? = null
) : Parcelable {
    /**
     * Reads the fields back in the order they were written; a nullable string written as null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        AppMethodBeat.i(133655)
        AppMethodBeat.o(133655)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133647)
        parcel.writeLong(index)
        parcel.writeString(id)
        parcel.writeString(stageName)
        parcel.writeString(lightContent)
        parcel.writeString(url)
        AppMethodBeat.o(133647)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtUserRecordModel> {
        override fun createFromParcel(parcel: Parcel): AtUserRecordModel {
            return AtUserRecordModel(parcel)
        }

        override fun newArray(size: Int): Array<AtUserRecordModel?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(133656)
            AppMethodBeat.o(133656)
        }
    }
}
