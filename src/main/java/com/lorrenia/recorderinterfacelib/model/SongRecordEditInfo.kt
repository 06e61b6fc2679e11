/*
 * Holds the user-editable description and privacy flag of a recording. Its fields carry Gson names
 * for JSON, and it can be passed between components as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

@Keep
class SongRecordEditInfo() : Parcelable {

    @SerializedName("desc")
    var desc: String? = null

    /**
     * 私密状态 1私密 2非私密
     */
    @SerializedName("is_private")
    private var mIsPrivate: Int = 2


    fun isPrivate(): Boolean {
        // Only the stored value 1 counts as private, so the default 2, or any other number read
        // from JSON, yields false.
        return mIsPrivate == 1
    }

    fun setPrivate(isPrivate: Boolean) {
        mIsPrivate = if (isPrivate) 1 else 2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137731)
        parcel.writeString(desc)
        parcel.writeInt(mIsPrivate)
        AppMethodBeat.o(137731)
    }


    /**
     * Reads desc and then the flag, in the same order writeToParcel wrote them, since a Parcel has
     * no field names.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(137734)
        desc = parcel.readString()
        mIsPrivate = parcel.readInt()
        AppMethodBeat.o(137734)
    }

    companion object CREATOR : Parcelable.Creator<SongRecordEditInfo> {

        override fun createFromParcel(parcel: Parcel): SongRecordEditInfo {
            return SongRecordEditInfo(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordEditInfo?> {
            return arrayOfNulls(size)
        }
    }

}
