/*
 * Carries optional display and routing extras attached to a chat message, in two forms: Gson maps
 * the fields to snake_case JSON names through SerializedName, and Android parceling goes through
 * ParcelUtils in a fixed field order. The parcel constructor first runs the primary constructor
 * and init, then overwrites every field from the parcel, so writeToParcel and the parcel
 * constructor must match one for one. Companion constants hold named values for the follow,
 * button, business and group categories.
 */
package com.lorrenia.chatlib.bean.message

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.rong.common.ParcelUtils

class MessageExtra() : Parcelable {

    /**
     * Starts at GROUP_IN (1) from init in every instance; Gson builds objects through the no-arg
     * constructor, so JSON lacking group_in keeps 1, while a parcel replaces it with the value
     * written last.
     */
    @JvmField
    @SerializedName("group_in")
    var groupIn: Int? = null

    /**
     * Not nullable, so the parcel stores it as an int: 1 for true, 0 for false.
     */
    @JvmField
    @SerializedName("is_show_global_notification")
    var isShowGlobalNotification: Boolean = false

    @JvmField
    @SerializedName("target_image")
    var targetImage: String? = null

    @JvmField
    @SerializedName("notification_title")
    var notificationTitle: String? = null

    @JvmField
    @SerializedName("button")
    var button: String? = null

    @JvmField
    @SerializedName("action_url")
    var actionUrl: String? = null

    @JvmField
    @SerializedName("deeplink")
    var deeplink: String? = null

    @JvmField
    @SerializedName("refresh_user")
    var refreshUser: String? = null

    @JvmField
    @SerializedName("content")
    var content: String? = null

    @JvmField
    @SerializedName("min_android_version")
    var minAndroidVersion: String? = null

    @JvmField
    @SerializedName("button_type")
    var buttonType: String? = null

    @JvmField
    @SerializedName("is_follow_message")
    var followStatus: Int? = null

    @JvmField
    @SerializedName("business_type")
    var businessType: String? = null

    constructor(parcel: Parcel) : this() {
        // Only a stored 1 restores true; a null or any other int gives false.
        val isShowTemp = ParcelUtils.readIntFromParcel(parcel)
        isShowGlobalNotification = isShowTemp != null && isShowTemp == 1
        targetImage = ParcelUtils.readFromParcel(parcel)
        notificationTitle = ParcelUtils.readFromParcel(parcel)
        button = ParcelUtils.readFromParcel(parcel)
        actionUrl = ParcelUtils.readFromParcel(parcel)
        deeplink = ParcelUtils.readFromParcel(parcel)
        refreshUser = ParcelUtils.readFromParcel(parcel)
        content = ParcelUtils.readFromParcel(parcel)
        // refreshUser fills two parcel slots, after deeplink and after content, matching the two
        // writes, so the later read decides the value.
        refreshUser = ParcelUtils.readFromParcel(parcel)
        minAndroidVersion = ParcelUtils.readFromParcel(parcel)
        buttonType = ParcelUtils.readFromParcel(parcel)
        followStatus = ParcelUtils.readIntFromParcel(parcel)
        businessType = ParcelUtils.readFromParcel(parcel)
        groupIn = ParcelUtils.readIntFromParcel(parcel)
    }

    init {
        groupIn = GROUP_IN
    }

    /**
     * Each write here has a read at the same position in the parcel constructor; adding a field
     * means appending it to both, since a mismatch shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(parcel, if (isShowGlobalNotification) 1 else 0)
        ParcelUtils.writeToParcel(parcel, targetImage)
        ParcelUtils.writeToParcel(parcel, notificationTitle)
        ParcelUtils.writeToParcel(parcel, button)
        ParcelUtils.writeToParcel(parcel, actionUrl)
        ParcelUtils.writeToParcel(parcel, deeplink)
        ParcelUtils.writeToParcel(parcel, refreshUser)
        ParcelUtils.writeToParcel(parcel, content)
        ParcelUtils.writeToParcel(parcel, refreshUser)
        ParcelUtils.writeToParcel(parcel, minAndroidVersion)
        ParcelUtils.writeToParcel(parcel, buttonType)
        ParcelUtils.writeToParcel(parcel, followStatus)
        ParcelUtils.writeToParcel(parcel, businessType)
        ParcelUtils.writeToParcel(parcel, groupIn)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageExtra> {

        const val FOLLOW_STATUS_NONE: Int = 0
        const val FOLLOW_STATUS_FOLLOW: Int = 1
        const val FOLLOW_STATUS_EACH_OTHER: Int = 2

        const val BTN_TYPE_POST = "post"
        const val BTN_TYPE_FOLLOW = "follow"
        const val BTN_TYPE_STRANGER_DESC = "stranger_desc"

        const val BUSINESS_TYPE_BROADCASTER_CALL = "broadcaster_call"

        const val GROUP_IN = 1
        const val GROUP_TYPE_TOPIC = "topic_group"

        override fun createFromParcel(parcel: Parcel): MessageExtra {
            return MessageExtra(parcel)
        }

        override fun newArray(size: Int): Array<MessageExtra?> {
            return arrayOfNulls(size)
        }
    }
}
