/*
 * Converts a shared-post chat content between three forms: this Kotlin object, protobuf SharePost
 * bytes, and an Android Parcel. Bytes come in through the ByteArray constructor, which parses a
 * SharePost and hands it to the proto constructor; encode turns the object back into bytes. For
 * the Parcel, writeToParcel writes every field in a fixed order and ParcelCreator.readFromParcel
 * reads them back in that same order. Several field names differ between the two sides, such as
 * ownerAvatar and ownerProfile, or shareImageURL and shareImage.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.chatlib.proto.SharePost
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

@ContentType("share_post")
data class SharePostEntity(
    @SerializedName("ownerId") var ownerId: Long? = null,
    @SerializedName("ownerAvatar") var ownerAvatar: String? = null,
    @SerializedName("ownerName") var ownerName: String? = null,
    @SerializedName("shareId") var shareId: String? = null,
    @SerializedName("shareTitle") var shareTitle: String? = null,
    @SerializedName("shareDesc") var shareDesc: String? = null,
    @SerializedName("shareImageURL") var shareImageURL: String? = null,
    @SerializedName("isShowButton") var isShowButton: Boolean = false,
    @SerializedName("shareActionButtonName") var shareActionButtonName: String? = null,
    @SerializedName("shareActionLink") var shareActionLink: String? = null,
    @SerializedName("shareFeaturesIconType") var shareFeaturesIconType: String? = null
) : AbstractContentEntity() {

    /**
     * Arguments are positional, so each proto getter must sit in the slot of its matching
     * primary-constructor parameter.
     */
    constructor(proto: SharePost) : this(
        proto.ownerId,
        proto.ownerProfile,
        proto.ownerName,
        proto.shareId,
        proto.shareTitle,
        proto.shareDesc,
        proto.shareImage,
        proto.showButton,
        proto.buttonName,
        proto.shareLink,
        proto.shareIcon
    )

    /**
     * Malformed input makes parseFrom throw InvalidProtocolBufferException, and no entity is
     * built.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(SharePost.parseFrom(bytes))

    /**
     * Null fields are written as 0L or "", so a round trip through bytes does not keep null. For
     * example, ownerId = null is encoded as 0 and comes back as ownerId = 0L.
     */
    override fun encode(): ByteArray {
        return SharePost.newBuilder().apply {
            setOwnerId(this@SharePostEntity.ownerId ?: 0L)
            setOwnerProfile(this@SharePostEntity.ownerAvatar ?: "")
            setOwnerName(this@SharePostEntity.ownerName ?: "")
            setShareId(this@SharePostEntity.shareId ?: "")
            setShareTitle(this@SharePostEntity.shareTitle ?: "")
            setShareDesc(this@SharePostEntity.shareDesc ?: "")
            setShareImage(this@SharePostEntity.shareImageURL ?: "")
            setShowButton(this@SharePostEntity.isShowButton)
            setButtonName(this@SharePostEntity.shareActionButtonName ?: "")
            setShareLink(this@SharePostEntity.shareActionLink ?: "")
            setShareIcon(this@SharePostEntity.shareFeaturesIconType ?: "")
        }.build().toByteArray()
    }

    class ParcelCreator : Parcelable.Creator<SharePostEntity> {
        override fun newArray(size: Int): Array<SharePostEntity?> = newEntityArray(size)

        override fun createFromParcel(parcel: Parcel): SharePostEntity = readFromParcel(parcel)

        /**
         * Reads must follow the exact order and types used in writeToParcel. Reading the int flag
         * first decides whether a long owner id follows or ownerId stays null.
         */
        fun readFromParcel(parcel: Parcel): SharePostEntity {
            return SharePostEntity(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        fun newEntityArray(size: Int) = arrayOfNulls<SharePostEntity>(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Changing the order of these writes, or adding a field, needs the same change in
     * readFromParcel, or every later field is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // A leading flag tells whether the nullable owner id follows
        ownerId?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(ownerAvatar)
        writeString(ownerName)
        writeString(shareId)
        writeString(shareTitle)
        writeString(shareDesc)
        writeString(shareImageURL)
        // The boolean is stored as an int, and readFromParcel turns any non-zero value back into
        // true.
        writeInt(if (isShowButton) 1 else 0)
        writeString(shareActionButtonName)
        writeString(shareActionLink)
        writeString(shareFeaturesIconType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePostEntity> = ParcelCreator()
    }
}
