/*
 * Parcelable holder for a room topic's name, deep link and button icon, with Gson names for JSON.
 * writeToParcel and the Parcel constructor move the three strings in the same order, and the
 * CREATOR companion rebuilds instances through that constructor.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RoomTopicExtra() : Parcelable {
    @JvmField
    @SerializedName("topic_name")
    var topicName: String? = null

    @JvmField
    @SerializedName("topic_deeplink")
    var topicDeepLink: String? = null

    @JvmField
    @SerializedName("topic_btn_icon")
    var topicBtnIcon: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields are read back by position, so the order name, link, icon must match the reads
     * in the Parcel constructor; null strings pass through as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(103816)
        dest.run {
            writeString(topicName)
            writeString(topicDeepLink)
            writeString(topicBtnIcon)
        }
        AppMethodBeat.o(103816)
    }

    /**
     * Delegates to the empty constructor first, so all three fields start as null before being
     * read here.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(103821)
        parcel.run {
            topicName = readString()
            topicDeepLink = readString()
            topicBtnIcon = readString()
        }
        AppMethodBeat.o(103821)
    }

    /**
     * Because the companion object is named CREATOR, Java sees the static CREATOR field that
     * Android requires for Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<RoomTopicExtra> {
        override fun createFromParcel(parcel: Parcel): RoomTopicExtra {
            return RoomTopicExtra(parcel)
        }

        override fun newArray(size: Int): Array<RoomTopicExtra?> {
            return arrayOfNulls(size)
        }
    }
}
