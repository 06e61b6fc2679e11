/*
 * Holds a room's PK ranking summary, which Gson fills from the snake_case keys named in each
 * SerializedName: match count, win rate, rank level, score, star progress and room identity. The
 * fields are public JvmField vars that default to zero, false or null, so any key missing from the
 * JSON leaves its default in place. Through Parcelable the object can travel in a Bundle or
 * Intent, but the receiving side gets a default instance, not these values.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KtvRoomPkHistoryLevelInfo : Parcelable {

    @JvmField
    @SerializedName("pk_cnt")
    var pkTimes: Long = 0

    @JvmField
    @SerializedName("win_rate")
    var pkRate: String? = null

    @JvmField
    @SerializedName("rank_level_image")
    var levelImage: String? = null

    @JvmField
    @SerializedName("rank_score")
    var pkCredits: Long = 0

    @JvmField
    @SerializedName("rank_level_name")
    var levelName: String? = null

    @JvmField
    @SerializedName("is_show_star")
    var showStar: Boolean = false

    @JvmField
    @SerializedName("total_star_count")
    var totalStarCount: Int = 0

    @JvmField
    @SerializedName("rank_star_count")
    var currStarCount: Int = 0

    @JvmField
    @SerializedName("room_name")
    var roomName: String? = null

    @JvmField
    @SerializedName("cover_image_url")
    var roomCover: String? = null

    @JvmField
    @SerializedName("room_id")
    var roomId: Long = 0

    @JvmField
    @SerializedName("room_mode")
    var roomMode: Int = 0

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled.
        parcel.writeInt(1)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KtvRoomPkHistoryLevelInfo?> {
            override fun createFromParcel(parcel: Parcel): KtvRoomPkHistoryLevelInfo? {
                // A zero marker becomes null. Any other value gives a new instance whose fields
                // all hold their declared defaults.
                return if (parcel.readInt() == 0) null else KtvRoomPkHistoryLevelInfo()
            }

            override fun newArray(size: Int): Array<KtvRoomPkHistoryLevelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
