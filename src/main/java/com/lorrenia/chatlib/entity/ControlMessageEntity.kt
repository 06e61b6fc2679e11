/*
 * Carries a control message's code, text and target id, and converts them between protobuf Control
 * bytes and an Android Parcel. All three fields are nullable in the entity, but only the Parcel
 * form keeps a null: encode sends null as 0 or "", and the protobuf constructor copies those
 * values back. CODE_GROUP_NOTIFICATION and CODE_RELATIONSHIP_VALUE_UPDATE are named values for
 * code.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.chatlib.proto.Control
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

@ContentType("control")
data class ControlMessageEntity(
        @SerializedName("code")
        var code: Long? = null,

        @SerializedName("text")
        var text: String? = null,

        @SerializedName("target_id")
        var targetId: Long? = null

) : AbstractContentEntity() {
    /**
     * Copies the proto values as they are, so fields never set on the wire arrive as 0 or ""
     * rather than null.
     */
    constructor(proto: Control) : this(
            proto.code,
            proto.text,
            proto.targetId
    )

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(Control.parseFrom(bytes))

    override fun encode(): ByteArray {
        val proto = Control.newBuilder().apply {
            // For example, an entity with a null code and a null targetId encodes both as 0, so
            // decoding yields code = 0L and targetId = 0L.
            code = this@ControlMessageEntity.code ?: 0
            text = this@ControlMessageEntity.text ?: ""
            targetId = this@ControlMessageEntity.targetId ?: 0
        }
        return proto.build().toByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 or 0 Int flag comes before each nullable Long because a Parcel Long cannot hold
        // null. writeString handles a null text by itself.
        if (code != null) {
            dest.writeInt(1)
            dest.writeLong(code!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(text)
        if (targetId != null) {
            dest.writeInt(1)
            dest.writeLong(targetId!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ControlMessageEntity> {
        /**
         * Named arguments are evaluated in the order they are written, so the flag-then-value
         * reads for code, text and targetId follow writeToParcel's order.
         */
        override fun createFromParcel(source: Parcel): ControlMessageEntity {
            return ControlMessageEntity(
                    code = if (source.readInt() != 0) source.readLong() else null,
                    text = source.readString(),
                    targetId = if (source.readInt() != 0) source.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<ControlMessageEntity?> {
            return arrayOfNulls(size)
        }

        const val CODE_GROUP_NOTIFICATION = 1L
        const val CODE_RELATIONSHIP_VALUE_UPDATE = 2L
    }
}
