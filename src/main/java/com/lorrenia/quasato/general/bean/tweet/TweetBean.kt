/*
 * Models a tweet that Gson fills from the JSON keys named in each @SerializedName, and lets
 * Android components pass it around as a Parcelable. The secondary Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. CREATOR builds
 * instances through that constructor. Equality and hashing depend only on tweetId and tweetType,
 * so counters and flags can change without changing the bean's identity. A repost nests another
 * TweetBean, which is written and read recursively.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.user.model.UserModel

/**
 * The var fields (counts, comment status, liked, favored, public and sticky flags, rInfo) are
 * changed in place. Because equals ignores them, two copies with different counts still compare
 * equal.
 */
data class TweetBean(
        @SerializedName("sm_id") val tweetId: String?,
        @SerializedName("user_id") val userId: String?,
        @SerializedName("user") val user: UserModel?,
        @SerializedName("sm_type") val tweetType: String?,
        @SerializedName("comment_status") var commentStatus: Int,
        @SerializedName("is_public") var isPublic: Boolean,
        @SerializedName("is_favored") var isFavored: Boolean,
        @SerializedName("is_liked") var isLiked: Boolean,
        @SerializedName("sticky") var isTop: Boolean,
        @SerializedName("like_num") var likeNum: Int,
        @SerializedName("display_num") val displayNum: Int,
        @SerializedName("comment_num") var commentNum: Int,
        @SerializedName("share_num") var shareNum: Int,
        @SerializedName("repost_num") var repostNum: Int,
        @SerializedName("create_time") val createTime: Long,
        @SerializedName("language") val language: String?,
        @SerializedName("web_desc") val webDesc: String?,
        @SerializedName("web_url") val webUrl: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("images") val images: List<ImageRespBean>? = null,
        @SerializedName("videos") val videos: List<VideoRespBean>? = null,
        @SerializedName("location") val location: LocationResBean? = null,
        @SerializedName("record") val recoding: Recordings?,
        @SerializedName("repost") val repost: TweetBean?,
        @SerializedName("grade") val grade: Int,
        @SerializedName("valid") val valid: Boolean,
        @SerializedName("vocal_record") val vocalRecord: VocalRecordRespBean?,
        @SerializedName("user_records") val userRecords: List<Recordings>? = null,
        @SerializedName("r_info") var rInfo: String? = null,
        @SerializedName("labels") val hashLabels: List<String>? = null,
        @SerializedName("topic_ids") val topicIdS: List<String>? = null,
        @SerializedName("topics_hot") val hotTopics: List<TopicModel>? = null,
        @SerializedName("from_family") val fromFamily: FromBean? = null,
        @SerializedName("r_reason") val rReason:String? = null,
        @SerializedName("promotion_card") val promotionCard: PromotionCard? = null
) : Parcelable {

    // The companion is named CREATOR so Android can find the Parcelable.Creator by that name. It
    // also holds constants that tweetType and commentStatus are compared against.
    companion object CREATOR : Parcelable.Creator<TweetBean> {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_REPOST = "repost"
        const val TYPE_RECORDING = "record"
        const val TYPE_NEARBY_RECORDS = "user_records"
        const val TYPE_VOCAL_RECORD = "vocal_record"

        /**
         * These are codes stored in commentStatus: 2 means comments are closed, 1 means they are
         * open.
         */
        const val COMMENT_CLOSE = 2
        const val COMMENT_OPEN = 1

        const val SHARE_DOWNLOAD_TIME_LIMIT = 60

        override fun createFromParcel(parcel: Parcel): TweetBean {
            return TweetBean(parcel)
        }

        /**
         * Returns a null-filled array that the Parcel machinery fills with TweetBean instances.
         */
        override fun newArray(size: Int): Array<TweetBean?> {
            return arrayOfNulls(size)
        }
    }

    // Each read must match writeToParcel position for position; a single mismatch shifts every
    // later field. Booleans come back from bytes, and any non-zero byte reads as true. Lists are
    // rebuilt with each element type's Creator. A list written as null reads back as null.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(UserModel::class.java.classLoader),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(ImageRespBean),
            parcel.createTypedArrayList(VideoRespBean),
            parcel.readParcelable(LocationResBean::class.java.classLoader),
            parcel.readParcelable(Recordings::class.java.classLoader),
            parcel.readParcelable(TweetBean::class.java.classLoader),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readParcelable(VocalRecordRespBean::class.java.classLoader),
            parcel.createTypedArrayList(Recordings.CREATOR),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createTypedArrayList(TopicModel),
            parcel.readParcelable(FromBean::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable<PromotionCard>(PromotionCard::class.java.classLoader))

    // 只按id和类型判断相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TweetBean) return false

        // Only the id and type are compared. Two beans whose tweetId and tweetType are both null
        // therefore count as equal.
        if (tweetId != other.tweetId) return false
        if (tweetType != other.tweetType) return false

        return true
    }

    // 有转发内容时返回被转发推文的id，否则返回自身id
    fun getOriginTweetId(): String? {
        // Only one level is followed. If A reposts B and B reposts C, this returns B's id, not
        // C's.
        return if (repost != null) repost.tweetId else tweetId
    }

    override fun hashCode(): Int {
        // Combines the same two fields equals uses, with null counted as 0, so equal beans always
        // hash alike. For example, null id and null type gives 31 * 0 + 0 = 0.
        var result = tweetId?.hashCode() ?: 0
        result = 31 * result + (tweetType?.hashCode() ?: 0)
        return result
    }

    fun isAdult(): Boolean {
        // Any grade above zero counts as adult; zero and negative grades do not.
        return grade > 0
    }

    // The write order defines the parcel layout. A new field must be written and read at the same
    // position in both methods. Booleans are stored as a 1 or 0 byte.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tweetId)
        parcel.writeString(userId)
        parcel.writeParcelable(user, flags)
        parcel.writeString(tweetType)
        parcel.writeInt(commentStatus)
        parcel.writeByte(if (isPublic) 1 else 0)
        parcel.writeByte(if (isFavored) 1 else 0)
        parcel.writeByte(if (isLiked) 1 else 0)
        parcel.writeByte(if (isTop) 1 else 0)
        parcel.writeInt(likeNum)
        parcel.writeInt(displayNum)
        parcel.writeInt(commentNum)
        parcel.writeInt(shareNum)
        parcel.writeInt(repostNum)
        parcel.writeLong(createTime)
        parcel.writeString(language)
        parcel.writeString(webDesc)
        parcel.writeString(webUrl)
        parcel.writeString(text)
        parcel.writeTypedList(images)
        parcel.writeTypedList(videos)
        parcel.writeParcelable(location, flags)
        parcel.writeParcelable(recoding, flags)
        // The nested repost goes through its own writeToParcel, so a chain of reposts is written
        // recursively. A null repost is read back as null.
        parcel.writeParcelable(repost, flags)
        parcel.writeInt(grade)
        parcel.writeByte(if (valid) 1 else 0)
        parcel.writeParcelable(vocalRecord, flags)
        parcel.writeTypedList(userRecords)
        parcel.writeString(rInfo)
        parcel.writeStringList(hashLabels)
        parcel.writeStringList(topicIdS)
        parcel.writeTypedList(hotTopics)
        parcel.writeParcelable(fromFamily, flags)
        parcel.writeString(rReason)
        parcel.writeParcelable(promotionCard,flags)
    }

    // Returns 0 because the bean carries no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }
}
