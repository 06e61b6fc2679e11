/*
 * Wraps one tweet together with its container id, container type and an optional guide avatar URL,
 * using the JSON names that Gson maps. It is Parcelable by hand: the Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.lorrenia.quasato.tweet.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.tweet.TweetBean

data class TweetContainerBean @JvmOverloads constructor(
        @SerializedName("container_id") val containerId: String?,
        @SerializedName("container_type") val containerType: String?,
        @SerializedName("sm") val tweetBean: TweetBean?,
        @SerializedName("guide_avatar") val guideStarAvatar: String? = null,
) : Parcelable {

    /**
     * Reads two strings, then the tweet, then the avatar. The order must match writeToParcel, or
     * every later field is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TweetBean::class.java.classLoader),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(containerId)
        parcel.writeString(containerType)
        // Paired with readParcelable, which uses TweetBean's class loader; a null tweet is written
        // and read back as null.
        parcel.writeParcelable(tweetBean, flags)
        parcel.writeString(guideStarAvatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TweetContainerBean> {
        override fun createFromParcel(parcel: Parcel): TweetContainerBean {
            return TweetContainerBean(parcel)
        }

        override fun newArray(size: Int): Array<TweetContainerBean?> {
            return arrayOfNulls(size)
        }
    }
}
