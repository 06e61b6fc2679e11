/*
 * Five nullable strings read from JSON by Gson and carried between Android components as a
 * Parcelable; a Parcel stores values by position, so the constructor and writeToParcel must keep
 * one field order.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Text(
        @SerializedName("button") var button: String?,
        @SerializedName("event") var event: String?,
        @SerializedName("purchase_button") var purchaseButton: String?,
        @SerializedName("purchase_limited") var purchaseLimited: String?,
        @SerializedName("purchase_finished") var purchaseFinished: String?) : Parcelable {
    /**
     * Reads the strings back in writeToParcel's order; adding a field means adding it to both at
     * the same position.
     */
    constructor(parcel: Parcel) : this(
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString(),
             parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(button)
        parcel.writeString(event)
        parcel.writeString(purchaseButton)
        parcel.writeString(purchaseLimited)
        parcel.writeString(purchaseFinished)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this up by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(parcel)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
