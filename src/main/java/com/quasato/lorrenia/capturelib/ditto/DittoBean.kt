/*
 * Holds one entry's id, video, topic, subscript and count, filled by Gson from the JSON keys named
 * in @SerializedName and passed between components as a Parcelable. The Parcel constructor must
 * read the fields in exactly the order that writeToParcel writes them.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean

class DittoBean(
        @SerializedName("sm_id") val tweetId: String? = null,
        @SerializedName("video") val video: VideoRespBean? = null,
        @SerializedName("topic") val topic: TopicModel? = null,
        @SerializedName("subscript") val subscript: String? = null,
        @SerializedName("count") val count: Long) : Parcelable {

    /**
     * Reads in the order string, video, topic, string, long, matching writeToParcel; reordering
     * either side shifts every later field.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readParcelable<VideoRespBean>(VideoRespBean::class.java.classLoader),
            source.readParcelable<TopicModel>(TopicModel::class.java.classLoader),
            source.readString(),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tweetId)
        // A null video or topic is written as a null marker, and readParcelable returns null for
        // it, so nullable fields survive the round trip.
        writeParcelable(video, 0)
        writeParcelable(topic, 0)
        writeString(subscript)
        writeLong(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DittoBean> = object : Parcelable.Creator<DittoBean> {
            override fun createFromParcel(source: Parcel): DittoBean = DittoBean(source)
            override fun newArray(size: Int): Array<DittoBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Equality compares all five fields, so hashCode below combines the same five.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is DittoBean && tweetId == other.tweetId
            && video == other.video
            && topic == other.topic
            && subscript == other.subscript
            && count == other.count)

    override fun hashCode(): Int {
        // Each field is mixed in with a multiplier of 31, and a null field contributes 0.
        var result = tweetId?.hashCode() ?: 0
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (topic?.hashCode() ?: 0)
        result = 31 * result + (subscript?.hashCode() ?: 0)
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "DittoBean(tweetId=$tweetId, video=$video, topic=$topic, subscript=$subscript, count=$count)"
    }
}
