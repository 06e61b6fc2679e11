/*
 * Parcelable holder of a single nullable name, written and read as one string.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

class MoreBean(var name: String? = null) : Parcelable {

    /**
     * Runs the primary constructor with its null default, then fills name from the parcel.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR is what the Parcelable contract requires for unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<MoreBean> {
        override fun createFromParcel(parcel: Parcel): MoreBean {
            return MoreBean(parcel)
        }

        override fun newArray(size: Int): Array<MoreBean?> {
            return arrayOfNulls(size)
        }
    }


}
