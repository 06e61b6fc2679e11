/*
 * Holds one group button entry, a key and a new flag. Gson fills it from the JSON fields key and
 * is_new, and Android can pass it through a Parcel. The Parcel constructor reads the key and then
 * the flag, the same order writeToParcel writes them, so the two sides must change together.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

class GroupButton : Parcelable {
    companion object CREATOR : Parcelable.Creator<GroupButton> {
        const val FUNCTION_INDEX_ALBUM = "album"
        const val FUNCTION_INDEX_CAMERA = "camera"
        const val FUNCTION_INDEX_COLLAB = "duet"
        const val FUNCTION_INDEX_PARITIES = "parties"
        const val FUNCTION_INDEX_SHARE_TWEET = "share_tweet"
        const val FUNCTION_INDEX_NOTIFICATION = "notification"

        override fun createFromParcel(parcel: Parcel): GroupButton {
            return GroupButton(parcel)
        }

        override fun newArray(size: Int): Array<GroupButton?> {
            return arrayOfNulls(size)
        }
    }

    @JvmField
    @SerializedName("key")
    var key: String? = null

    @JvmField
    @SerializedName("is_new")
    var isNew: Boolean? = null

    constructor(parcel: Parcel) {
        key = parcel.readString()
        isNew = parcel.readBooleanCompat()
    }

    /**
     * Builds a button in code. Here isNew defaults to false, while a button parsed by Gson leaves
     * isNew null when is_new is absent.
     */
    constructor(key: String, isNew: Boolean = false) {
        this.key = key
        this.isNew = isNew
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // A null isNew is written as false, so the reading side cannot tell an unset flag from an
        // explicit false.
        parcel.writeBooleanCompat(isNew ?: false)
    }

    override fun describeContents(): Int {
        return 0
    }

}
