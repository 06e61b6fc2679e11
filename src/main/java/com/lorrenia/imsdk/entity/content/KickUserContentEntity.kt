/*
 * Carries a group kick event, made of a group id, optional text and optional user, in three forms:
 * KickUser protobuf bytes, JSON through the SerializedName keys, and an Android Parcel. The bytes
 * constructor parses the message and hands it to the proto constructor, and encode builds the same
 * message back. writeToParcel and KickUserCreator.createFromParcel must keep one field order:
 * long, string, int flag, then user data.
 */
package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.converter.toUserEntity
import com.lorrenia.imsdk.converter.toUserProto
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.proto.KickUser

@ContentType(value = "kick_user")
data class KickUserContentEntity(

    @SerializedName("groupId")
    var groupId: Long,

    @SerializedName("text")
    var text: String?,

    @SerializedName("user")
    var user: UserEntity? = null

) : AbstractContentEntity() {

    /**
     * Protobuf string getters give an empty string when the field is unset, so text built on this
     * path is never null.
     */
    constructor(proto: KickUser) : this(
        groupId = proto.groupId,
        text = proto.text,
        user = proto.user.toUserEntity()
    )

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(KickUser.parseFrom(bytes))

    /**
     * A null text is sent as the empty string, so it decodes back as "" rather than null; the user
     * field is set only when user is present.
     */
    override fun encode(): ByteArray {
        return KickUser.newBuilder()
            .setGroupId(this.groupId)
            .setText(this.text ?: "")
            .apply { this@KickUserContentEntity.user?.let { setUser(it.toUserProto()) } }
            .build()
            .toByteArray()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.groupId)
        parcel.writeString(this.text)
        // Presence flag for the nullable user, followed by its data
        val user = this.user
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KickUserContentEntity> = KickUserCreator()
    }

    class KickUserCreator : Parcelable.Creator<KickUserContentEntity> {
        override fun createFromParcel(source: Parcel): KickUserContentEntity {
            val groupId = source.readLong()
            val text = source.readString()
            // Any nonzero flag means writeToParcel wrote user data next, so the user is read from
            // the same parcel position.
            val user = if (source.readInt() != 0) UserEntity.CREATOR.createFromParcel(source) else null
            return KickUserContentEntity(groupId, text, user)
        }

        override fun newArray(size: Int): Array<KickUserContentEntity?> = arrayOfNulls(size)

    }
}
