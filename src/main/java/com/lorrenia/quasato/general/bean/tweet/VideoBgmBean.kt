/*
 * Holds background-music data for a video: Gson fills it from the JSON keys in the @SerializedName
 * annotations, and Android passes it between components as a Parcelable. writeToParcel writes the
 * nine fields in constructor order. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order, so the two must always change
 * together.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBooleanCompat

/**
 * 视频配乐Bean
 */
class VideoBgmBean(
        @SerializedName("bgm_sm_id") val smId: Long?,
        @SerializedName("lyric_url") val lyricUrl: String?,
        @SerializedName("lyric_start") val lyricStart: Long?,
        @SerializedName("lyric_end") var lyricEnd: Long?,
        @SerializedName("lyric_show") var lyricShow: Boolean = false,
        @SerializedName("song_name") val songName: String?,
        @SerializedName("record_stage_name") val recordingAuthorName: String?,
        @SerializedName("record_cover") val recordCover: String?,
        @SerializedName("sm_item") val tweetBean: TweetBean?
) : Parcelable {

    /**
     * Numbers go through readValue and a safe cast, so a null written by writeValue comes back as
     * null, not zero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
                    parcel.readBooleanCompat(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TweetBean::class.java.classLoader)) {
        AppMethodBeat.i(80373)
        AppMethodBeat.o(80373)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80360)
        parcel.writeValue(smId)
        parcel.writeString(lyricUrl)
        parcel.writeValue(lyricStart)
        parcel.writeValue(lyricEnd)
        // The boolean is one byte, 1 or 0, which the fifth read in the Parcel constructor must
        // consume.
        parcel.writeByte(if (lyricShow) 1.toByte() else 0.toByte())
        parcel.writeString(songName)
        parcel.writeString(recordingAuthorName)
        parcel.writeString(recordCover)
        parcel.writeParcelable(tweetBean, flags)
        AppMethodBeat.o(80360)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<VideoBgmBean> {
        override fun createFromParcel(parcel: Parcel): VideoBgmBean {
            return VideoBgmBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoBgmBean?> {
            return arrayOfNulls(size)
        }
    }

}
