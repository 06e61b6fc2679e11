/*
 * Holds one optional status flag that Gson serializes as "status", and lets the object travel
 * through an Android Parcel. writeToParcel and the Parcel constructor must write and read the same
 * single value in the same order.
 */
package com.lorrenia.quasato.bean.RequestBean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "CanBeVal")
class ContentLanguageRequest() : Parcelable {

    //null代表没操作
    @SerializedName(value = "status")
    var status: Boolean? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records the value's type along with it, so a null status survives the round
        // trip.
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        status = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }


    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContentLanguageRequest> {
        override fun createFromParcel(parcel: Parcel): ContentLanguageRequest {
            return ContentLanguageRequest(parcel)
        }

        override fun newArray(size: Int): Array<ContentLanguageRequest?> {
            return arrayOfNulls(size)
        }
    }
}
