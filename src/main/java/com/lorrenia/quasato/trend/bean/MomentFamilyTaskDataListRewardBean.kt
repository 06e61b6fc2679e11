/*
 * Describes one reward of a task (type, icon and amount), read by Gson and carried in parcels
 * either on its own or inside a task's typed list through CREATOR. MomentFamilyTaskMode copies
 * these rewards to prefix the icon with a base URL.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class MomentFamilyTaskDataListRewardBean() : Parcelable {
    @SerializedName("type")
    var mRewardType: Int? = null

    @SerializedName("icon")
    var mRewardIcon: String? = null

    @SerializedName("num")
    var mRewardNum: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(33886)
        // writeValue is used because writeInt cannot encode a null Int. It tags the value with its
        // type, so readValue restores either the number or null.
        dest.writeValue(this.mRewardType)
        dest.writeString(this.mRewardIcon)
        dest.writeString(this.mRewardNum)
        AppMethodBeat.o(33886)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33891)
        // as? gives null instead of throwing when the stored value is not an Int.
        this.mRewardType = parcel.readValue(Int::class.java.classLoader) as? Int
        this.mRewardIcon = parcel.readString()
        this.mRewardNum = parcel.readString()
        AppMethodBeat.o(33891)
    }

    companion object CREATOR : Parcelable.Creator<MomentFamilyTaskDataListRewardBean> {
        override fun createFromParcel(parcel: Parcel): MomentFamilyTaskDataListRewardBean {
            return MomentFamilyTaskDataListRewardBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentFamilyTaskDataListRewardBean?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(33893)
            AppMethodBeat.o(33893)
        }
    }
}
