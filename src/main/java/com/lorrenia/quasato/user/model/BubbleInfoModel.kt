/*
 * Carries one nullable privilege_id string, filled by Gson from JSON and passed as a Parcelable;
 * the parcel constructor and writeToParcel must handle that single string in the same order.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 用户气泡实体
 */
data class BubbleInfoModel constructor(
    @JvmField @SerializedName("privilege_id") var privilegeId: String?
) : Parcelable {

    /**
     * Reads back the one string writeToParcel wrote, so a null written there returns as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enter and exit trace markers share id 76109 and must stay paired around the write.
        AppMethodBeat.i(76109)
        parcel.writeString(privilegeId)
        AppMethodBeat.o(76109)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BubbleInfoModel> {
        override fun createFromParcel(parcel: Parcel): BubbleInfoModel {
            return BubbleInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<BubbleInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
