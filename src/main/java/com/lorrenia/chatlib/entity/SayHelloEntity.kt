/*
 * Carries a say-hello chat message (title, text, button label, deeplink and action URL) that
 * converts to and from a protobuf SayHello, an Android Parcel and Gson JSON. encode builds and
 * serializes a SayHello, and the ByteArray constructor parses one and passes it to the SayHello
 * constructor. writeToParcel and the nested creator's readFromParcel must handle the five strings
 * in the same order.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.proto.SayHello
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

/**
 * Gson reads and writes actionUrl under "action_url", while every other key matches its property
 * name.
 */
@ContentType("say_hello")
data class SayHelloEntity(
        @SerializedName(value = "title")
        var title: String? = null,
        @SerializedName(value = "text")
        var text: String? = null,
        @SerializedName(value = "button")
        var button: String? = null,
        @SerializedName(value = "deeplink")
        var deeplink: String? = null,
        @SerializedName(value = "action_url")
        var actionUrl: String? = null
) : AbstractContentEntity() {

    /**
     * Each null becomes "" before its setter because protobuf string setters reject null, so after
     * a round trip through the ByteArray constructor a null title reads back as "".
     */
    override fun encode(): ByteArray {
        AppMethodBeat.i(141681)
        val builder = SayHello.newBuilder()
        builder.setTitle(title?: "")
        builder.setText(text ?: "")
        builder.setButton(button ?: "")
        builder.setDeeplink(deeplink ?: "")
        builder.setActionUrl(actionUrl ?: "")
        val areadBytes = builder.build().toByteArray()
        AppMethodBeat.o(141681)
        return areadBytes
    }

    constructor(proto: SayHello) :
            this(proto.title, proto.text, proto.button, proto.deeplink, proto.actionUrl) {
        AppMethodBeat.i(141693)
        AppMethodBeat.o(141693)
    }

    /**
     * Throws InvalidProtocolBufferException on bytes that do not parse as a SayHello message.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(SayHello.parseFrom(bytes)) {
        AppMethodBeat.i(141695)
        AppMethodBeat.o(141695)
    }

    override fun describeContents(): Int = 0

    /**
     * The strings are written in constructor order and readFromParcel reads them back by position,
     * so both lists must change together; null values survive this path.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(141705)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(button)
        parcel.writeString(deeplink)
        parcel.writeString(actionUrl)
        AppMethodBeat.o(141705)
    }

    class SayHelloEntityCreator : Parcelable.Creator<SayHelloEntity> {
        override fun createFromParcel(parcel: Parcel): SayHelloEntity {
            AppMethodBeat.i(141675)
            return readFromParcel(parcel).also { AppMethodBeat.o(141675) }
        }

        override fun newArray(size: Int): Array<SayHelloEntity?> {
            AppMethodBeat.i(141671)
            return createArray(size).also { AppMethodBeat.o(141671) }
        }

        /**
         * Each readString takes the next value in write order, so the first read fills title and
         * the fifth fills actionUrl.
         */
        fun readFromParcel(parcel: Parcel): SayHelloEntity {
            AppMethodBeat.i(141673)
            return SayHelloEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()).also { AppMethodBeat.o(141673) }
        }

        fun createArray(size: Int): Array<SayHelloEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android can find CREATOR only as a static field, and JvmField provides that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SayHelloEntity> = SayHelloEntityCreator()
    }
}
