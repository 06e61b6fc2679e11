/*
 * Carries a leave-group event, made of a group id, optional text and optional user, as LeaveGroup
 * protobuf bytes, as JSON through its SerializedName keys, or as an Android Parcel. Bytes are
 * parsed into the proto, and the proto constructor maps its fields. encode rebuilds that message.
 * The parcel writer and LeaveGroupCreator share a fixed order of long, string, presence int and
 * then the user, so a change to one needs the same change to the other.
 */
package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.converter.toUserEntity
import com.lorrenia.imsdk.converter.toUserProto
import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.proto.LeaveGroup

@ContentType(value = "leave_group")
data class LeaveGroupContentEntity(

    @SerializedName("groupId")
    var groupId:Long,

    @SerializedName("text")
    var text:String?,

    @SerializedName("user")
    var user:UserEntity? = null

) : AbstractContentEntity() {

    /**
     * Text read from the proto is "" rather than null when unset, as with any protobuf string
     * getter.
     */
    constructor(proto: LeaveGroup):this(
        groupId = proto.groupId,
        text = proto.text,
        user = proto.user.toUserEntity()
    )

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray): this(LeaveGroup.parseFrom(bytes))

    /**
     * Null text becomes "" on the wire, and setUser is called only for a non-null user, so that
     * field stays unset otherwise.
     */
    override fun encode(): ByteArray {
        return LeaveGroup.newBuilder()
            .setGroupId(this.groupId)
            .setText(this.text ?: "")
            .also { builder -> this.user?.let { builder.setUser(it.toUserProto()) } }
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
        val CREATOR:Parcelable.Creator<LeaveGroupContentEntity> = LeaveGroupCreator()
    }

    class LeaveGroupCreator : Parcelable.Creator<LeaveGroupContentEntity>{
        override fun createFromParcel(source: Parcel): LeaveGroupContentEntity {
            val group = source.readLong()
            val text = source.readString()
            // A zero flag means no user bytes follow; otherwise UserEntity's creator consumes
            // them.
            val user = if (source.readInt() != 0) UserEntity.CREATOR.createFromParcel(source) else null
            return LeaveGroupContentEntity(group, text, user)
        }

        override fun newArray(size: Int): Array<LeaveGroupContentEntity?> = arrayOfNulls(size)

    }
}
