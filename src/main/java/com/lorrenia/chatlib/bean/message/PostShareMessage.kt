/*
 * Defines a chat message that carries a shared post card: owner details, title, description,
 * image, an optional action button with its link, and an icon type. Instances are built from a
 * ChatShareBean through obtain, turned into JSON through encodeToJsonObject, and rebuilt from the
 * byte payload constructor; they also travel between components as a Parcelable. Each path calls
 * the base class first, so base fields come before these in both the JSON and the parcel. The
 * parcel write and read orders must stay aligned.
 */
package com.lorrenia.chatlib.bean.message

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import io.rong.imlib.MessageTag
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * The tag value identifies this message type to the io.rong.imlib SDK, so sending and receiving
 * sides must use the same string.
 */
@MessageTag(value = "SMIM:PostSharedMsg", flag = 3)
class PostShareMessage: BaseMessage {

    var ownerId: String? = null
    var ownerAvatar: String? = null
    var ownerName: String? = null
    var shareId: String? = null
    var shareTitle: String? = null
    var shareDesc: String? = null
    var shareImageURL: String? = null
    var isShowButton: Boolean = false
    var shareActionButtonName: String? = null
    var shareActionLink: String? = null
    var shareFeaturesIconType: String? = null

    override fun encodeToJsonObject(jsonObject: JSONObject) {
        encodeToJsonObjectInternal(jsonObject)
    }

    internal fun encodeToJsonObjectInternal(jsonObj: JSONObject) {
        // Base fields are written first. With Android's JSONObject, put with a null value removes
        // the key, so any null String field here is simply absent from the output.
        super.encodeToJsonObject(jsonObj)
        try {
            jsonObj.put("ownerId", ownerId)
                    .put("ownerAvatar", ownerAvatar)
                    .put("ownerName", ownerName)
                    .put("shareId", shareId)
                    .put("shareTitle", shareTitle)
                    .put("shareDesc", shareDesc)
                    .put("shareImageURL", shareImageURL)
                    .put("isShowButton", isShowButton)
                    .put("shareActionButtonName", shareActionButtonName)
                    .put("shareActionLink", shareActionLink)
                    .put("shareFeaturesIconType", shareFeaturesIconType)
        } catch (e: JSONException) {
            String.format("JSONException %s", e.message)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Field order here is the wire format: the Parcel constructor reads the same eleven values
        // in exactly this order. Adding, removing or reordering a field must be mirrored there, or
        // every later field is read from the wrong slot.
        dest.writeString(ownerId)
        dest.writeString(ownerAvatar)
        dest.writeString(ownerName)
        dest.writeString(shareId)
        dest.writeString(shareTitle)
        dest.writeString(shareDesc)
        dest.writeString(shareImageURL)
        // The flag is written as one byte, 1 for true and 0 for false, and read back with any
        // non-zero byte meaning true.
        dest.writeByte(if (isShowButton) 1.toByte() else 0.toByte())
        dest.writeString(shareActionButtonName)
        dest.writeString(shareActionLink)
        dest.writeString(shareFeaturesIconType)
    }

    /**
     * Used by obtain; all fields keep their null or false defaults until set.
     */
    constructor()

    /**
     * super(parcel) must run first so the base class consumes its own values before these reads
     * begin where writeToParcel placed them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        ownerId = parcel.readString()
        ownerAvatar = parcel.readString()
        ownerName = parcel.readString()
        shareId = parcel.readString()
        shareTitle = parcel.readString()
        shareDesc = parcel.readString()
        shareImageURL = parcel.readString()
        isShowButton = parcel.readByte() != 0.toByte()
        shareActionButtonName = parcel.readString()
        shareActionLink = parcel.readString()
        shareFeaturesIconType = parcel.readString()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PostShareMessage> {
        @JvmStatic
        fun obtain(shareBean: ChatShareBean?): PostShareMessage? {
            if (shareBean == null) {
                return null
            }
            val msg = PostShareMessage()
            msg.ownerId = shareBean.ownerId
            msg.ownerAvatar = shareBean.ownerAvatar
            msg.ownerName = shareBean.ownerName
            msg.shareId = shareBean.shareId
            msg.shareTitle = shareBean.shareTitle
            msg.shareDesc = shareBean.shareDesc
            msg.shareImageURL = shareBean.shareImageURL
            msg.isShowButton = shareBean.isShowButton
            msg.shareActionButtonName = shareBean.shareActionButtonName
            msg.shareActionLink = shareBean.shareActionLink
            msg.shareFeaturesIconType = shareBean.shareFeaturesIconType
            val extra = MessageExtra()
            extra.isShowGlobalNotification = shareBean.isShowGlobalNotification
            msg.extra = extra
            return msg
        }

        override fun createFromParcel(source: Parcel): PostShareMessage {
            return PostShareMessage(source)
        }

        override fun newArray(size: Int): Array<PostShareMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds a message from received JSON bytes after the base class has read its own part of
     * the same payload.
     */
    constructor(data: ByteArray) : super(data) {
        var jsonStr: String?
        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            jsonStr = null
        }

        try {
            val jsonObj = JSONObject(jsonStr)
            // Missing keys fall back to null, which matches how encoding drops null fields, so a
            // null value survives an encode and decode round trip.
            ownerId = jsonObj.optString("ownerId", null)
            ownerAvatar = jsonObj.optString("ownerAvatar", null)
            ownerName = jsonObj.optString("ownerName", null)
            shareId = jsonObj.optString("shareId", null)
            shareTitle = jsonObj.optString("shareTitle", null)
            shareDesc = jsonObj.optString("shareDesc", null)
            shareImageURL = jsonObj.optString("shareImageURL", null)
            isShowButton = jsonObj.optBoolean("isShowButton", false)
            shareActionButtonName = jsonObj.optString("shareActionButtonName", null)
            shareActionLink = jsonObj.optString("shareActionLink", null)
            // Unlike the other fields, a missing icon type becomes "none". A message encoded with
            // a null icon type therefore decodes as "none", while a Parcel round trip keeps it
            // null.
            shareFeaturesIconType = jsonObj.optString("shareFeaturesIconType", "none")
        } catch (e: JSONException) {
            String.format("JSONException %s", e.message)
        }
    }
}
