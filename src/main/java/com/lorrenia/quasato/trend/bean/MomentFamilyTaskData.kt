/*
 * Models the task card payload that Gson fills from JSON and that passes between Android
 * components as a Parcelable. Its task list holds MomentFamilyTaskDataListBean entries, which
 * write their own rewards and completion data into the same parcel, so the whole tree travels in
 * one write. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class MomentFamilyTaskData() : Parcelable {
    @SerializedName("type")
    var mTaskCardType: String? = null

    @SerializedName("base_url")
    var mBaseUrl: String? = null

    @SerializedName("icon")
    var mTaskCardIcon: String? = null

    @SerializedName("value")
    var mTaskCardTitle: String? = null

    @SerializedName("list")
    var mTaskList: List<MomentFamilyTaskDataListBean>? = null

    /**
     * Writes the base URL first rather than in declaration order, and the parcel constructor
     * follows the same sequence. A null list is recorded as null, so createTypedArrayList reads it
     * back as null rather than as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(33883)
        dest.writeString(this.mBaseUrl)
        dest.writeString(this.mTaskCardIcon)
        dest.writeString(this.mTaskCardType)
        dest.writeString(this.mTaskCardTitle)
        dest.writeTypedList(this.mTaskList)
        AppMethodBeat.o(33883)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33887)
        this.mBaseUrl = parcel.readString()
        this.mTaskCardIcon = parcel.readString()
        this.mTaskCardType = parcel.readString()
        this.mTaskCardTitle = parcel.readString()
        this.mTaskList = parcel.createTypedArrayList(MomentFamilyTaskDataListBean.CREATOR)
        AppMethodBeat.o(33887)
    }

    companion object CREATOR : Parcelable.Creator<MomentFamilyTaskData> {
        override fun createFromParcel(parcel: Parcel): MomentFamilyTaskData {
            return MomentFamilyTaskData(parcel)
        }

        override fun newArray(size: Int): Array<MomentFamilyTaskData?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(33889)
            AppMethodBeat.o(33889)
        }
    }
}
