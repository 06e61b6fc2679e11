/*
 * Tab title entry read from JSON ("position" as index, plus "title") and passed as a Parcelable.
 * The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MainTabTitleBean() : Parcelable {

    /**
     * Stays -1 when the JSON omits it, because the no-argument constructor sets the default.
     */
    @JvmField
    @SerializedName("position")
    var index: Int? = -1

    @JvmField
    @SerializedName("title")
    var title: String? = null

    constructor(parcel: Parcel) : this() {
        // writeValue tags the type, so a null index comes back as null.
        index = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
    }

    override fun toString(): String {
        return "MainTabTitleBean(index=$index, title=$title)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(index)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainTabTitleBean> {
        override fun createFromParcel(parcel: Parcel): MainTabTitleBean {
            return MainTabTitleBean(parcel)
        }

        override fun newArray(size: Int): Array<MainTabTitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
