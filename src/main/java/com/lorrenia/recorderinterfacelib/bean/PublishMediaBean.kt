/*
 * Holds the media chosen for publishing, either photo paths or a video path, together with video
 * duration, size and a draft id, and carries them as a Parcelable. Only photos and video are
 * constructor properties, so equals, hashCode and copy ignore the vars, which are set after
 * construction.
 */
package com.lorrenia.recorderinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.File

data class PublishMediaBean(
    val photos: List<String>?,
    val video: String?
) : Parcelable {

    /**
     * 视频的时长
     */
    var videoDurationInMillis: Long = 0L

    var videoWith = 0

    var videoHeight = 0

    /**
     * This is computed once at construction and is not parcelled. After unparcelling it is
     * recomputed against the file on the receiving side, and a null, empty or missing path gives
     * false.
     */
    val isVideo: Boolean = !TextUtils.isEmpty(video) && File(video).exists()

    var captureDraftId: Long = 0

    /**
     * It reads the two constructor values first and then the body fields, in the same order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString()
    ) {
        AppMethodBeat.i(121913)
        videoDurationInMillis = parcel.readLong()
        videoWith = parcel.readInt()
        videoHeight = parcel.readInt()
        captureDraftId = parcel.readLong()
        AppMethodBeat.o(121913)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(121906)
        parcel.writeStringList(photos)
        parcel.writeString(video)
        parcel.writeLong(videoDurationInMillis)
        parcel.writeInt(videoWith)
        parcel.writeInt(videoHeight)
        parcel.writeLong(captureDraftId)
        AppMethodBeat.o(121906)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublishMediaBean> {
        override fun createFromParcel(parcel: Parcel): PublishMediaBean {
            return PublishMediaBean(parcel)
        }

        override fun newArray(size: Int): Array<PublishMediaBean?> {
            return arrayOfNulls(size)
        }
    }
}
