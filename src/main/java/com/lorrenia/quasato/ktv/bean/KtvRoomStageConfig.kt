/*
 * Holds a room's KTV stage settings, parsed by Gson: whether the stage is open and editable, the
 * target starlight and its options, an explanation text and the display rules. targetStarLight
 * starts at DEFAULT_FULL_TARGET_STARLIGHT, which is 10, and starlightLists starts as an empty
 * mutable list. A key missing from the JSON therefore keeps these values instead of becoming null.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class KtvRoomStageConfig : Parcelable {
    @JvmField
    @SerializedName("is_open")
    var isOpen: Boolean = false

    @JvmField
    @SerializedName("can_edit_ktv_stage")
    var canEditStage: Boolean = false

    @JvmField
    @SerializedName("target_starlight")
    var targetStarLight: Int = DEFAULT_FULL_TARGET_STARLIGHT

    @JvmField
    @SerializedName("full_star_explain")
    var fullStarExplain: String? = null

    @JvmField
    @SerializedName("target_starlight_options")
    var starlightLists: MutableList<Int> = mutableListOf()

    @JvmField
    @SerializedName("ktv_stage_rules")
    var rules: List<KtvRoomStageConfigRule>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the fields are not parceled.
        parcel.writeInt(1)
    }

    companion object {
        const val DEFAULT_FULL_TARGET_STARLIGHT = 10
        @JvmField
        val CREATOR = object : Parcelable.Creator<KtvRoomStageConfig?> {
            override fun createFromParcel(parcel: Parcel): KtvRoomStageConfig? {
                // A nonzero marker yields a default config, so targetStarLight comes back as 10
                // and starlightLists as an empty list.
                return if (parcel.readInt() == 0) null else KtvRoomStageConfig()
            }

            override fun newArray(size: Int): Array<KtvRoomStageConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
