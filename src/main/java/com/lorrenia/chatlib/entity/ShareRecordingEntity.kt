/*
 * Holds the content of a shared recording in a chat message and converts it three ways: JSON via
 * the SerializedName keys, a protobuf ShareRecording message, and an Android Parcel. The
 * byte-array constructor parses protobuf and hands the result to the proto constructor, which
 * fills the primary constructor by position. encode replaces nulls with 0 or "", so a null ownerId
 * encoded and decoded comes back as 0, not null. writeToParcel and ParcelCreator.readEntity must
 * use the same field order.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.chatlib.proto.ShareRecording
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

@ContentType("share_recording")
data class ShareRecordingEntity(
    // 作品所有者
    @SerializedName("ownerId")
    var ownerId: Long? = null,
    @SerializedName("ownerAvatar")
    var ownerAvatar: String? = null,
    @SerializedName("ownerName")
    var ownerName: String? = null,
    @SerializedName("ownerIsVerified")
    var ownerIsVerified: Boolean = false,

    @SerializedName("inviteChorus")
    var inviteChorus: Boolean = false,

    // 作品封面
    @SerializedName("recordingCover")
    var recordingCover: String? = null,
    // 作品名
    @SerializedName("recordingName")
    var recordingName: String? = null,
    // 作品简介
    @SerializedName("recordingDesc")
    var recordingDesc: String? = null,

    @SerializedName("recordingId")
    var recordingId: String? = null
) : AbstractContentEntity() {

    /**
     * Arguments are positional against the primary constructor: ownerProfile becomes ownerAvatar
     * and verified becomes ownerIsVerified, so reordering either list silently swaps fields.
     */
    constructor(proto: ShareRecording) : this(
        proto.ownerId,
        proto.ownerProfile,
        proto.ownerName,
        proto.verified,
        proto.inviteChorus,
        proto.recordingCover,
        proto.recordingName,
        proto.recordingDesc,
        proto.recordingId
    )

    /**
     * Malformed bytes make parseFrom throw InvalidProtocolBufferException before any field is set.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(ShareRecording.parseFrom(bytes))

    override fun encode(): ByteArray {
        // Protobuf builder setters reject null, hence the 0 and "" fallbacks for every nullable
        // field.
        return ShareRecording.newBuilder()
            .setOwnerId(ownerId ?: 0)
            .setOwnerProfile(ownerAvatar ?: "")
            .setOwnerName(ownerName ?: "")
            .setVerified(ownerIsVerified)
            .setInviteChorus(inviteChorus)
            .setRecordingCover(recordingCover ?: "")
            .setRecordingName(recordingName ?: "")
            .setRecordingDesc(recordingDesc ?: "")
            .setRecordingId(recordingId ?: "")
            .build()
            .toByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in readEntity; adding or moving a field means
     * changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a presence flag precedes the nullable owner id
        val ownerId = this.ownerId
        if (ownerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(ownerId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ownerAvatar)
        parcel.writeString(ownerName)
        // Booleans go out as 1 or 0 and are read back as true for any nonzero int.
        parcel.writeInt(if (ownerIsVerified) 1 else 0)
        parcel.writeInt(if (inviteChorus) 1 else 0)
        parcel.writeString(recordingCover)
        parcel.writeString(recordingName)
        parcel.writeString(recordingDesc)
        parcel.writeString(recordingId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareRecordingEntity> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ShareRecordingEntity> {
        override fun createFromParcel(parcel: Parcel): ShareRecordingEntity = readEntity(parcel)
        override fun newArray(size: Int): Array<ShareRecordingEntity?> = newEntityArray(size)

        /**
         * Reads the flag first: 0 gives a null ownerId and skips the long, while 1 reads the long
         * that follows.
         */
        fun readEntity(parcel: Parcel): ShareRecordingEntity = ShareRecordingEntity(
            parcel.readInt().let { if (it != 0) parcel.readLong() else null },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Slots start as null; the caller fills them.
         */
        fun newEntityArray(size: Int) = arrayOfNulls<ShareRecordingEntity>(size)
    }
}
