package com.lorrenia.ktvlib.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries only the room id, which defaults to 0 when none is given.
 */
class PartyFeedJumpRoomParam(@JvmField var roomId: Int = 0) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.roomId)
    }

    override fun describeContents() = 0

    /**
     * Reads back the single int from writeToParcel; keep both in step.
     */
    constructor(source: Parcel) : this(
            source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyFeedJumpRoomParam> = object : Parcelable.Creator<PartyFeedJumpRoomParam> {
            override fun createFromParcel(source: Parcel): PartyFeedJumpRoomParam = PartyFeedJumpRoomParam(source)
            override fun newArray(size: Int): Array<PartyFeedJumpRoomParam?> = arrayOfNulls(size)
        }
    }
}
