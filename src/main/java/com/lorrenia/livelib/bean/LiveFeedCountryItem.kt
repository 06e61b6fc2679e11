/*
 * Describes one country entry with an image, a name and a code, parsed by Gson and parcelled as
 * three strings in the order image, name, code. createFromParcel reads them back in that same
 * order, so reordering either side swaps the fields. LiveFeedCountry writes and reads each entry
 * of its list through these two methods.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class LiveFeedCountryItem(
        @SerializedName("country_image")
        var countryImage: String? = null,
        @SerializedName("country_name")
        var countryName: String? = null,
        @SerializedName("country_code")
        var countryCode: String? = null
) : Parcelable {
    /**
     * Returns true when countryCode is null or empty; for example, null or "" gives true, while
     * any non-empty code gives false.
     */
    fun isFullCountryListEntrance(): Boolean {
        AppMethodBeat.i(125949)
        // apply hands back the Boolean unchanged, so the trace exit mark runs after the check
        // without altering the result.
        return countryCode.isNullOrEmpty().apply {
            AppMethodBeat.o(125949)
        }
    }

    companion object CREATOR : Parcelable.Creator<LiveFeedCountryItem> {
        override fun createFromParcel(parcel: Parcel): LiveFeedCountryItem {
            AppMethodBeat.i(125952)
            return parcel.run {
                // The pair nesting gives ((image, name), code), and the constructor below unpacks
                // it by position.
                readString() to
                        readString() to
                        readString()
            }.let { param ->
                LiveFeedCountryItem(
                        countryImage = param.first.first,
                        countryName = param.first.second,
                        countryCode = param.second
                )
            }.apply {
                AppMethodBeat.o(125952)
            }
        }

        override fun newArray(size: Int): Array<LiveFeedCountryItem?> {
            AppMethodBeat.i(125950)
            return arrayOfNulls<LiveFeedCountryItem>(size).apply {
                AppMethodBeat.o(125950)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(125956)
        dest.writeString(countryImage)
        dest.writeString(countryName)
        dest.writeString(countryCode)
        AppMethodBeat.o(125956)
    }
}
