/*
 * Parcelable record of a tweet post job. jobId goes into the Parcel as an int and draftId as a
 * long. The Parcel constructor reads them back in that order, and the companion object serves as
 * the CREATOR.
 */
package com.lorrenia.quasato.general.event

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Because draftId is private, outside code cannot read it, even though it still counts in equals
 * and hashCode.
 */
data class PostTweetEvent(val jobId: Int, private val draftId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80635)
        parcel.writeInt(jobId)
        parcel.writeLong(draftId)
        AppMethodBeat.o(80635)
    }

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong()) {
        AppMethodBeat.i(80643)
        AppMethodBeat.o(80643)
    }

    companion object CREATOR : Parcelable.Creator<PostTweetEvent> {
        override fun createFromParcel(parcel: Parcel): PostTweetEvent {
            return PostTweetEvent(parcel)
        }

        override fun newArray(size: Int): Array<PostTweetEvent?> {
            return arrayOfNulls(size)
        }
    }
}
