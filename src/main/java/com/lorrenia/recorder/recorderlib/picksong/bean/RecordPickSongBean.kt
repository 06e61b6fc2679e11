/*
 * Extends SongBean with stage, recommendation, ranking and teaching fields parsed by Gson, and
 * carries them through a Parcel. writeToParcel lets SongBean write its data first, then appends
 * this class's seven fields in a fixed order. The Parcel constructor mirrors that sequence:
 * super(parcel) consumes the parent's data, then the same seven fields are read in the same order.
 * CREATOR rebuilds this subclass rather than a plain SongBean.
 */
package com.lorrenia.recorder.recorderlib.picksong.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean

/**
 * 歌曲信息
 */
class RecordPickSongBean : SongBean {
    @SerializedName("stage_name")
    var stageName: String? = null

    @SerializedName("recording_id")
    var recordingId: String? = null

    @SerializedName("recommend_desc")
    var recommenDesc: String? = null

    @SerializedName("rank_list")
    var rankList: List<Recordings>? = null

    @SerializedName("recommend_recording_id")
    var recommendRecordingId: String? = null

    @SerializedName("teach")
    var teachRecording: Recordings? = null

    @SerializedName("teach_desc")
    var teachDesc: String? = null

    constructor() : super()

    /**
     * super(parcel) must run first so the parent's data is consumed before these reads. The read
     * order (stageName, recordingId, recommenDesc, rankList, recommendRecordingId, teachRecording,
     * teachDesc) must match writeToParcel field for field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(136303)
        stageName = parcel.readString()
        recordingId = parcel.readString()
        recommenDesc = parcel.readString()
        // A null rankList written by writeTypedList comes back as null here, not as an empty list.
        rankList = parcel.createTypedArrayList(Recordings.CREATOR)
        recommendRecordingId = parcel.readString()
        // Uses the Recordings class loader to rebuild the nested value; a null teachRecording
        // round-trips as null.
        teachRecording = parcel.readParcelable(Recordings::class.java.classLoader)
        teachDesc = parcel.readString()
        AppMethodBeat.o(136303)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(136301)
        // Parent fields go first so the layout matches the constructor, which reads super(parcel)
        // before the subclass fields.
        super.writeToParcel(parcel, flags)
        parcel.writeString(stageName)
        parcel.writeString(recordingId)
        parcel.writeString(recommenDesc)
        parcel.writeTypedList(rankList)
        parcel.writeString(recommendRecordingId)
        parcel.writeParcelable(teachRecording, flags)
        parcel.writeString(teachDesc)
        AppMethodBeat.o(136301)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Builds RecordPickSongBean from the Parcel so the subclass fields are restored along with
         * the parent's.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecordPickSongBean> = object : Parcelable.Creator<RecordPickSongBean> {
            override fun createFromParcel(parcel: Parcel): RecordPickSongBean {
                return RecordPickSongBean(parcel)
            }

            override fun newArray(size: Int): Array<RecordPickSongBean?> {
                return arrayOfNulls<RecordPickSongBean>(size)
            }
        }
    }
}
