/*
 * Carries the three lists of choices for who may join, sing and take a seat in a room, filled from
 * JSON and passed between Android components as a Parcelable. writeToParcel writes the lists in a
 * fixed order, and the Parcel constructor reads them back in that same order through
 * RoomConfigOptionItem.CREATOR.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RoomConfigOption() :
    Parcelable {
    /** 当前房间谁可以入房间的选项 */
    @JvmField
    @SerializedName("who_can_join_options")
    var whoCanJoinOptions: List<RoomConfigOptionItem>? = null

    /** 当前房间谁可以唱歌的选项 */
    @JvmField
    @SerializedName("who_can_sing_options")
    var whoCanSingOptions: List<RoomConfigOptionItem>? = null

    /** 当前房间谁可以上麦的选项 */
    @JvmField
    @SerializedName("who_can_seat_options")
    var whoCanSeatOptions: List<RoomConfigOptionItem>? = null

    override fun toString(): String {
        return "RoomConfigOptions(whoCanJoinOptions=$whoCanJoinOptions, whoCanSingOptions=$whoCanSingOptions, whoCanSeatOptions=$whoCanSeatOptions)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // This order must match the reads in the Parcel constructor; a null list is written as a
        // -1 count and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.whoCanJoinOptions)
        dest.writeTypedList(this.whoCanSingOptions)
        dest.writeTypedList(this.whoCanSeatOptions)
    }

    constructor(source: Parcel) : this() {
        this.whoCanJoinOptions = source.createTypedArrayList(RoomConfigOptionItem.CREATOR)
        this.whoCanSingOptions = source.createTypedArrayList(RoomConfigOptionItem.CREATOR)
        this.whoCanSeatOptions = source.createTypedArrayList(RoomConfigOptionItem.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomConfigOption> = object : Parcelable.Creator<RoomConfigOption> {
            override fun createFromParcel(source: Parcel): RoomConfigOption = RoomConfigOption(source)
            override fun newArray(size: Int): Array<RoomConfigOption?> = arrayOfNulls(size)
        }
    }
}
