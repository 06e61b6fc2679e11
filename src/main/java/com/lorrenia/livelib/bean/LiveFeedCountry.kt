/*
 * Holds a titled group of countries with a show count, filled from JSON through the Gson names and
 * passed between components as a Parcelable. writeToParcel writes the title, then the show count,
 * then a 1 or 0 presence flag for countryList. When the list is present, it also writes the list
 * size and then each item through LiveFeedCountryItem. createFromParcel reads the same values in
 * the same order, so the two methods must change together.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class LiveFeedCountry(
        @SerializedName("tab_title")
        var tabTitle: String? = null,
        @SerializedName("show_count")
        var showCount: Int = 0,
        @SerializedName("country_list")
        var countryList: MutableList<LiveFeedCountryItem>? = null
) : Parcelable {
    /**
     * Never written to or read from the parcel, so a copy rebuilt by createFromParcel always has
     * this null.
     */
    var displayCountryList: MutableList<LiveFeedCountryItem>? = null
    companion object CREATOR : Parcelable.Creator<LiveFeedCountry> {
        override fun createFromParcel(parcel: Parcel): LiveFeedCountry {
            AppMethodBeat.i(125942)
            return parcel.run {
                // Builds the nested pair ((title, showCount), list), and the reads run left to
                // right in the order writeToParcel wrote them.
                readString() to
                        readInt() to
                        if (readInt() != 0) {
                            readInt().let { count ->
                                mutableListOf<LiveFeedCountryItem>().also { list ->
                                    var remaining = count
                                    // Counts down from the stored size, so a count of 0 gives an
                                    // empty list rather than null.
                                    while (remaining != 0) {
                                        list.add(LiveFeedCountryItem.createFromParcel(this))
                                        remaining--
                                    }
                                }
                            }
                        } else {
                            null
                        }
            }.let { pair ->
                LiveFeedCountry(pair.first.first,
                        pair.first.second,
                        pair.second)
            }.apply {
                AppMethodBeat.o(125942)
            }
        }

        override fun newArray(size: Int): Array<LiveFeedCountry?> {
            AppMethodBeat.i(125940)
            return arrayOfNulls<LiveFeedCountry>(size).apply {
                AppMethodBeat.o(125940)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(125951)
        dest.writeString(tabTitle)
        dest.writeInt(showCount)
        countryList?.apply {
            dest.writeInt(1)
            dest.writeInt(this.count())
            this.forEach {
                it.writeToParcel(dest, 0)
            }
        } ?: run {
            dest.writeInt(0)
        }
        AppMethodBeat.o(125951)
    }
}
