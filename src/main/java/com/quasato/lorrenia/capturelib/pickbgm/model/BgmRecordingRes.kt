/*
 * Adds a nullable show_video flag to a cursor response of Recordings and makes it Parcelable.
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.bean.Recordings

class BgmRecordingRes : CursorResponse<Recordings>(), Parcelable {
    @SerializedName("show_video")
    var isShowVideo: Boolean? = false

    companion object CREATOR : Parcelable.Creator<BgmRecordingRes> {
        /**
         * Only the marker int travels. A 1 yields a new instance with default fields, because no
         * list or flag data is written or read, and a 0 yields null.
         */
        override fun createFromParcel(parcel: Parcel): BgmRecordingRes? {
            return if (parcel.readInt() == 0) null else BgmRecordingRes()
        }

        override fun newArray(size: Int): Array<BgmRecordingRes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
