/*
 * Description and icon pair that Gson reads from "desc" and "icon" and that can be passed through
 * a Parcel; writeToParcel and the Parcel constructor must stay in step.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TweetSymbol(@field:SerializedName("desc")
                  var symBolDesc: String?, @field:SerializedName("icon")
                  var symBolIcon: String?) : Parcelable {

    /**
     * Writes the description and then the icon, the same order in which the Parcel constructor
     * reads them back. Changing one order without the other swaps the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@TweetSymbol.symBolDesc)
        writeString(this@TweetSymbol.symBolIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TweetSymbol> = object : Parcelable.Creator<TweetSymbol> {
            override fun createFromParcel(source: Parcel): TweetSymbol = TweetSymbol(source)
            // Returns an array of nulls of the requested size, as Parcelable arrays require.
            override fun newArray(size: Int): Array<TweetSymbol?> = arrayOfNulls(size)
        }
    }
}
