/*
 * Describes a video as Gson maps it from the annotated JSON keys. It is carried between Android
 * components as a Parcelable, together with a nested VideoBgmBean, a Props list and two
 * GroupTplBean templates. Raw nullable fields are kept as received. The computed width, height,
 * bgmUrl and is* checks turn those fields into usable values with fallbacks. writeToParcel and the
 * Parcel constructor handle seventeen fields in one fixed order, so any new or moved field must
 * change in both.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.props.model.Props

/**
 * Being a data class, equals, hashCode, copy and toString cover all seventeen constructor
 * properties, including the mutable coverUrl.
 */
data class VideoRespBean(
        // 视频宽
        @SerializedName("width") val _width: Int?,
        // 视频高
        @SerializedName("height") val _height: Int?,
        // 视频封面宽
        @SerializedName("cover_width") val coverWidth: Int?,
        // 视频封面高
        @SerializedName("cover_height") val coverHeight: Int?,
        @SerializedName("content_type") val contentType: String?,
        // 视频封面
        @SerializedName("cover_url") var coverUrl: String?,
        // 视频url
        @SerializedName("media_url") val mediaUrl: String?,
        // 配乐url
        @SerializedName("audio_url") val audioUrl: String?,
        // 视频时长
        @SerializedName("duration") val duration: Int?,
        //来源
        @SerializedName("source") val source: String?,
        @SerializedName("layout") val layout: String?,
        // 使用次数
        @SerializedName("bgm_use_num") val bgmUseNum: Long?,
        // 标签
        @SerializedName("tag_name") val tagName: String?,
        // 配乐信息
        @SerializedName("bgm") val videoBgmBean: VideoBgmBean?,
        // 道具
        @SerializedName("props") val propsList: List<Props>?,
        // 使用的模板
        @SerializedName("tpl") val videoTpl: GroupTplBean?,
        @SerializedName("tpl_self") val videoSelfTpl: GroupTplBean?
) : Parcelable {

    /**
     * Reads follow writeToParcel's order. readValue plus a safe cast keeps nulls, and a props list
     * written as null by writeTypedList comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readValue(VideoBgmBean::class.java.classLoader) as? VideoBgmBean,
            parcel.createTypedArrayList(Props.CREATOR),
            parcel.readValue(GroupTplBean::class.java.classLoader) as? GroupTplBean,
            parcel.readValue(GroupTplBean::class.java.classLoader) as? GroupTplBean) {
        AppMethodBeat.i(80383)
        AppMethodBeat.o(80383)
    }

    fun isShoot(): Boolean {
        AppMethodBeat.i(80368)
        // A null source, or any other value such as SOURCE_ALBUM, gives false.
        val shoot = source == SOURCE_SHOOT
        AppMethodBeat.o(80368)
        return shoot
    }

    val width: Int
        get() {
            AppMethodBeat.i(80364)
            // Null and non-positive widths fall back to 480. For example, null becomes 0, and 0 >
            // 0 is false, so the result is 480; -5 gives 480; 720 gives 720. The !! cannot throw,
            // because that branch runs only when _width is positive.
            val width = if ((_width ?: 0) > 0) _width!! else 480
            AppMethodBeat.o(80364)
            return width
        }

    val height: Int
        get() {
            AppMethodBeat.i(80366)
            // Same rule as width, with a fallback of 270.
            val height = if ((_height ?: 0) > 0) _height!! else 270
            AppMethodBeat.o(80366)
            return height
        }

    val bgmUrl: String?
        get() {
            AppMethodBeat.i(80372)
            // TextUtils.isEmpty treats null and "" alike, so either one yields mediaUrl, which may
            // itself be null.
            val bgmUrl = if (!TextUtils.isEmpty(audioUrl)) audioUrl else mediaUrl
            AppMethodBeat.o(80372)
            return bgmUrl
        }

    fun isFullScreen(): Boolean {
        AppMethodBeat.i(80369)
        // Only the exact string full_screen counts; a null or any other layout gives false.
        val fullScreen = layout == LAYOUT_FULL_SCREEN
        AppMethodBeat.o(80369)
        return fullScreen
    }

    fun isAllowDownload(): Boolean {
        AppMethodBeat.i(80375)
        // A null duration counts as 0 and is allowed; 60 is allowed, 61 is not.
        val allowDownload = (duration ?: 0) <= 60
        AppMethodBeat.o(80375)
        return allowDownload
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80371)
        parcel.writeValue(_width)
        parcel.writeValue(_height)
        parcel.writeValue(coverWidth)
        parcel.writeValue(coverHeight)
        parcel.writeString(contentType)
        parcel.writeString(coverUrl)
        parcel.writeString(mediaUrl)
        parcel.writeString(audioUrl)
        parcel.writeValue(duration)
        parcel.writeString(source)
        parcel.writeString(layout)
        parcel.writeValue(bgmUseNum)
        parcel.writeString(tagName)
        // writeValue stores each nested Parcelable with its class name so that readValue can
        // rebuild it at the matching position.
        parcel.writeValue(videoBgmBean)
        parcel.writeTypedList(propsList)
        parcel.writeValue(videoTpl)
        parcel.writeValue(videoSelfTpl)

        AppMethodBeat.o(80371)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoRespBean> {
        /**
         * isShoot and isFullScreen compare source and layout against SOURCE_SHOOT and
         * LAYOUT_FULL_SCREEN.
         */
        const val SOURCE_ALBUM = "album"
        const val SOURCE_SHOOT = "shoot"
        const val LAYOUT_FULL_SCREEN = "full_screen"

        override fun createFromParcel(parcel: Parcel): VideoRespBean {
            return VideoRespBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoRespBean?> {
            return arrayOfNulls(size)
        }
    }
}
