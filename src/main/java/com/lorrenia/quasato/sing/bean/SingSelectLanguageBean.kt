/*
 * Holds one language choice, a display name and a code, which Gson fills from the "name" and
 * "code" keys. It can also pass between Android components as a Parcelable. The Parcel constructor
 * reads the two strings in the same order that writeToParcel writes them.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class SingSelectLanguageBean() : Parcelable {

    @SerializedName("name")
    @JvmField
    var languageName: String? = null

    @SerializedName("code")
    @JvmField
    var languageCode: String? = null

    constructor(name: String?, code: String?) : this() {
        languageCode = code
        languageName = name
    }

    /**
     * Reads name before code to match writeToParcel. Reordering either side would silently swap
     * the two values.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(83864)
        languageName = parcel.readString()
        languageCode = parcel.readString()
        AppMethodBeat.o(83864)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(83862)
        parcel.writeString(languageName)
        parcel.writeString(languageCode)
        AppMethodBeat.o(83862)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingSelectLanguageBean> {
        override fun createFromParcel(parcel: Parcel): SingSelectLanguageBean {
            return SingSelectLanguageBean(parcel)
        }

        override fun newArray(size: Int): Array<SingSelectLanguageBean?> {
            return arrayOfNulls(size)
        }
    }

}
