/*
 * Carries a chat gift message's content and converts it between three forms: a protobuf ChatGift,
 * the byte array made by encode and read by the bytes constructor, and an Android Parcel written
 * by writeToParcel and read by CREATOR. The optional intimacy info is nested as a
 * ChatGiftIntimacyInfoEntity in every form. sendGiftInfo travels only through the Parcel path,
 * because the protobuf constructor sets it to null and encode never writes it.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.chatlib.proto.ChatGift
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

@ContentType("chat_gift")
data class ChatGiftEntity(

        @SerializedName("receiveId")
        var receiverId: Long = 0,

        @SerializedName("receiveName")
        var receiverName: String?,

        @SerializedName("giftId")
        var giftId: Int = 0,

        @SerializedName("canPlay")
        var canPlay: Int = 0,

        @SerializedName("giftName")
        var giftName: String?,

        @SerializedName("giftIcon")
        var giftIcon: String?,

        @SerializedName("giftCount")
        var giftCount: Int = 0,

        @SerializedName("starlight")
        var starlight: Int = 0,

        @SerializedName("sendGiftInfo")
        var sendGiftInfo: String?,

        @SerializedName("giftIntimacyInfo")
        var chatGiftIntimacyInfoEntity: ChatGiftIntimacyInfoEntity? = null

) : AbstractContentEntity() {

    /**
     * Passes the protobuf fields by position to the primary constructor. Intimacy info is built
     * only when hasIntimacyInfo() is true, with its Long type and level narrowed to Int, so absent
     * info stays null instead of becoming a zero-valued entity.
     */
    constructor(proto: ChatGift) : this(
            proto.receiverId,
            proto.receiverName,
            proto.giftId,
            proto.canPlay,
            proto.giftName,
            proto.giftIcon,
            proto.giftCount,
            proto.starlight,
            null,
            chatGiftIntimacyInfoEntity = if (proto.hasIntimacyInfo()) ChatGiftIntimacyInfoEntity(proto.intimacyInfo.intimacyType.toInt(), proto.intimacyInfo.intimacyLevel.toInt()) else null)

    /**
     * Expects bytes in the form encode produces; malformed input throws
     * InvalidProtocolBufferException and no entity is created.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(ChatGift.parseFrom(bytes))

    override fun encode(): ByteArray {
        val proto = ChatGift.newBuilder().apply {
            receiverId = this@ChatGiftEntity.receiverId
            // A null string is sent as "" because protobuf builder setters reject null, so a null
            // receiverName comes back as "" after decoding.
            receiverName = this@ChatGiftEntity.receiverName ?: ""
            giftId = this@ChatGiftEntity.giftId
            canPlay = this@ChatGiftEntity.canPlay
            giftName = this@ChatGiftEntity.giftName ?: ""
            giftIcon = this@ChatGiftEntity.giftIcon ?: ""
            giftCount = this@ChatGiftEntity.giftCount
            starlight = this@ChatGiftEntity.starlight
            // intimacyInfo is set only when present, so the decoder's hasIntimacyInfo() check
            // matches this null check.
            this@ChatGiftEntity.chatGiftIntimacyInfoEntity?.let {
                intimacyInfo = ChatGift.IntimacyInfo.newBuilder().setIntimacyType(it.type.toLong()).setIntimacyLevel(it.level.toLong()).build()
            }
        }
        return proto.build().toByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel field by field: receiverId as a Long first, then
     * sendGiftInfo ninth. Reordering either side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(receiverId)
        parcel.writeString(receiverName)
        parcel.writeInt(giftId)
        parcel.writeInt(canPlay)
        parcel.writeString(giftName)
        parcel.writeString(giftIcon)
        parcel.writeInt(giftCount)
        parcel.writeInt(starlight)
        parcel.writeString(sendGiftInfo)
        // A 1 or 0 Int flag comes before the nested entity, so the reader knows whether to read
        // its two Ints.
        chatGiftIntimacyInfoEntity?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ChatGiftEntity> {
        override fun createFromParcel(parcel: Parcel): ChatGiftEntity {
            // Reads in exactly the order writeToParcel writes. The last readInt is the intimacy
            // presence flag, and createFromParcel consumes the nested fields only when that flag
            // is non-zero.
            return ChatGiftEntity(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    chatGiftIntimacyInfoEntity = if (parcel.readInt() != 0) ChatGiftIntimacyInfoEntity.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<ChatGiftEntity?> {
            return arrayOfNulls(size)
        }
    }
}
