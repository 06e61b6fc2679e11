/*
 * Room task message naming a user, a reward icon and a count, built on MessageBaseBean. It is
 * filled by Gson or from a Parcel and can be copied through clone. Only the four fields declared
 * in this class go through writeToParcel and the Parcel constructor.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RoomTaskCommMessageBean() : MessageBaseBean(), Parcelable, Cloneable {

    /**
     * Starts as an empty string but stays nullable, because JSON or a Parcel can set it to null.
     */
    @JvmField
    @SerializedName("reward_icon")
    var rewardIcon: String? = ""

    @JvmField
    @SerializedName("user_name")
    var userName: String = ""

    @JvmField
    @SerializedName("user_id")
    var userId: Long = 0

    @JvmField
    @SerializedName("count")
    var count: Int = 0

    /**
     * Fields are read in writeToParcel's order: userId, rewardIcon, count, userName. Keep both lists in step
     * when adding a field.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(104266)
        userId = parcel.readLong()
        rewardIcon = parcel.readString()
        count = parcel.readInt()
        // readString can return null, so mapping null to an empty string keeps userName non-null.
        userName = parcel.readString() ?: ""
        AppMethodBeat.o(104266)
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        AppMethodBeat.i(104263)
        // Returns whatever super.clone() produces, and callers cast the Any result back to this
        // type.
        val copy = super.clone()
        AppMethodBeat.o(104263)
        return copy
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(104261)
        parcel.writeLong(userId)
        parcel.writeString(rewardIcon)
        parcel.writeInt(count)
        parcel.writeString(userName)
        AppMethodBeat.o(104261)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomTaskCommMessageBean> {
        init {
            AppMethodBeat.i(104269)
            AppMethodBeat.o(104269)
        }

        override fun createFromParcel(parcel: Parcel): RoomTaskCommMessageBean {
            return RoomTaskCommMessageBean(parcel)
        }

        override fun newArray(size: Int): Array<RoomTaskCommMessageBean?> {
            return arrayOfNulls(size)
        }
    }
}
