/*
 * Extends the general song bean with singing fields read from JSON: a stage name, recording ids, a
 * ranked recording list and a teaching recording. writeToParcel calls super first, and the Parcel
 * constructor calls super(parcel) first. The parent's data therefore sits at the front of the
 * parcel, and the subclass fields follow in one fixed order that both sides must share.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.Recordings

class SongBean : com.lorrenia.quasato.general.bean.SongBean {

    @SerializedName("stage_name")
    @JvmField
    var stageName: String? = null

    /**
     * Gson skips transient fields, and writeToParcel never writes this one either, so after
     * unparcelling it is always false.
     */
    @Transient
    var downloaded: Boolean = false

    @SerializedName("recording_id")
    @JvmField
    var recordingId: String? = null

    @SerializedName("recommend_desc")
    @JvmField
    var recommenDesc: String? = null

    @SerializedName("rank_list")
    @JvmField
    var rankList: List<Recordings>? = null

    @SerializedName("recommend_recording_id")
    @JvmField
    var recommendRecordingId: String? = null

    @SerializedName(value = "teach")
    @JvmField
    var teachRecording: Recordings? = null

    @SerializedName(value = "teach_desc")
    @JvmField
    var teachDesc: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(83869)
        stageName = parcel.readString()
        recordingId = parcel.readString()
        recommenDesc = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given null, so a null rankList
        // stays null rather than becoming an empty list.
        rankList = parcel.createTypedArrayList(Recordings.CREATOR)
        recommendRecordingId = parcel.readString()
        teachRecording = parcel.readParcelable(Recordings::class.java.classLoader)
        teachDesc = parcel.readString()
        AppMethodBeat.o(83869)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(83867)
        super.writeToParcel(parcel, flags)

        parcel.writeString(stageName)
        parcel.writeString(recordingId)
        parcel.writeString(recommenDesc)
        parcel.writeTypedList(rankList)
        parcel.writeString(recommendRecordingId)
        parcel.writeParcelable(teachRecording, flags)
        parcel.writeString(teachDesc)
        AppMethodBeat.o(83867)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SongBean> = object : Parcelable.Creator<SongBean> {
            override fun createFromParcel(parcel: Parcel): SongBean {
                return SongBean(parcel)
            }

            override fun newArray(size: Int): Array<SongBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
