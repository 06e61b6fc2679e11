/*
 * Carries the data of a chat activity card as a message content entity, and moves it between three
 * forms: protobuf bytes, an in-memory object and an Android Parcel. Incoming bytes go through the
 * ByteArray constructor, which parses a ChatActivity message and passes it to the proto
 * constructor, while encode builds that same message again. Parceling is split between
 * writeToParcel and ChatActivityEntityCreator.readEntity. Because a Parcel has no field tags,
 * these two must visit the fields in the same order and with the same types.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType
import com.lorrenia.imsdk.proto.ChatActivity

@ContentType("chat_activity")
data class ChatActivityEntity(
        @SerializedName("activityId") var activityId: Long = 0,
        @SerializedName("activityCreateUserId") var activityCreateUserId: Long = 0,
        @SerializedName("activityCreateUserName") var activityCreateUserName: String?,
        @SerializedName("activityCreateUserAvatar") var activityCreateUserAvatar: String?,
        @SerializedName("activityImage") var activityImage: String?,
        @SerializedName("activityTitle") var activityTitle: String?,
        @SerializedName("activitySubtitleType") var activitySubtitleType: Int = 0,
        @SerializedName("activitySubtitle") var activitySubtitle: String?,
        @SerializedName("centerIcon") var centerIcon: String?,
        @SerializedName("msgLink") var msgLink: String?,
        @SerializedName("joinType") var joinType: Int = 0,
        @SerializedName("showButton") var showButton: Int = 0,
        @SerializedName("buttonName") var buttonName: String?,
        @SerializedName("buttonLink") var buttonLink: String?,
        //活动开始时间
        @SerializedName("startTime") var startTime: Long = 0,
        @SerializedName("endTime") var endTime: Long = 0
) : AbstractContentEntity() {
    /**
     * Arguments are positional in primary-constructor order. Several neighbours share a type (two
     * Longs first, then four Strings), so swapping two of them would still compile but would put
     * values in the wrong fields.
     */
    constructor(proto: ChatActivity) : this(
            proto.activityId,
            proto.activityCreateUserId,
            proto.activityCreateUserName,
            proto.activityCreateUserAvatar,
            proto.activityImage,
            proto.activityTitle,
            proto.activitySubtitleType,
            proto.activitySubtitle,
            proto.centerIcon,
            proto.msgLink,
            proto.joinType,
            proto.showButton,
            proto.buttonName,
            proto.buttonLink,
            proto.startTime,
            proto.endTime
    )

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(ChatActivity.parseFrom(bytes))

    /**
     * Null string fields are encoded as empty strings, because the generated protobuf setters
     * reject null. The order of these assignments has no effect on the bytes produced.
     */
    override fun encode(): ByteArray = ChatActivity.newBuilder().let {
        // Encoding is lossy for null. A null title is written as "", and decoding gives "" back,
        // since protobuf string getters never return null.
        it.activityTitle = activityTitle ?: ""
        it.activitySubtitle = activitySubtitle ?: ""
        it.activityCreateUserId = activityCreateUserId
        it.activityId = activityId
        it.activityCreateUserAvatar = activityCreateUserAvatar ?: ""
        it.activityCreateUserName = activityCreateUserName ?: ""
        it.activityImage = activityImage ?: ""
        it.activitySubtitleType = activitySubtitleType
        it.centerIcon = centerIcon ?: ""
        it.msgLink = msgLink ?: ""
        it.showButton = showButton
        it.buttonName = buttonName ?: ""
        it.buttonLink = buttonLink ?: ""
        it.joinType = joinType
        it.startTime = startTime
        it.endTime = endTime
        // Serializes the built message. Reading these bytes back through the ByteArray constructor
        // gives an entity whose numbers are unchanged.
        it.build().toByteArray()
    }

    /**
     * Zero means the parceled contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is not read. The order of the writes below is the layout readEntity expects. For
     * example, the seventh value is the Int activitySubtitleType, so any field added here must
     * also be added at the same position there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.activityId)
        parcel.writeLong(this.activityCreateUserId)
        // writeString accepts null and readString returns it, so nullable strings keep null across
        // a parcel, unlike encode.
        parcel.writeString(this.activityCreateUserName)
        parcel.writeString(this.activityCreateUserAvatar)
        parcel.writeString(this.activityImage)
        parcel.writeString(this.activityTitle)
        parcel.writeInt(this.activitySubtitleType)
        parcel.writeString(this.activitySubtitle)
        parcel.writeString(this.centerIcon)
        parcel.writeString(this.msgLink)
        parcel.writeInt(this.joinType)
        parcel.writeInt(this.showButton)
        parcel.writeString(this.buttonName)
        parcel.writeString(this.buttonLink)
        parcel.writeLong(this.startTime)
        parcel.writeLong(this.endTime)
    }

    class ChatActivityEntityCreator : Parcelable.Creator<ChatActivityEntity> {
        /**
         * Delegates to readEntity, which holds the field-order logic.
         */
        override fun createFromParcel(source: Parcel): ChatActivityEntity = readEntity(source)

        override fun newArray(size: Int): Array<ChatActivityEntity?> = newEntityArray(size)

        /**
         * Reads exactly in writeToParcel order. All sixteen positions are passed, so the
         * constructor's default values never apply here.
         */
        fun readEntity(source: Parcel): ChatActivityEntity = ChatActivityEntity(
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readLong()
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        fun newEntityArray(size: Int): Array<ChatActivityEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatActivityEntity> = ChatActivityEntityCreator()
    }
}
