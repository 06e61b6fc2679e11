/*
 * Progress record with total, current and increment counts, parsed by Gson or rebuilt from a
 * Parcel, and cloneable. All three are Ints written and read in the same order. For example,
 * total=10, current=3 and increment=1 go into the Parcel as 10, 3, 1 and come back into the same
 * fields.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

open class RoomTaskProccesorBean() : Parcelable, Cloneable {

    @JvmField
    @SerializedName("total")
    var total: Int = 0

    @JvmField
    @SerializedName("current")
    var current: Int = 0

    @JvmField
    @SerializedName("increment")
    var increment: Int = 0

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(104281)
        total = parcel.readInt()
        current = parcel.readInt()
        increment = parcel.readInt()
        AppMethodBeat.o(104281)
    }

    /**
     * Made public so callers outside the class can copy it. super.clone() is Object's
     * field-by-field copy, and because every field is an Int, the copy shares no state with the
     * original.
     */
    public override fun clone(): Any {
        AppMethodBeat.i(104287)
        val copy = super.clone()
        AppMethodBeat.o(104287)
        return copy
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(104274)
        parcel.writeInt(total)
        parcel.writeInt(current)
        parcel.writeInt(increment)
        AppMethodBeat.o(104274)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomTaskProccesorBean> {
        init {
            AppMethodBeat.i(104284)
            AppMethodBeat.o(104284)
        }

        override fun createFromParcel(parcel: Parcel): RoomTaskProccesorBean {
            return RoomTaskProccesorBean(parcel)
        }

        override fun newArray(size: Int): Array<RoomTaskProccesorBean?> {
            return arrayOfNulls(size)
        }
    }
}
