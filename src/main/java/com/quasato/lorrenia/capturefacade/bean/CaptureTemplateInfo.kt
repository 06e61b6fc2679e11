/*
 * Carries a capture template's settings and placeholder list, with Gson field names set by the
 * SerializedName keys, and passes it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the eight fields in the same order. The CREATOR
 * companion rebuilds objects through that constructor.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CaptureTemplateInfo(
    @SerializedName("path")
    var path: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("render_depth")
    var renderDepth: Int,
    @SerializedName("material_from")
    var materialFrom: String?,
    @SerializedName("width")
    var width: Int,
    @SerializedName("height")
    var height: Int,
    @SerializedName("target_frame_rate")
    var targetFrameRate: Int,
    @SerializedName("placeholder_info_list")
    var placeholderList: List<CapturePlaceholderInfo>
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. If the typed list comes back
     * null, an empty list is used, so placeholderList is never null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
        parcel.readInt(),
            parcel.createTypedArrayList(CapturePlaceholderInfo.CREATOR) ?: arrayListOf()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(path)
        writeString(type)
        writeInt(renderDepth)
        writeString(materialFrom)
        writeInt(width)
        writeInt(height)
        writeInt(targetFrameRate)
        writeTypedList(placeholderList)
    }

    companion object CREATOR : Parcelable.Creator<CaptureTemplateInfo> {
        override fun createFromParcel(parcel: Parcel): CaptureTemplateInfo = CaptureTemplateInfo(parcel)
        override fun newArray(size: Int): Array<CaptureTemplateInfo?> = arrayOfNulls(size)
    }
}
