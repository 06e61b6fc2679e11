/*
 * Carries the extra settings of a group topic: membership and chat flags, button text and icon, a
 * deeplink, an open time window and speech restriction choices. Gson parses it from JSON, and it
 * is passed through a Parcel. writeToParcel and the Parcel constructor share one field order that
 * differs from the declaration order, because chatStatus goes last, after speechRestrictionId. Any
 * new field must go at the same position on both sides.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupTopicExtraBean() : Parcelable {

    /**
     * The three Int flags start at 0 when the bean is built through the no-argument constructor,
     * while every other field starts as null.
     */
    @JvmField
    @SerializedName("group_in")
    var groupIn: Int? = 0

    @JvmField
    @SerializedName("can_chat")
    var canChat: Int? = 0

    @JvmField
    @SerializedName("chat_status")
    var chatStatus: Int? = 0


    @JvmField
    @SerializedName("btn_text")
    var btnText: String? = null

    @JvmField
    @SerializedName("topic_name")
    var topicName: String? = null

    @JvmField
    @SerializedName("topic_btn_icon")
    var topicBtnIcon: String? = null

    @JvmField
    @SerializedName("topic_deeplink")
    var topicDeepLink: String? = null

    @JvmField
    @SerializedName("start_open_time")
    var startOpenTime: Long? = null

    @JvmField
    @SerializedName("end_open_time")
    var endOpenTime: Long? = null

    @JvmField
    @SerializedName("speech_restriction_list")
    var speechList : List<GroupTopicExtraSpeechBean>? = null

    @JvmField
    @SerializedName("speech_restriction_id")
    var speechRestrictionId : Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(groupIn)
        parcel.writeValue(canChat)
        parcel.writeString(btnText)
        parcel.writeString(topicName)
        parcel.writeString(topicBtnIcon)
        parcel.writeString(topicDeepLink)
        parcel.writeValue(startOpenTime)
        parcel.writeValue(endOpenTime)
        // Written as a plain list so that readArrayList in the Parcel constructor can read it back
        parcel.writeList(speechList)
        parcel.writeValue(speechRestrictionId)
        parcel.writeValue(chatStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calling this() first runs the field initializers, and then every field is overwritten from
     * the Parcel. A value written as null, such as a null groupIn, is read back as null and does
     * not keep its default of 0.
     */
    constructor(parcel: Parcel) : this() {
        groupIn = parcel.readValue(Int::class.java.classLoader) as? Int
        canChat = parcel.readValue(Int::class.java.classLoader) as? Int
        btnText = parcel.readString()
        topicName = parcel.readString()
        topicBtnIcon = parcel.readString()
        topicDeepLink = parcel.readString()
        startOpenTime = parcel.readValue(Long::class.java.classLoader) as? Long
        endOpenTime = parcel.readValue(Long::class.java.classLoader) as? Long
        // writeList stored each element as a Parcelable, so the reader needs the class loader of
        // GroupTopicExtraSpeechBean to find its Creator.
        speechList = parcel.readArrayList(GroupTopicExtraSpeechBean::class.java.classLoader) as? List<GroupTopicExtraSpeechBean>
        speechRestrictionId = parcel.readValue(Int::class.java.classLoader) as? Int
        chatStatus = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    companion object CREATOR : Parcelable.Creator<GroupTopicExtraBean> {
        override fun createFromParcel(parcel: Parcel): GroupTopicExtraBean {
            return GroupTopicExtraBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupTopicExtraBean?> {
            return arrayOfNulls(size)
        }
    }
}
