/*
 * Represents one chat message and moves it through Android Parcels: routing ids, sender, typed
 * content, timestamps, and send and read state. The secondary constructors fill in defaults and
 * always leave id null. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. The content's class name is written just before the content so the reader can find
 * a class loader for it.
 */
package com.lorrenia.imsdk.entity

import android.os.Parcel
import android.os.Parcelable

import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.UnknownContentEntity

data class MissiveEntity(
    var id: Long?,
    val serverId: Long,
    val clientId: Long,
    val targetId: Long,
    val category: ChatCategory,
    val recierId: Long,
    var purposed: MessageDirectionType,
    val user: UserEntity?,
    val type: String,
    val content: AbstractContentEntity?,
    val extra: String? = null,
    val mention: MentionEntity? = null,
    val clientStamp: Long,
    var serverStamp: Long,
    var sendStatus: MissiveStatus,
    var readStatus: MissiveFlags,
    var group: GroupEntity? = null
) : Parcelable {

    /**
     * Both timestamps default to the current time. Each default is evaluated on its own, so the
     * two values can differ slightly.
     */
    constructor(
        serverId: Long,
        clientId: Long,
        targetId: Long,
        category: ChatCategory,
        recierId: Long,
        purposed: MessageDirectionType,
        user: UserEntity?,
        type: String,
        content: AbstractContentEntity?,
        extra: String? = null,
        mention: MentionEntity? = null,
        clientStamp: Long = System.currentTimeMillis(),
        serverStamp: Long = System.currentTimeMillis(),
        sendStatus: MissiveStatus,
        readStatus: MissiveFlags,
        group: GroupEntity? = null
    ) : this(
        null,
        serverId,
        clientId,
        targetId,
        category,
        recierId,
        purposed,
        user,
        type,
        content,
        extra,
        mention,
        clientStamp,
        serverStamp,
        sendStatus,
        readStatus,
        group
    )

    /**
     * Builds an outgoing message. serverId and clientId start at 0, recierId is set to targetId,
     * the direction is SEND, readStatus defaults to MissiveFlags(1) and group is null.
     */
    constructor(
        targetId: Long,
        category: ChatCategory,
        user: UserEntity?,
        type: String,
        content: AbstractContentEntity?,
        extra: String? = null,
        mention: MentionEntity? = null,
        clientStamp: Long = System.currentTimeMillis(),
        serverStamp: Long = System.currentTimeMillis(),
        sendStatus: MissiveStatus = MissiveStatus.UNKNOWN,
        readStatus: MissiveFlags = MissiveFlags(1)
    ) : this(
        null,
        0,
        0,
        targetId,
        category,
        targetId,
        MessageDirectionType.SEND,
        user,
        type,
        content,
        extra,
        mention,
        clientStamp,
        serverStamp,
        sendStatus,
        readStatus,
        null
    )

    /**
     * Field order here must match writeToParcel one for one. readValue pairs with writeValue, so a
     * null id comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        ChatCategory.fromValue(parcel.readInt()),
        parcel.readLong(),
        MessageDirectionType.fromValue(parcel.readInt()),
        parcel.readParcelable(UserEntity::class.java.classLoader),
        parcel.readString()!!,
        parcel.readParcelable(
            // The content's class name is written ahead of the content; unresolvable classes fall back to the unknown type
            (try {
                // When content was null, the class name read back is null. The !! then throws a
                // NullPointerException, which is caught below, and the following readParcelable
                // reads the null content.
                Class.forName(parcel.readString()!!)
            } catch (e: Exception) {
                // Any failure to resolve the class, including that null case, falls back to
                // UnknownContentEntity's class loader.
                UnknownContentEntity::class.java
            }).classLoader
        ),
        parcel.readString(),
        parcel.readParcelable(MentionEntity::class.java.classLoader),
        parcel.readLong(),
        parcel.readLong(),
        MissiveStatus.fromValue(parcel.readInt()),
        MissiveFlags(parcel.readInt()),
        parcel.readParcelable(GroupEntity::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used instead of writeLong so that a null id is recorded and survives the
        // round trip.
        parcel.writeValue(id)
        parcel.writeLong(serverId)
        parcel.writeLong(clientId)
        parcel.writeLong(targetId)
        parcel.writeInt(category.value)
        parcel.writeLong(recierId)
        parcel.writeInt(purposed.value)
        parcel.writeParcelable(user, flags)
        parcel.writeString(type)
        // The class name goes ahead of the content so that the reading constructor can choose a
        // class loader before calling readParcelable.
        parcel.writeString(content?.javaClass?.name)
        parcel.writeParcelable(content, flags)
        parcel.writeString(extra)
        parcel.writeParcelable(mention, flags)
        parcel.writeLong(clientStamp)
        parcel.writeLong(serverStamp)
        // Status and flags travel as their int values. They are rebuilt through
        // MissiveStatus.fromValue and the MissiveFlags constructor.
        parcel.writeInt(sendStatus.value)
        parcel.writeInt(readStatus.value)
        parcel.writeParcelable(group, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling this class.
     */
    companion object CREATOR : Parcelable.Creator<MissiveEntity> {
        override fun createFromParcel(parcel: Parcel): MissiveEntity {
            return MissiveEntity(parcel)
        }

        override fun newArray(size: Int): Array<MissiveEntity?> {
            return arrayOfNulls(size)
        }
    }
}
