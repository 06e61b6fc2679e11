/*
 * Extends the balance bean with a change record made of a free or paid type, an amount, a time
 * increment and a message id. Parceling writes the parent's three ints first and then its own four
 * fields, and the Parcel constructor reads them back the same way by calling super(parcel) before
 * its own reads.
 */
package com.lorrenia.quasato.ktv.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class RoomExpIncBean : RoomExpBean {
    companion object {
        /**
         * 免费
         */
        const val TYPE_FREE = "f"

        /**
         * 付费
         */
        const val TYPE_COST = "c"

        /**
         * A separate CREATOR so that unparceling builds a RoomExpIncBean rather than the parent
         * type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoomExpIncBean> = object : Parcelable.Creator<RoomExpIncBean> {
            override fun createFromParcel(parcel: Parcel): RoomExpIncBean {
                return RoomExpIncBean(parcel)
            }

            override fun newArray(size: Int): Array<RoomExpIncBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 类型，f：免费，c：付费
     * <p>
     * see [TYPE_FREE]
     * see [TYPE_COST]
     */
    @JvmField
    @SerializedName("type")
    var type: String? = ""
    /**
     * 变化的金额
     */
    @JvmField
    @SerializedName("increment")
    var increment: Int = 0
    // 增量时长
    @JvmField
    @SerializedName("increment_time")
    var incrementTime: Double = 0.0
    @JvmField
    @SerializedName("msg_id")
    var msgId: Long = 0

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(increment)
        parcel.writeString(type)
        parcel.writeDouble(incrementTime)
        parcel.writeLong(msgId)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads increment, type, incrementTime, msgId in the same order writeToParcel wrote them;
        // type can come back null even though it defaults to "".
        increment = parcel.readInt()
        type = parcel.readString()
        incrementTime = parcel.readDouble()
        msgId = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }
}
