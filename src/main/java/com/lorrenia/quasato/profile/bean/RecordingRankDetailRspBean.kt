/*
 * Carries a server reply about one recording's ranking, mapped from JSON through the serialized
 * names, and lets it cross component boundaries as a Parcelable. The parcel constructor and
 * writeToParcel handle the same four fields in the same order: recording, rank info, share info,
 * then action URL. CREATOR rebuilds instances through that constructor.
 */
package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.Recordings

class RecordingRankDetailRspBean() : Parcelable {

    @SerializedName("recording_detail")
    var recording: Recordings? = null

    @SerializedName("rank_info")
    var rankInfo: RecordingRankInfoBean? = null

    @SerializedName("share_info")
    var shareInfo: RankShareInfo? = null

    /**
     * Starts as an empty string but is nullable, and a parcel that held null restores it as null.
     */
    @SerializedName("action_url")
    var actionUrl: String? = ""

    /**
     * Reads must mirror writeToParcel exactly, since a Parcel carries no field names; each nested
     * object is resolved with its own class's loader.
     */
    constructor(source: Parcel) : this() {
        AppMethodBeat.i(43607)

        recording = source.readParcelable(
                Recordings::class.java.classLoader)
        rankInfo = source.readParcelable(
                RecordingRankInfoBean::class.java.classLoader)
        shareInfo = source.readParcelable(
                RankShareInfo::class.java.classLoader)
        actionUrl = source.readString()
        AppMethodBeat.o(43607)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(43601)
        dest.writeParcelable(recording, flags)
        dest.writeParcelable(rankInfo, flags)
        dest.writeParcelable(shareInfo, flags)
        dest.writeString(actionUrl)
        AppMethodBeat.o(43601)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<RecordingRankDetailRspBean> = object : Parcelable.Creator<RecordingRankDetailRspBean> {
            override fun createFromParcel(source: Parcel): RecordingRankDetailRspBean {
                val recordingDetailBean = RecordingRankDetailRspBean(source)
                return recordingDetailBean
            }

            override fun newArray(size: Int): Array<RecordingRankDetailRspBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
