/*
 * Describes one selectable room option with an id, a display name, a seating hint and a minimum
 * level, read from JSON where the id and name also accept the short keys "id" and "name". It
 * travels as a Parcelable, and RoomConfigOption uses its CREATOR to rebuild whole lists of these
 * items.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RoomConfigOptionItem() :
    Parcelable {
    @JvmField
    @SerializedName(value = "option_id", alternate = ["id"])
    var optionId: Int = 0

    /** 显示文案 */
    @JvmField
    @SerializedName(value = "option_name", alternate = ["name"])
    var optionName: String? = null

    /** 上麦权限时的提示 */
    @JvmField
    @SerializedName("seated_tips")
    var optionTip: String? = null

    /** 满足条件的最小等级历史要求 */
    @JvmField
    @SerializedName("high_level_num")
    var optionMinLevel: Int = 0

    override fun toString(): String {
        return "RoomConfigOptionItem(optionId=$optionId, optionName=$optionName, optionTip=$optionTip, optionMinLevel=$optionMinLevel)"
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Written as int, string, string, int; the Parcel constructor must read in this exact
        // order or every later value shifts.
        dest.writeInt(this.optionId)
        dest.writeString(this.optionName)
        dest.writeString(this.optionTip)
        dest.writeInt(this.optionMinLevel)
    }

    constructor(source: Parcel) : this() {
        this.optionId = source.readInt()
        this.optionName = source.readString()
        this.optionTip = source.readString()
        this.optionMinLevel = source.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomConfigOptionItem> = object : Parcelable.Creator<RoomConfigOptionItem> {
            override fun createFromParcel(source: Parcel): RoomConfigOptionItem = RoomConfigOptionItem(source)
            override fun newArray(size: Int): Array<RoomConfigOptionItem?> = arrayOfNulls(size)
        }
    }
}
