package com.lorrenia.ktvlib.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries the room id, which defaults to 0 when none is given, and how the room was entered
 * (jumpType: 0 by a route, 1 from a feed or list, 2 back from the floating window).
 */
class PartyFeedJumpRoomParam(@JvmField var roomId: Int = 0) : Parcelable {
    @JvmField
    var jumpType: Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.roomId)
        dest.writeInt(this.jumpType)
    }

    override fun describeContents() = 0

    /**
     * Reads back the two ints from writeToParcel; keep both in step.
     */
    constructor(source: Parcel) : this(
            source.readInt()
    ) {
        jumpType = source.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyFeedJumpRoomParam> = object : Parcelable.Creator<PartyFeedJumpRoomParam> {
            override fun createFromParcel(source: Parcel): PartyFeedJumpRoomParam = PartyFeedJumpRoomParam(source)
            override fun newArray(size: Int): Array<PartyFeedJumpRoomParam?> = arrayOfNulls(size)
        }
    }
}
