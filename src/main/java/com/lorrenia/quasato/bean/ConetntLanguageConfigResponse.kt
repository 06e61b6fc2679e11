/*
 * Holds a content-language setting from the server (name, code, change flag and message) and
 * passes it between Android components as a Parcelable.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConetntLanguageConfigResponse() : Parcelable {
    @SerializedName("language_name")
    var languageName: String? = null
    @SerializedName("change")
    var change: Boolean? = null
    @SerializedName("language_code")
    var languageCode: String? = null
    @SerializedName("message")
    var message: String? = null


    /**
     * Write order is change, languageCode, message, languageName, and the parcel constructor reads
     * in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null change survives the round trip
        // instead of being forced to false.
        parcel.writeValue(change)
        parcel.writeString(languageCode)
        parcel.writeString(message)
        parcel.writeString(languageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // The safe cast leaves change null if the value read is null or not a Boolean.
        change = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        languageCode = parcel.readString()
        message = parcel.readString()
        languageName = parcel.readString()
    }

    /**
     * A companion named CREATOR gives Android the static field it looks up when unparceling this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<ConetntLanguageConfigResponse> {
        override fun createFromParcel(parcel: Parcel): ConetntLanguageConfigResponse {
            return ConetntLanguageConfigResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConetntLanguageConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
