/*
 * Describes a ranking tag for a recording: a numeric rank type plus name, description and url,
 * filled by Gson or rebuilt from a Parcel. Parceling writes the int type and then three strings,
 * and the Parcel constructor reads them back in the same order. The companion holds the seven rank
 * type codes and a static CREATOR. It also holds getTagBackground, which maps a rank type to a
 * background drawable resource and loads it through ResourceUtils.
 */
package com.lorrenia.quasato.general.bean

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

/**
 * 录音机的tag
 */
open class RecordingRankTagBean() : Parcelable {

    @JvmField
    @field:SerializedName("type")
    var rankType: Int = RANK_TYPE_BEST_SOLO

    @JvmField
    @field:SerializedName("name")
    var rankName: String? = null

    @JvmField
    @field:SerializedName("desc")
    var desc: String? = null

    @JvmField
    @field:SerializedName("url")
    var url: String? = null

    /**
     * Reads the int type first and then the three strings, mirroring writeToParcel; any change to
     * one side must be made to the other.
     */
    constructor(source: Parcel) : this() {
        AppMethodBeat.i(80231)
        rankType = source.readInt()
        rankName = source.readString()
        desc = source.readString()
        url = source.readString()
        AppMethodBeat.o(80231)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(80228)
        dest.writeInt(this.rankType)
        dest.writeString(this.rankName)
        dest.writeString(this.desc)
        dest.writeString(this.url)
        AppMethodBeat.o(80228)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val RANK_TYPE_BEST_SOLO = 1
        const val RANK_TYPE_BEST_COLLAB = 2
        const val RANK_TYPE_MOST_SHARED = 3
        const val RANK_TYPE_POPULAR_COUNTRY = 4
        const val RANK_TYPE_POPULAR_PROVINCE = 5
        const val RANK_TYPE_SONG_DAILY = 6
        const val RANK_TYPE_SONG_TOP = 7

        init {
            AppMethodBeat.i(80232)
            AppMethodBeat.o(80232)
        }

        /**
         * The class is open, but this creator always builds the base RecordingRankTagBean, so a
         * subclass sent through a Parcel comes back as the base type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingRankTagBean> = object : Parcelable.Creator<RecordingRankTagBean> {
            override fun createFromParcel(source: Parcel): RecordingRankTagBean {
                return RecordingRankTagBean(source)
            }

            override fun newArray(size: Int): Array<RecordingRankTagBean?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun getTagBackground(type: Int): Drawable {
            AppMethodBeat.i(80234)
            AppMethodBeat.i(80227)
            // Codes outside 1 to 7 fall back to the best-solo background, so type 0 or 8 gets the
            // same drawable as type 1.
            val resId = when (type) {
                RANK_TYPE_BEST_SOLO -> R.drawable.bg_rank_tag_best_solo
                RANK_TYPE_BEST_COLLAB -> R.drawable.bg_rank_tag_best_collab
                RANK_TYPE_MOST_SHARED -> R.drawable.bg_rank_tag_most_shared
                RANK_TYPE_POPULAR_COUNTRY -> R.drawable.bg_rank_tag_popular_country
                RANK_TYPE_POPULAR_PROVINCE -> R.drawable.bg_rank_tag_popular_province
                RANK_TYPE_SONG_DAILY -> R.drawable.bg_rank_tag_song_daily
                RANK_TYPE_SONG_TOP -> R.drawable.bg_rank_tag_song_top
                else -> R.drawable.bg_rank_tag_best_solo
            }
            // Each call loads a Drawable through ResourceUtils; this method keeps no cache.
            val pbResId = ResourceUtils.getDrawable(resId)
            AppMethodBeat.o(80227)
            AppMethodBeat.o(80234)
            return pbResId
        }
    }

}
