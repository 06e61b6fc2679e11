/*
 * Carries what is to be shared: title, content, hashtag, an optional Bundle, an APK flag and
 * several URLs. Each URL is stored raw in a private backing field and passed through
 * DdnsManager.replaceUriString on every read. Callers therefore see the rewritten form, while
 * parceling keeps the raw one. writeToParcel and the Parcel constructor move eleven values in one
 * shared order. hidden and shareSource are declared in the body, so they are not parceled and play
 * no part in the data class's equals, copy or toString.
 */
package com.lorrenia.quasato.share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

data class ShareParams(var title: String? = null,
                       private var _link: String? = "",
                       private var _imageUrl: String? = "",
                       private var _videoUrl: String? = "",
                       var content: String? = null,
                       var hashTag: String? = "",
                       var extra: Bundle? = null,
                       var withApk: Boolean = false,
                       private var _audioUrl: String? = "",
                       private var _avatarUrl: String? = "",
                       private var _coverUrl: String? = ""
) : Parcelable {

    /**
     * The rewrite runs on each get, and a null backing value stays null. The setter stores the
     * value unchanged.
     */
    var link: String?
        get() = _link?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _link = value
        }

    var imageUrl: String?
        get() = _imageUrl?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _imageUrl = value
        }

    var videoUrl: String?
        get() = _videoUrl?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _videoUrl = value
        }

    var audioUrl: String?
        get() = _audioUrl?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _audioUrl = value
        }

    var avatarUrl: String?
        get() = _avatarUrl?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _avatarUrl = value
        }

    var coverUrl: String?
        get() = _coverUrl?.let { DdnsManager.replaceUriString(it) }
        set(value) {
            _coverUrl = value
        }

    var hidden: String? = null

    var shareSource:String?=null //分享来源

    /**
     * Only title, link, imageUrl, videoUrl, content, hashTag, extra and withApk are checked; the
     * audio, avatar and cover URLs, hidden and shareSource are ignored. A non-null Bundle counts
     * as content even if it holds no entries.
     */
    fun isEmpty(): Boolean = TextUtils.isEmpty(title) && TextUtils.isEmpty(link)
            && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(content)
            && TextUtils.isEmpty(hashTag) && extra == null && !withApk

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The raw backing values are written rather than the getters' output, so the rewrite is
        // applied again after unparceling.
        dest.writeString(_link)
        dest.writeString(_imageUrl)
        dest.writeString(_videoUrl)
        dest.writeString(content)
        dest.writeString(hashTag)
        dest.writeBundle(extra)
        // The compat boolean helpers must stay paired, with withApk in the eighth position on both
        // sides.
        dest.writeBooleanCompat(withApk)
        dest.writeString(_audioUrl)
        dest.writeString(_avatarUrl)
        dest.writeString(_coverUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike the ShareInfoModel reader, this constructor keeps any nulls read from the Parcel.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readBundle(),
            source.readBooleanCompat(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareParams> = object : Parcelable.Creator<ShareParams> {
            override fun createFromParcel(source: Parcel): ShareParams {
                return ShareParams(source)
            }

            override fun newArray(size: Int): Array<ShareParams?> {
                return arrayOfNulls(size)
            }
        }

    // Being const inside the companion, this key compiles to a static constant.
    const val EXTRA_KEY_FILES_PATH = "extra_key_files_path"

    }
}
