/*
 * Cursor-paged rank response whose items are FamilyRankUserBean entries, plus a rankAbout block
 * from the text key. Parcelling writes the inherited items and callback, then rankAbout. The
 * Parcel constructor starts from the no-argument constructor and reads the three back in that
 * order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.CursorResponse

class FamilyRankBean : CursorResponse<FamilyRankUserBean>, Parcelable {
constructor() : super()

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(144398)
        // createTypedArrayList pairs with writeTypedList: a null list is written as -1 and read
        // back as null, otherwise each entry is rebuilt through the element CREATOR.
        items = parcel.createTypedArrayList(FamilyRankUserBean.CREATOR)
        callback = parcel.readString()
        // readParcelable needs a class loader that can find the stored class, here the one that
        // loaded FamilyRankAboutBean; a null written by writeParcelable reads back as null.
        rankAbout = parcel.readParcelable(FamilyRankAboutBean::class.java.classLoader)
        AppMethodBeat.o(144398)
    }

    /**
     * JvmField exposes the property as a plain field to Java callers.
     */
    @JvmField
    @SerializedName("text")
    var rankAbout: FamilyRankAboutBean? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144396)
        parcel.writeTypedList(items)
        parcel.writeString(callback)
        parcel.writeParcelable(rankAbout, flags)
        AppMethodBeat.o(144396)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyRankBean> = object : Parcelable.Creator<FamilyRankBean> {
            override fun createFromParcel(parcel: Parcel): FamilyRankBean {
                return FamilyRankBean(parcel)
            }

            override fun newArray(size: Int): Array<FamilyRankBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
