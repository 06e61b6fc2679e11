/*
 * Holds one segment's file path, start and end times in milliseconds, and filter, face theme and
 * props ids, and makes it Parcelable so it can travel in Bundles and Intents. The Parcel
 * constructor and writeToParcel must keep the same field order and types: string, long, long, int,
 * int, long.
 */
package com.lorrenia.recorder.recorderlib.record.model

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class SongRecordSegmentInfo(
        var path: String?,
        var startTimeMs: Long,
        var endTimeMs: Long,
        var filterId: Int = 0,
        var faceThemeId: Int = 0,
        var propsId: Long = 0,
) : Parcelable {

    // 构造方法，用于 Parcel 对象从对象序列化中获取自身实例
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
    ) {
        AppMethodBeat.i(134909)
        AppMethodBeat.o(134909)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(134897)
        parcel.writeString(path)
        parcel.writeLong(startTimeMs)
        parcel.writeLong(endTimeMs)
        parcel.writeInt(filterId)
        parcel.writeInt(faceThemeId)
        parcel.writeLong(propsId)
        AppMethodBeat.o(134897)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when unparcelling, and
     * createFromParcel hands the Parcel to the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<SongRecordSegmentInfo> {
        override fun createFromParcel(parcel: Parcel): SongRecordSegmentInfo {
            return SongRecordSegmentInfo(parcel)
        }

        /**
         * Every slot starts out null, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<SongRecordSegmentInfo?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(134912)
            AppMethodBeat.o(134912)
        }
    }
}
