package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.proto.TextContent

@ContentType(value = "text")
data class TextContentEntity(
    @SerializedName("text")
    var text: String?
) : AbstractContentEntity() {

    constructor(proto: TextContent) : this(proto.text)

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(TextContent.parseFrom(bytes))

    override fun encode(): ByteArray = TextContent.newBuilder().setText(text ?: "").build().toByteArray()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextContentEntity> = object : Parcelable.Creator<TextContentEntity> {
            override fun createFromParcel(source: Parcel) = TextContentEntity(source.readString())
            override fun newArray(size: Int): Array<TextContentEntity?> = arrayOfNulls(size)
        }
    }
}
