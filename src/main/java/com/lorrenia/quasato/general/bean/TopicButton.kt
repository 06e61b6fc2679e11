/*
 * Holds one topic button's type, icon and action URL, mapped from JSON by Gson (type comes from
 * the key t) and carried as a Parcelable whose writer and Parcel constructor share the order type,
 * icon, actionUrl.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicButton() : Parcelable {

    @JvmField
    @SerializedName("t")
    var type: String? = ""

    @JvmField
    @SerializedName("icon")
    var icon: String? = ""

    @JvmField
    @SerializedName("action_url")
    var actionUrl: String? = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.icon)
        parcel.writeString(this.actionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null written by writeToParcel reads back as null here, so the empty-string defaults do not
     * survive a round trip of a null field.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        icon = parcel.readString()
        actionUrl = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<TopicButton> {
        override fun createFromParcel(parcel: Parcel): TopicButton {
            return TopicButton(parcel)
        }

        override fun newArray(size: Int): Array<TopicButton?> {
            return arrayOfNulls(size)
        }
    }

}
