/*
 * Holds a recorded video draft's path, duration, size, draft id, cover and capture flag. It
 * parcels them field by field in one fixed order, shared by the Parcel constructor and
 * writeToParcel.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
// Aliased so the calls reach the helpers rather than Parcel's own boolean methods
import com.lorrenia.framework.utils.view.readBoolean as readParcelBoolean
import com.lorrenia.framework.utils.view.writeBoolean as writeParcelBoolean

data class CaptureVideoDraftInfo(
    var videoPath: String?,
    var videoDurationInMillis: Long?,
    var videoWith: Int = 0,
    var videoHeight: Int = 0,

    var captureDraftId: Long?,
    var coverPath: String?,
    var fromCapture: Boolean = false
) : Parcelable {
    /**
     * Duration and draft id are read with readValue, so a null Long written by writeValue comes
     * back as null. The safe cast also yields null if the stored value is not a Long.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readInt(),
            parcel.readInt(),

            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readParcelBoolean()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(videoPath)
        writeValue(videoDurationInMillis)
        writeInt(videoWith)
        writeInt(videoHeight)
        writeValue(captureDraftId)
        writeString(coverPath)
        // Written last, so it must pair with the readParcelBoolean call that ends the constructor.
        writeParcelBoolean(fromCapture)
    }

    companion object CREATOR : Parcelable.Creator<CaptureVideoDraftInfo> {
        override fun createFromParcel(parcel: Parcel): CaptureVideoDraftInfo = CaptureVideoDraftInfo(parcel)
        override fun newArray(size: Int): Array<CaptureVideoDraftInfo?> = arrayOfNulls(size)
    }
}
