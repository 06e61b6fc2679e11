/*
 * Holds a tab's key and title and carries them across a Parcel; the companion object is both the
 * Parcelable creator and the home of the two tab key constants.
 */
package com.lorrenia.quasato.playmanager.ui.model

import android.os.Parcel
import android.os.Parcelable

class PlayListManagerTabModel(
    val key: String?,
    val title: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Writes key then title, and the Parcel constructor reads them back in that order, so the two
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayListManagerTabModel> {
        const val KEY_RECORDING = "playlist_recording"
        const val KEY_PLAYLIST_LIST = "playlist_list"

        override fun createFromParcel(parcel: Parcel): PlayListManagerTabModel {
            return PlayListManagerTabModel(parcel)
        }

        override fun newArray(size: Int): Array<PlayListManagerTabModel?> {
            return arrayOfNulls(size)
        }
    }
}
