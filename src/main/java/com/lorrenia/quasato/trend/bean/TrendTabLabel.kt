/*
 * Parcelable tab label that Gson reads from JSON, carrying an id, a type and a name plus a local
 * selected flag.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TrendTabLabel(
    @SerializedName("id")
    var labelId: Int,
    @SerializedName("typ")
    var labelType: String?,
    @SerializedName("name")
    var labelName: String?,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Fields are written in the order id, type, name, and the Parcel constructor reads them back
     * in that same order; isSelected is not written, so a label restored from a Parcel has it
     * false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(labelId)
        dest.writeString(labelType)
        dest.writeString(labelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()
    )

    /**
     * Equality and hashCode use only id, type and name, so two labels that differ only in
     * isSelected compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TrendTabLabel) return false
        return this.labelId == other.labelId && this.labelType == other.labelType && this.labelName == other.labelName
    }

    override fun hashCode(): Int {
        var result = labelId
        result = 31 * result + (labelType?.hashCode() ?: 0)
        result = 31 * result + (labelName?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrendTabLabel> = object : Parcelable.Creator<TrendTabLabel> {
            override fun createFromParcel(source: Parcel): TrendTabLabel = TrendTabLabel(source)
            override fun newArray(size: Int): Array<TrendTabLabel?> = arrayOfNulls(size)
        }
    }
}
