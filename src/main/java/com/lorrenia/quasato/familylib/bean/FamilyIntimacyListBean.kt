/*
 * Adds a tip string to a cursor-paged response of intimacy items and makes the whole object
 * Parcelable.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class FamilyIntimacyListBean() : CursorResponse<FamilyIntimacyItemBean>(), Parcelable {

    @SerializedName("tip")
    var tipStr : String? = null

    /**
     * Writes only tipStr, which the parcel constructor reads back as its single field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The no-argument primary constructor runs first, so base-class state keeps its defaults
     * before the tip is restored.
     */
    constructor(parcel: Parcel) : this() {
        tipStr = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<FamilyIntimacyListBean> {
        override fun createFromParcel(parcel: Parcel): FamilyIntimacyListBean {
            return FamilyIntimacyListBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyIntimacyListBean?> {
            return arrayOfNulls(size)
        }
    }
}
