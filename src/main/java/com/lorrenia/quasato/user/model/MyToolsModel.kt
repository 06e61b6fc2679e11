/*
 * Carries one tool entry's name and URL, filled by Gson from mytools_name and mytools_url and
 * passed between Android components as a Parcelable.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MyToolsModel(
        @JvmField
        @SerializedName("mytools_name")
        var myToolsName: String?,
        @JvmField
        @SerializedName("mytools_url")
        var myToolsUrl: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(myToolsName)
        writeString(myToolsUrl)
    }

    /**
     * Reads the two strings back in the order writeToParcel wrote them, name then URL; swapping
     * either side would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyToolsModel> {
        override fun createFromParcel(parcel: Parcel): MyToolsModel {
            return MyToolsModel(parcel)
        }

        override fun newArray(size: Int): Array<MyToolsModel?> {
            return arrayOfNulls(size)
        }
    }

}
