/*
 * Rank explanation with a title from the desc key and content from the rule key, parcelled as two
 * strings and rebuilt through the Parcel constructor that the CREATOR calls.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class FamilyRankAboutBean(
    @SerializedName("desc") val title: String?,
    @SerializedName( "rule") val content: String?
) : Parcelable {
    /**
     * Arguments are evaluated top to bottom, so title is read first and content second, the same
     * order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
        AppMethodBeat.i(144397)
        AppMethodBeat.o(144397)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144393)
        parcel.writeString(title)
        parcel.writeString(content)
        AppMethodBeat.o(144393)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyRankAboutBean> = object : Parcelable.Creator<FamilyRankAboutBean> {
            override fun createFromParcel(parcel: Parcel): FamilyRankAboutBean {
                return FamilyRankAboutBean(parcel)
            }

            override fun newArray(size: Int): Array<FamilyRankAboutBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
