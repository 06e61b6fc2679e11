package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 家族房间
 * @param labelType 标签类型(1)热门   (2)家族
 */
@Parcelize
data class FamilyLiveBean constructor(
    @field:Keep
    var id: Long = 0L,
    @SerializedName("stage_name")
    var stageName: String? = null,
    @SerializedName("cover_img_url")
    var ktvImage: String? = null,
    @SerializedName("room_name")
    var roomName: String? = null,
    @SerializedName("profile_image")
    var profileImage: String? = null,
    @SerializedName("type")
    var type: Int? = 0,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("room_id")
    var roomId: Long = 0L,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("label_type")
    var labelType: Int? = 0
) : Parcelable {

    /**
     * Known label_type values: 0 none, 1 hot, 2 family.
     */
    companion object {

        /**
         * Also the constructor default, so a missing label_type reads as none.
         */
        const val LABEL_TYPE_NONE = 0
        const val LABEL_TYPE_HOT = 1
        const val LABEL_TYPE_FAMILY = 2
    }
}
