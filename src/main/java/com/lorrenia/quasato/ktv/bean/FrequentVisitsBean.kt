/*
 * Parcelable wrapper for a list of visit tabs, written and read as one typed list through
 * FrequentVisitsTab.CREATOR.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FrequentVisitsBean(
    @SerializedName("tabs")
    @JvmField val tabs: List<FrequentVisitsTab>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as length -1 and createTypedArrayList turns that back into null,
        // so tabs keeps its nullability across the parcel.
        parcel.writeTypedList(tabs)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrequentVisitsBean> = object : Parcelable.Creator<FrequentVisitsBean> {
            override fun createFromParcel(source: Parcel): FrequentVisitsBean =
                FrequentVisitsBean(source.createTypedArrayList(FrequentVisitsTab.CREATOR))

            override fun newArray(size: Int): Array<FrequentVisitsBean?> = arrayOfNulls(size)
        }
    }
}
