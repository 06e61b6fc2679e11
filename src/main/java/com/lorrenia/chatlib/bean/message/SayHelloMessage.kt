/*
 * Defines a greeting chat message carrying a title, body text, button label, deeplink and action
 * URL. It is encoded to JSON through encodeToJsonObject, decoded through the byte array
 * constructor, and carried as a Parcelable whose write and read orders must match; each path
 * handles base class data before these five fields.
 */
package com.lorrenia.chatlib.bean.message

import android.os.Parcel
import android.os.Parcelable
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class SayHelloMessage: BaseMessage, Parcelable {

    var title: String? = null
    var text: String? = null
    var button: String? = null
    var deeplink: String? = null
    var actionUrl: String? = null

    constructor(): super()

    override fun encodeToJsonObject(jsonObject: JSONObject) {
        encodeToJsonObjectInternal(jsonObject)
    }

    internal fun encodeToJsonObjectInternal(jsonObj: JSONObject) {
        // Keys carry a sayHello prefix, and the body key is spelled sayHellotext with a lowercase
        // t. The decoder uses the same spelling, so both sides must change together.
        super.encodeToJsonObject(jsonObj)
        try {
            jsonObj.put("sayHelloTitle", title)
            jsonObj.put("sayHellotext", text)
            jsonObj.put("sayHelloButton", button)
            jsonObj.put("sayHelloDeeplink", deeplink)
            jsonObj.put("sayHelloActionUrl", actionUrl)
        } catch (e: JSONException) {
            "JSONException ${e.message}"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The five strings follow the base data in the order the Parcel constructor reads them
        // back.
        super.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(button)
        dest.writeString(deeplink)
        dest.writeString(actionUrl)
    }

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readString()
        text = parcel.readString()
        button = parcel.readString()
        deeplink = parcel.readString()
        actionUrl = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static field Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SayHelloMessage> {
        override fun createFromParcel(source: Parcel): SayHelloMessage {
            return SayHelloMessage(source)
        }

        override fun newArray(size: Int): Array<SayHelloMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Decodes the UTF-8 JSON payload after the base class has read its own part.
     */
    constructor(data: ByteArray): super(data) {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            jsonStr = null
        }

        try {
            val jsonObj = JSONObject(jsonStr)
            // Absent keys become empty strings rather than null. Because encoding drops null
            // fields, a null title that is sent out comes back as an empty string.
            title = jsonObj.optString("sayHelloTitle", "")
            text = jsonObj.optString("sayHellotext", "")
            button = jsonObj.optString("sayHelloButton", "")
            deeplink = jsonObj.optString("sayHelloDeeplink", "")
            actionUrl = jsonObj.optString("sayHelloActionUrl", "")

        } catch (e: JSONException) {
            "JSONException ${e.message}"
        }
    }
}
