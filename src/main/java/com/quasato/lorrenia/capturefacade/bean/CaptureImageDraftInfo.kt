/*
 * Holds an image path, an album image path and an optional draft id, and carries them across an
 * Android Parcel. writeToParcel writes the three fields in the same order that the Parcel
 * constructor reads them back, and CREATOR rebuilds instances through that constructor.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat

data class CaptureImageDraftInfo(var imagePath: String?, val albumImagePath: String?, var captureDraftId: Long?) : Parcelable {
    /**
     * The draft id is read with readValue so that a null written by writeValue comes back as null,
     * and the safe cast also turns any non-Long value into null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long) {
        AppMethodBeat.i(121804)
        AppMethodBeat.o(121804)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(121789)
        parcel.writeString(imagePath)
        parcel.writeString(albumImagePath)
        parcel.writeValue(captureDraftId)
        AppMethodBeat.o(121789)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaptureImageDraftInfo> {
        init {
            AppMethodBeat.i(121807)
            AppMethodBeat.o(121807)
        }

        override fun createFromParcel(parcel: Parcel): CaptureImageDraftInfo {
            return CaptureImageDraftInfo(parcel)
        }

        override fun newArray(size: Int): Array<CaptureImageDraftInfo?> {
            return arrayOfNulls(size)
        }
    }
}
