/*
 * Wraps a single TweetBean, read from JSON key "sm", so it can travel in a Parcel. The parcel
 * holds only that bean, written with writeParcelable and read back with readParcelable.
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class BgmCurrentRecording(
        @SerializedName("sm")
        val currentTweetBean: TweetBean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BgmCurrentRecording> {
        override fun createFromParcel(parcel: Parcel): BgmCurrentRecording {
            // Reads the bean with this class's class loader, matching the single writeParcelable
            // in writeToParcel.
            return BgmCurrentRecording(parcel.readParcelable(BgmCurrentRecording::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<BgmCurrentRecording?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(currentTweetBean, flags)
    }
}
