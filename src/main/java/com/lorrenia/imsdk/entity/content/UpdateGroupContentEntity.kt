package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.imsdk.proto.Notify

/**
 * System notice that the group changed; the text is shown as it comes from the server.
 */
@ContentType(value = "update_group")
data class UpdateGroupContentEntity(
    @SerializedName("text")
    var text: String?
) : AbstractContentEntity() {

    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(Notify.parseFrom(bytes).text)

    override fun encode(): ByteArray = Notify.newBuilder().setText(text ?: "").build().toByteArray()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateGroupContentEntity> = object : Parcelable.Creator<UpdateGroupContentEntity> {
            override fun createFromParcel(source: Parcel) = UpdateGroupContentEntity(source.readString())
            override fun newArray(size: Int): Array<UpdateGroupContentEntity?> = arrayOfNulls(size)
        }
    }
}
