/*
 * Wraps a single optional text as Notify protobuf bytes, as JSON under the "text" key, or as an
 * Android Parcel. The bytes constructor parses the message and then delegates to the proto
 * constructor.
 */
package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.proto.Notify

@ContentType(value = "notify")
data class NotifyContentEntity(

    @SerializedName("text")
    var text:String?
) : AbstractContentEntity() {

    constructor(proto: Notify):this(
        text = proto.text
    )

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(Notify.parseFrom(bytes))

    /**
     * A null text is encoded as "", so decoding gives "" and not null.
     */
    override fun encode(): ByteArray {
        return Notify.newBuilder()
            .setText(this.text ?: "")
            .build()
            .toByteArray()
    }

    override fun describeContents(): Int = 0

    /**
     * The only parcel field, and createFromParcel reads it back in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.text)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<NotifyContentEntity> = NotifyCreator()
    }

    class NotifyCreator : Parcelable.Creator<NotifyContentEntity>{
        override fun createFromParcel(source: Parcel): NotifyContentEntity {
            val text = source.readString()
            return NotifyContentEntity(text)
        }

        override fun newArray(size: Int): Array<NotifyContentEntity?> = arrayOfNulls(size)

    }
}
