/*
 * Holds one sync task's state as parsed by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the nine fields in a fixed order, and the secondary
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order. smId,
 * reason, status and progress are mutable so a holder can update a task after parsing. The two
 * status checks compare status against the companion constants and treat a null status as neither
 * state.
 */
package com.lorrenia.quasato.youtube.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class YoutubeSyncDetail(
        @SerializedName(value = "id")
        val id: Int? = null,
        @SerializedName(value = "playlist_id")
        val playlistId: Long? = null,
        @SerializedName(value = "sm_id")
        var smId: String? = null,
        @SerializedName(value = "playlist_name")
        val playlistName: String? = null,
        @SerializedName(value = "song_name")
        val songName: String? = null,
        @SerializedName(value = "sm_cover")
        val smCover: String? = null,
        @SerializedName(value = "reason")
        var reason: String? = null,
        @SerializedName(value = "status")
        var status: Int? = 0,
        @SerializedName(value = "progress")
        var progress: Int? = null
) : Parcelable {
    /**
     * Reads must match writeToParcel exactly: id, playlistId, the five strings, then status and
     * progress. A null written by writeValue comes back as null, and as? yields null instead of
     * throwing on a type mismatch.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Int,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    fun isSyncComplete(): Boolean {
        AppMethodBeat.i(29798)
        // Only status 1 gives true; null, 0 or 2 give false.
        val complete = status != null && status == STATUS_SYNC_SUCCESS
        AppMethodBeat.o(29798)
        return complete
    }

    fun isSyncing(): Boolean {
        AppMethodBeat.i(29800)
        // The default status of 0 makes a newly built instance report syncing until status is
        // changed.
        val syncing = status != null && status == STATUS_SYNC_ING
        AppMethodBeat.o(29800)
        return syncing
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(29796)
        parcel.writeValue(id)
        parcel.writeValue(playlistId)
        parcel.writeString(smId)
        parcel.writeString(playlistName)
        parcel.writeString(songName)
        parcel.writeString(smCover)
        parcel.writeString(reason)
        parcel.writeValue(status)
        parcel.writeValue(progress)
        AppMethodBeat.o(29796)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YoutubeSyncDetail> {
        // 0：任务进行中，1：同步完成, 2：任务失败
        const val STATUS_SYNC_ING = 0
        const val STATUS_SYNC_SUCCESS = 1
        const val STATUS_SYNC_FAILED = 2

        override fun createFromParcel(parcel: Parcel): YoutubeSyncDetail {
            return YoutubeSyncDetail(parcel)
        }

        override fun newArray(size: Int): Array<YoutubeSyncDetail?> {
            return arrayOfNulls(size)
        }
    }
}
