/*
 * Carries lyric data for a recording: parsed lyric info, a start time and a lyric file path, named
 * for Gson and passable as a Parcelable.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

@Keep
class SongRecordLyricInfo() : Parcelable {
    @SerializedName("info")
    var info: LyricInfo? = null

    @SerializedName("startTime")
    var startTime: Long = 0

    @SerializedName("lyricPath")
    var lyricPath: String? = null


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only startTime and lyricPath go into the parcel, so an instance rebuilt through CREATOR has
     * info null; info is carried only in the Gson form.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137744)
        parcel.writeLong(startTime)
        parcel.writeString(lyricPath)
        AppMethodBeat.o(137744)
    }


    /**
     * Reads in the same order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(137746)
        startTime = parcel.readLong()
        lyricPath = parcel.readString()
        AppMethodBeat.o(137746)
    }

    companion object CREATOR : Parcelable.Creator<SongRecordLyricInfo> {
        override fun createFromParcel(parcel: Parcel): SongRecordLyricInfo {
            return SongRecordLyricInfo(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordLyricInfo?> {
            return arrayOfNulls(size)
        }
    }


}
