/*
 * A title description item parsed by Gson and passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order: two strings, then
 * each nullable Int as a presence flag followed by its value only when present.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyTitleDescItemBean(
        @SerializedName("title")
        val itemTitle: String?,
        @SerializedName("text")
        val itemText: String?,
        @SerializedName("title_max")
        val titleMax: Int?,
        @SerializedName("title_num")
        val titleNum: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyTitleDescItemBean> = Creator()
    }

    class Creator : Parcelable.Creator<FamilyTitleDescItemBean> {
        override fun createFromParcel(parcel: Parcel): FamilyTitleDescItemBean {
            // 可空整数前写入了一个是否存在的标记
            return FamilyTitleDescItemBean(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<FamilyTitleDescItemBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemTitle)
        parcel.writeString(itemText)
        // The writes must follow the same order as the reads in createFromParcel. Otherwise the
        // later fields are read from the wrong positions.
        if (titleMax != null) {
            parcel.writeInt(1)
            parcel.writeInt(titleMax)
        } else {
            parcel.writeInt(0)
        }
        if (titleNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(titleNum)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
