/*
 * Carries three recording length limits: one for collab freestyle invites, one for solo hooks and
 * a default. Gson loads them from the keys collab_freestyle, hook and other, and they are passed
 * between components as a Parcel.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 录制时长限制
 */
class RecordSongDurationLimit(@SerializedName("collab_freestyle") val freeStyleCollabInviteLimit: Long,
                              @SerializedName("hook") val soloHookLimit: Long,
                              @SerializedName("other") val defaultLimit: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133684)
        parcel.writeLong(freeStyleCollabInviteLimit)
        parcel.writeLong(soloHookLimit)
        parcel.writeLong(defaultLimit)
        AppMethodBeat.o(133684)
    }

    /**
     * Reads the three longs in the order writeToParcel wrote them; because all three share one
     * type, swapping any two would silently mix up the limits.
     */
    class Creator : Parcelable.Creator<RecordSongDurationLimit> {
        override fun createFromParcel(parcel: Parcel): RecordSongDurationLimit {
            AppMethodBeat.i(133667)
            val result = RecordSongDurationLimit(parcel.readLong(), parcel.readLong(), parcel.readLong())
            AppMethodBeat.o(133667)
            return result
        }

        override fun newArray(size: Int): Array<RecordSongDurationLimit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class itself, which is where Parcel looks
         * it up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecordSongDurationLimit>

        init {
            AppMethodBeat.i(133686)
            CREATOR = Creator()
            AppMethodBeat.o(133686)
        }
    }

}
