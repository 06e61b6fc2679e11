/*
 * Holds a recharge dialog's settings, filled from JSON by the Gson field names, plus shared
 * constants for dialog styles, show limits, scene flags and trigger names. descFormat builds
 * display text from desc and descArgs. Parcelling writes only one int marker, so a config rebuilt
 * through CREATOR is a fresh object with default field values, or null when the marker is 0.
 */
package com.lorrenia.live.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RechargeDialogConfig() : Parcelable {

    @JvmField
    @SerializedName("dialog_style")
    var dialogStyle: Int = 0

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("title_icon")
    var titleIcon: String? = null

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    @JvmField
    @SerializedName("desc_args")
    var descArgs: String? = null

    @JvmField
    @SerializedName("cool_time")
    var coolTime: Int = 0

    @JvmField
    @SerializedName("weekly_limit")
    var weeklyLimit: Int = 0

    @JvmField
    @SerializedName("list")
    var list: List<RechargeListItem>? = null

    @JvmField
    @SerializedName("deeplink")
    var deeplink: String? = null

    @JvmField
    @SerializedName("button_text")
    var buttonText: String? = null

    // Description with the placeholder replaced (case-insensitive) by descArgs
    val descFormat: String
        get() {
            // Returns an empty string when desc is null, and a null descArgs inserts nothing; e.g.
            // desc "Get {NUM} coins" with descArgs "50" gives "Get 50 coins".
            var text = ""
            desc?.let {
                text = it.replace(DESC_PLACE_HOLDER, descArgs ?: "", true)
            }
            return text
        }

    // Only a non-null marker is parcelled; the fields themselves are not written
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Does not implement Parcelable, so list entries only survive Gson, not a parcel.
     */
    class RechargeListItem {
        @JvmField
        @SerializedName("icon")
        var icon: String? = null

        @JvmField
        @SerializedName("num")
        var num: Int = 0

        @JvmField
        @SerializedName("num_format")
        var numFormat: String? = null

        @JvmField
        @SerializedName("text_icon")
        var textIcon: String? = null

        @JvmField
        @SerializedName("label_icon")
        var labelIcon: String? = null
    }

    companion object {

        const val DIALOG_STYLE_FIRST_RECHARGE = 1
        const val DIALOG_STYLE_ONLINE = 2

        const val MAX_SHOW_TIMES_FIRST_RECHARGE = Int.MAX_VALUE
        const val MAX_SHOW_TIMES_ONLINE = 1

        const val DESC_PLACE_HOLDER = "{num}"

        /**
         * Each scene is a distinct power of two, so scenes combine into one mask, e.g. SCENE_LIVE
         * or SCENE_GIFT is 0x09.
         */
        const val SCENE_NONE = 0x00
        const val SCENE_LIVE = 0x01
        const val SCENE_PARTY = 0x02
        const val SCENE_MULTI_VOICE = 0x04
        const val SCENE_GIFT = 0x08
        const val SCENE_MEDIA = 0x10

        const val TRIGGER_VIEW_TIME = "view_time"
        const val TRIGGER_GIFT_PANEL = "gift_panel"
        const val TRIGGER_USER_BEHAVIOR = "user_behavior"

        @JvmField
        val CREATOR: Parcelable.Creator<RechargeDialogConfig> = object : Parcelable.Creator<RechargeDialogConfig> {
            override fun createFromParcel(source: Parcel): RechargeDialogConfig? = readFromParcel(source)

            override fun newArray(size: Int): Array<RechargeDialogConfig?> = newConfigArray(size)

            // Any non-zero marker yields a new default config, so values set before parcelling are
            // not restored.
            private fun readFromParcel(source: Parcel) =
                if (source.readInt() != 0) RechargeDialogConfig() else null

            private fun newConfigArray(size: Int) = arrayOfNulls<RechargeDialogConfig>(size)
        }
    }
}
