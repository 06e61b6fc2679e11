/*
 * Models a chat message that carries an activity card: ids, creator name and avatar, image, title
 * and subtitle, a centre icon, a message link, a button with its link, and a start and end time.
 * It can be created empty, from a Parcel, from UTF-8 JSON bytes, or through obtain from a
 * ChatActivityBean. It is written out as JSON by encodeToJsonObject or to a Parcel by
 * writeToParcel. The Parcel, byte and encode paths let BaseMessage handle its part first and then
 * handle the fields declared here. For that reason, the Parcel read order must match the write
 * order field for field.
 */
package com.lorrenia.chatlib.bean.message

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.chatinterfacelib.bean.ChatActivityBean

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import org.json.JSONException
import org.json.JSONObject

class ChatActivityMessage : BaseMessage {
    var activityId: Long = 0
    var activityCreateUserId: Long = 0
    var activityCreateUserName: String? = null
    var activityCreateUserAvatar: String? = null
    var activityImage: String? = null
    var activityTitle: String? = null
    /**
     * Defaults to 0, which is also the value taken when the JSON lacks this key; joinType and
     * showButton follow the same rule.
     */
    var activitySubtitleType = 0
    var activitySubtitle: String? = null
    var centerIcon: String? = null
    var msgLink: String? = null
    var joinType = 0
    var showButton = 0
    var buttonName: String? = null
    var buttonLink: String? = null
    /**
     * startTime and endTime are copied unchanged from the JSON or from the bean, and no unit
     * conversion happens here.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    constructor() : super()
    /**
     * Reads after BaseMessage's own fields, in exactly the order writeToParcel writes them. Adding
     * or moving a field in only one of the two shifts every later read.
     */
    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(137862)
        activityId = parcel.readLong()
        activityCreateUserId = parcel.readLong()
        activityCreateUserName = parcel.readString()
        activityCreateUserAvatar = parcel.readString()
        activityImage = parcel.readString()
        activityTitle = parcel.readString()
        activitySubtitleType = parcel.readInt()
        activitySubtitle = parcel.readString()
        centerIcon = parcel.readString()
        msgLink = parcel.readString()
        joinType = parcel.readInt()
        showButton = parcel.readInt()
        buttonName = parcel.readString()
        buttonLink = parcel.readString()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        AppMethodBeat.o(137862)
    }

    /**
     * Decodes the bytes as UTF-8 JSON. A missing key leaves the default in place: 0 for numbers,
     * and null for strings because of the null fallback given to optString.
     */
    constructor(data: ByteArray) : super(data) {
        AppMethodBeat.i(137868)
        var jsonText: String? = null
        try {
            jsonText = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        try {
            // Only this constructor call can throw here, because the opt reads below fall back to
            // their defaults instead of throwing. Text that does not parse therefore leaves every
            // field of this class at its default.
            val json: JSONObject = JSONObject(jsonText)
            activityId = json.optLong("activityId", 0)
            activityCreateUserId = json.optLong("activityCreateUserId", 0)
            activityCreateUserName = json.optString("activityCreateUserName", null)
            activityCreateUserAvatar = json.optString("activityCreateUserAvatar", null)
            activityImage = json.optString("activityImage", null)
            activityImage = json.optString("activityImage", null)
            activityTitle = json.optString("activityTitle", null)
            activitySubtitleType = json.optInt("activitySubtitleType", 0)
            activitySubtitle = json.optString("activitySubtitle", null)
            centerIcon = json.optString("centerIcon", null)
            msgLink = json.optString("msgLink", null)
            joinType = json.optInt("joinType", 0)
            showButton = json.optInt("showButton", 0)
            buttonName = json.optString("buttonName", null)
            buttonLink = json.optString("buttonLink", null)
            startTime = json.optLong("startTime", 0)
            endTime = json.optLong("endTime", 0)
        } catch (jex: JSONException) {
            val error = "JSONException " + jex.message
        }
        AppMethodBeat.o(137868)
    }

    /**
     * Adds these fields to the same object after BaseMessage's keys, using the key names the byte
     * constructor reads. With org.json, putting a null string removes that key, so a null field is
     * decoded again as the null fallback.
     */
    override fun encodeToJsonObject(jsonObj: JSONObject) {
        AppMethodBeat.i(137857)
        super.encodeToJsonObject(jsonObj)
        try {
            jsonObj.put("activityId", activityId)
                    .put("activityCreateUserId", activityCreateUserId)
                    .put("activityCreateUserName", activityCreateUserName)
                    .put("activityCreateUserAvatar", activityCreateUserAvatar)
                    .put("activityImage", activityImage)
                    .put("activityTitle", activityTitle)
                    .put("activitySubtitleType", activitySubtitleType)
                    .put("activitySubtitle", activitySubtitle)
                    .put("centerIcon", centerIcon)
                    .put("msgLink", msgLink)
                    .put("joinType", joinType)
                    .put("showButton", showButton)
                    .put("buttonName", buttonName)
                    .put("buttonLink", buttonLink)
                    .put("startTime", startTime)
                    .put("endTime", endTime)
        } catch (jex: JSONException) {
            val error = "JSONException " + jex.message
        }
        AppMethodBeat.o(137857)
    }

    /**
     * Writes BaseMessage's fields first, then these sixteen fields in the order the Parcel
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137855)
        super.writeToParcel(parcel, flags)
        parcel.writeLong(activityId)
        parcel.writeLong(activityCreateUserId)
        parcel.writeString(activityCreateUserName)
        parcel.writeString(activityCreateUserAvatar)
        parcel.writeString(activityImage)
        parcel.writeString(activityTitle)
        parcel.writeInt(activitySubtitleType)
        parcel.writeString(activitySubtitle)
        parcel.writeString(centerIcon)
        parcel.writeString(msgLink)
        parcel.writeInt(joinType)
        parcel.writeInt(showButton)
        parcel.writeString(buttonName)
        parcel.writeString(buttonLink)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        AppMethodBeat.o(137855)
    }

    /**
     * The companion object is itself the Parcelable CREATOR, so Parcel reads find it under that
     * name; it also holds the obtain factory.
     */
    companion object CREATOR : Parcelable.Creator<ChatActivityMessage> {
        @JvmStatic
        fun obtain(giftBean: ChatActivityBean?): ChatActivityMessage? {
            if (giftBean == null) {
                return null
            }
            val message = ChatActivityMessage()
            message.apply {
                activityImage = giftBean.activityImage
                activityTitle = giftBean.activityTitle
                activitySubtitleType = giftBean.activitySubtitleType
                activitySubtitle = giftBean.activitySubtitle
                showButton = giftBean.showButton
                buttonName = giftBean.buttonName
                buttonLink = giftBean.buttonLink
                centerIcon = giftBean.centerIcon
                startTime = giftBean.startTime
                endTime = giftBean.endTime
                activityId = giftBean.activityId
                joinType = giftBean.joinType
            }
            return message
        }

        override fun createFromParcel(parcel: Parcel): ChatActivityMessage {
            return ChatActivityMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatActivityMessage?> {
            return arrayOfNulls(size)
        }

    }
}
