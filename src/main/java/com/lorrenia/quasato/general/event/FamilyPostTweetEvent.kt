/*
 * Parcelable record of a family tweet post job. writeToParcel writes jobId as an int and then
 * draftId as a long. The Parcel constructor reads them back in that same order, so both sides must
 * change together.
 */
package com.lorrenia.quasato.general.event

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * draftId is private, but being a constructor property it still takes part in equals, hashCode,
 * toString and copy.
 */
data class FamilyPostTweetEvent(val jobId: Int, private val draftId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80629)
        parcel.writeInt(jobId)
        parcel.writeLong(draftId)
        AppMethodBeat.o(80629)
    }

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong()) {
        AppMethodBeat.i(80633)
        AppMethodBeat.o(80633)
    }

    companion object CREATOR : Parcelable.Creator<FamilyPostTweetEvent> {
        override fun createFromParcel(parcel: Parcel): FamilyPostTweetEvent {
            return FamilyPostTweetEvent(parcel)
        }

        override fun newArray(size: Int): Array<FamilyPostTweetEvent?> {
            return arrayOfNulls(size)
        }
    }
}
