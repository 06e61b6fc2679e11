/*
 * Carries an announcement's background, head and tail images, a map of texts, a link, an id and
 * r_info as read from JSON. parseImagePath turns one image value into either a remote string or a
 * local resource id. The class also passes through a Parcel, where a single marker int is written
 * and read back.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BroadcastAnnouncementContent : Parcelable {

    @JvmField
    @SerializedName("background_img")
    var backgroundImg: String? = null

    @JvmField
    @SerializedName("head_img")
    var headImg: String? = null

    @JvmField
    @SerializedName("tail_img")
    var tailImg: String? = null

    @JvmField
    @SerializedName("text")
    var textMap: Map<String, String>? = null

    @JvmField
    @SerializedName("href")
    var href: String? = null

    @JvmField
    @SerializedName("id")
    var id = 0

    @JvmField
    @SerializedName("r_info")
    var rInfo: String? = null

    /**
     * @param img 服务端下发 url ，本地资源需要转换
     * @return 如果是 url 则返回 String ，如果是资源路径则转换成资源 id 返回 Int
     */
    fun parseImagePath(img: String?): Any? {
        if (img == null) {
            return null
        }
        // A "res/" prefix marks a local resource: "res/42" yields the Int 42, a tail that is not a
        // number such as "res/abc" yields null, and any other string comes back unchanged.
        return if (img.startsWith(LOCAL_RES)) {
            val resPath = img.substring(LOCAL_RES.length)
            val resId = resPath.toIntOrNull()
            return resId
        } else img
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes only the marker 1 and none of the fields.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BroadcastAnnouncementContent> {
        const val LOCAL_RES = "res/"

        const val DEFAULT_TEXT_LANG = "en"

        override fun createFromParcel(parcel: Parcel): BroadcastAnnouncementContent? {
            // A marker of 0 yields null, and any other value yields a new instance with default
            // field values.
            return when (parcel.readInt()) {
                0 -> null
                else -> BroadcastAnnouncementContent()
            }
        }

        override fun newArray(size: Int): Array<BroadcastAnnouncementContent?> {
            return arrayOfNulls(size)
        }
    }

}
