/*
 * Carries the data for sharing a tweet: seven fields that Gson maps from the server's JSON, plus
 * tweetId and sourceCover, which have no JSON key. Being Parcelable lets the object pass between
 * Android components. writeToParcel and the Parcel constructor must keep the same nine-string
 * order, because a Parcel is read back by position.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class TweetShareInfoModel(
        @JvmField @SerializedName("shared_title") var shareTitle: String? = null,
        @JvmField @SerializedName("h5_url") var shareLink: String? = null,
        @JvmField @SerializedName("cover") var shareImageUrl: String? = null,
        @JvmField @SerializedName("video_url") var shareVideoUrl: String? = null,
        @JvmField @SerializedName("video_tail_url") var videoTailUrl: String? = null,
        @JvmField @SerializedName("record_media_type") var mediaType: String? = null,
        @JvmField @SerializedName("hash_tag") var hashTag: String? = null,
) : Parcelable {

    /**
     * Not a constructor parameter, so it travels through the Parcel after the seven mapped fields.
     */
    var tweetId: String? = null

    var sourceCover: String? = null

    /**
     * Reads the seven constructor fields in the order writeToParcel wrote them, then tweetId and
     * sourceCover; a null written comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
        AppMethodBeat.i(31139)
        tweetId = parcel.readString()
        sourceCover = parcel.readString()
        AppMethodBeat.o(31139)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(31128)
        parcel.writeString(shareTitle)
        parcel.writeString(shareLink)
        parcel.writeString(shareImageUrl)
        parcel.writeString(shareVideoUrl)
        parcel.writeString(videoTailUrl)
        parcel.writeString(mediaType)
        parcel.writeString(hashTag)
        parcel.writeString(tweetId)
        parcel.writeString(sourceCover)
        AppMethodBeat.o(31128)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TweetShareInfoModel> {
        init {
            AppMethodBeat.i(31142)
            AppMethodBeat.o(31142)
        }

        override fun createFromParcel(parcel: Parcel): TweetShareInfoModel {
            return TweetShareInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<TweetShareInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
