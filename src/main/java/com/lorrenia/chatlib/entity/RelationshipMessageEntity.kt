/*
 * Carries a social-invite chat message (gift details, display text, colours, icon and deeplink)
 * that converts to and from a protobuf SocialInvite, an Android Parcel and, through the
 * SerializedName keys, Gson JSON. encode fills a SocialInvite and serializes it. The ByteArray
 * constructor parses bytes and passes the result to the SocialInvite constructor, which feeds the
 * primary constructor. The Parcel path is separate: writeToParcel and the nested creator's
 * readFromParcel must handle the same fields in the same order, and CREATOR exposes that creator
 * to Android.
 */
package com.lorrenia.chatlib.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.proto.SocialInvite
import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.ContentType

@ContentType("social_invite")
data class RelationshipMessageEntity(
    @SerializedName(value = "giftId", alternate = ["gift_id"])
    var giftId: Long? = null,
    @SerializedName(value = "giftName", alternate = ["gift_name"])
    var giftName: String? = null,
    @SerializedName(value = "giftIcon", alternate = ["gift_icon"])
    var giftIcon: String? = null,
    @SerializedName(value = "inviteTitle", alternate = ["invite_title"])
    var inviteTitle: String? = null,
    @SerializedName(value = "inviteText", alternate = ["invite_text"])
    var inviteText: String? = null,
    @SerializedName(value = "textColor", alternate = ["text_color"])
    var textColor: String? = null,
    @SerializedName(value = "bgColor", alternate = ["bg_color"])
    var bgColor: String? = null,
    @SerializedName(value = "socialStatusIcon", alternate = ["social_status_icon"])
    var socialStatusIcon: String? = null,
    @SerializedName(value = "deeplink")
    var deeplink: String? = null,
    @SerializedName(value = "miniText", alternate = ["mini_text"])
    var miniText: String? = null
) : AbstractContentEntity() {

    /**
     * Nulls are replaced with 0 or the empty string because the generated protobuf setters take no
     * null. A null field therefore comes back from the ByteArray constructor as 0 or "", so a null
     * giftId encodes and decodes as 0L.
     */
    override fun encode(): ByteArray {
        AppMethodBeat.i(141676)
        val builder = SocialInvite.newBuilder()
        builder.giftId = giftId ?: 0
        builder.giftName = giftName ?: ""
        builder.giftIcon = giftIcon ?: ""
        builder.inviteTitle = inviteTitle ?: ""
        builder.inviteText = inviteText ?: ""
        builder.textColor = textColor ?: ""
        builder.bgColor = bgColor ?: ""
        builder.socialStatusIcon = socialStatusIcon ?: ""
        builder.deeplink = deeplink ?: ""
        builder.miniText = miniText ?: ""
        val areadBytes = builder.build().toByteArray()
        AppMethodBeat.o(141676)
        return areadBytes
    }

    /**
     * Copies each field from the message; unset proto fields read back as their defaults (0 or
     * ""), never as null.
     */
    constructor(proto: SocialInvite) :
            this(
                proto.giftId,
                proto.giftName,
                proto.giftIcon,
                proto.inviteTitle,
                proto.inviteText,
                proto.textColor,
                proto.bgColor,
                proto.socialStatusIcon,
                proto.deeplink,
                proto.miniText
            ) {
        AppMethodBeat.i(141700)
        AppMethodBeat.o(141700)
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes do not parse as a SocialInvite message.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(bytes: ByteArray) : this(SocialInvite.parseFrom(bytes)) {
        AppMethodBeat.i(141703)
        AppMethodBeat.o(141703)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the Parcel layout and must match readFromParcel exactly, because a
     * field added or moved on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(141728)
        // presence flag for the nullable gift id, followed by its value
        giftId?.let {
            // For giftId = 42 this writes 1 and then 42; for null it writes only 0, and
            // readFromParcel then skips readLong and yields null.
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // writeString accepts null, so the nullable strings keep their nulls through the Parcel
        // round trip, unlike through encode.
        parcel.writeString(giftName)
        parcel.writeString(giftIcon)
        parcel.writeString(inviteTitle)
        parcel.writeString(inviteText)
        parcel.writeString(textColor)
        parcel.writeString(bgColor)
        parcel.writeString(socialStatusIcon)
        parcel.writeString(deeplink)
        parcel.writeString(miniText)
        AppMethodBeat.o(141728)
    }

    class RelationshipMessageEntityCreator :
        Parcelable.Creator<RelationshipMessageEntity> {
        override fun createFromParcel(parcel: Parcel): RelationshipMessageEntity {
            AppMethodBeat.i(141657)
            return readFromParcel(parcel)
                .also { AppMethodBeat.o(141657) }
        }

        override fun newArray(size: Int): Array<RelationshipMessageEntity?> {
            AppMethodBeat.i(141654)
            return createArray(size).also { AppMethodBeat.o(141654) }
        }

        /**
         * Reads the presence int first, then the optional long, then the nine strings in
         * writeToParcel's order.
         */
        fun readFromParcel(parcel: Parcel): RelationshipMessageEntity {
            AppMethodBeat.i(141656)
            return RelationshipMessageEntity(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ).also { AppMethodBeat.o(141656) }
        }

        fun createArray(size: Int): Array<RelationshipMessageEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a public static field on the class, which is where Android looks
         * it up when unmarshalling from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RelationshipMessageEntity> = RelationshipMessageEntityCreator()
    }
}
