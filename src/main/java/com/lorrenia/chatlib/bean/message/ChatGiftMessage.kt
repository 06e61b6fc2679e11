/*
 * Models a gift-sending chat message: receiver, gift identity, icon, count, starlight and send
 * info, added to whatever the base message holds. An instance can be built empty, copied from a
 * ChatGiftBean through obtain, rebuilt from a Parcel, or decoded from UTF-8 JSON bytes. It writes
 * itself back out to both a Parcel and a JSONObject. Every form lets super handle the base part
 * first and then the gift fields, using the shared key constants for JSON and one fixed field
 * order for parcels.
 */
package com.lorrenia.chatlib.bean.message

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.chatinterfacelib.bean.ChatGiftBean
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * 送礼物消息
 */
class ChatGiftMessage : BaseMessage {

    constructor() : super()

    /**
     * Reads the gift fields after super(parcel) has consumed the base part, in exactly the order
     * writeToParcel writes them; adding or reordering a field means changing both methods
     * together, or every later read shifts.
     */
    constructor(parcel: Parcel) : super(parcel) {
        receiverId = parcel.readLong()
        receiverName = parcel.readString()
        giftId = parcel.readInt()
        canPlay = parcel.readInt()
        giftName = parcel.readString()
        giftIcon = parcel.readString()
        giftCount = parcel.readInt()
        starlight = parcel.readInt()
        sendGiftInfo = parcel.readString()
    }

    /**
     * Decodes the bytes as UTF-8 JSON. If JSONObject rejects the text, the exception is caught and
     * every gift field keeps its default of 0 or null; a missing key likewise falls back to 0 for
     * numbers and null for strings.
     */
    constructor(data: ByteArray) : super(data) {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, charset = Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            val json = JSONObject(jsonStr)
            receiverId = json.optLong(MESSAGE_KEY_GIFT_RECEIVER_ID, 0)
            receiverName = json.optString(MESSAGE_KEY_GIFT_RECEIVER_NAME, null)
            giftId = json.optInt(MESSAGE_KEY_GIFT_ID, 0)
            canPlay = json.optInt(MESSAGE_KEY_GIFT_IS_CAN_PLAY, 0)
            giftName = json.optString(MESSAGE_KEY_GIFT_NAME, null)
            giftIcon = json.optString(MESSAGE_KEY_GIFT_ICON, null)
            giftCount = json.optInt(MESSAGE_KEY_GIFT_COUNT, 0)
            starlight = json.optInt(MESSAGE_KEY_GIFT_STAR_LIGHT, 0)
            sendGiftInfo = json.optString(MESSAGE_KEY_GIFT_SEND_INFO, null)
        } catch (e: JSONException) {
            val message = "JSONException ${e.message}"
        }

    }

    /**
     * Base fields go first, so the parcel constructor, which calls super(parcel) before its own
     * reads, finds them at the front.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(receiverId)
        parcel.writeString(receiverName)
        parcel.writeInt(giftId)
        parcel.writeInt(canPlay)
        parcel.writeString(giftName)
        parcel.writeString(giftIcon)
        parcel.writeInt(giftCount)
        parcel.writeInt(starlight)
        parcel.writeString(sendGiftInfo)
    }

    /**
     * Delegates to the internal variant; because that variant calls super.encodeToJsonObject
     * rather than this override, it does not loop back here.
     */
    override fun encodeToJsonObject(jsonObj: JSONObject) {
        encodeToJsonObjectInternal(jsonObj)
    }

    internal fun encodeToJsonObjectInternal(jsonObj: JSONObject) {
        super.encodeToJsonObject(jsonObj)
        try {
            // With Android's org.json, putting a null value removes the key, so a null name, icon
            // or info string is left out and decodes back to null.
            jsonObj
                    .put(MESSAGE_KEY_GIFT_RECEIVER_ID, receiverId)
                    .put(MESSAGE_KEY_GIFT_RECEIVER_NAME, receiverName)
                    .put(MESSAGE_KEY_GIFT_ID, giftId)
                    .put(MESSAGE_KEY_GIFT_IS_CAN_PLAY, canPlay)
                    .put(MESSAGE_KEY_GIFT_NAME, giftName)
                    .put(MESSAGE_KEY_GIFT_ICON, giftIcon)
                    .put(MESSAGE_KEY_GIFT_COUNT, giftCount)
                    .put(MESSAGE_KEY_GIFT_STAR_LIGHT, starlight)
                    .put(MESSAGE_KEY_GIFT_SEND_INFO, sendGiftInfo)
        } catch (e: JSONException) {
            val message = "JSONException ${e.message}"
        }
    }

    // ID
    var receiverId: Long = 0
    var receiverName: String? = null
    var giftId: Int = 0
    var canPlay: Int = 0
    var giftName: String? = null
    var giftIcon: String? = null
    var giftCount: Int = 0
    var starlight: Int = 0
    var sendGiftInfo: String? = null

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Android looks up when
     * unparceling this class.
     */
    companion object CREATOR : Parcelable.Creator<ChatGiftMessage> {

        /**
         * Returns null for a null bean; otherwise copies the nine gift fields, leaving base fields
         * at the no-arg constructor's defaults.
         */
        @JvmStatic
        fun obtain(giftBean: ChatGiftBean?): ChatGiftMessage? = run {
            if (giftBean == null)
                null
            else {
                ChatGiftMessage().apply {
                    receiverId = giftBean.receiverId
                    receiverName = giftBean.receiverName
                    giftId = giftBean.giftId
                    canPlay = giftBean.canPlay
                    giftName = giftBean.giftName
                    giftIcon = giftBean.giftIcon
                    giftCount = giftBean.giftCount
                    starlight = giftBean.starlight
                    sendGiftInfo = giftBean.sendGiftInfo
                }
            }
        }

        override fun createFromParcel(parcel: Parcel): ChatGiftMessage {
            return ChatGiftMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatGiftMessage?> {
            return arrayOfNulls(size)
        }
    }
}
