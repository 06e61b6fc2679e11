/*
 * Stores one sticker's placement on a picture: a style id, optional text, rotation, x and y scale,
 * and x and y position. It has a no-argument constructor so Gson can build it and fill the fields
 * through their SerializedName keys, and a Parcel constructor that reads the seven values back.
 * EditPictureItemInfo keeps a list of these and writes it with writeTypedList, which calls
 * writeToParcel for each entry.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Every numeric field starts at 0, so a newly built sticker has a scale of 0 on both axes until
 * the scale is set.
 */
class StickerModel() : Parcelable {
    @SerializedName("style_id")
    var styleId: Int = 0
    @SerializedName("draw_text")
    var drawText: String? = null
    @SerializedName("rotation")
    var rotation: Float = 0f
    @SerializedName("scale_x")
    var scaleX: Float = 0f
    @SerializedName("scale_y")
    var scaleY: Float = 0f
    @SerializedName("x")
    var x: Float = 0f
    @SerializedName("y")
    var y: Float = 0f

    /**
     * The read order must match writeToParcel: an int, a string, then five floats.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(133704)
        styleId = parcel.readInt()
        drawText = parcel.readString()
        rotation = parcel.readFloat()
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        x = parcel.readFloat()
        y = parcel.readFloat()
        AppMethodBeat.o(133704)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133699)
        parcel.writeInt(styleId)
        parcel.writeString(drawText)
        parcel.writeFloat(rotation)
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        AppMethodBeat.o(133699)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerModel> {
        /**
         * Sixteen style constants, each equal to its numeric suffix from 0 to 15.
         */
        const val TYPE_STYLE_0 = 0
        const val TYPE_STYLE_1 = 1
        const val TYPE_STYLE_2 = 2
        const val TYPE_STYLE_3 = 3
        const val TYPE_STYLE_4 = 4
        const val TYPE_STYLE_5 = 5
        const val TYPE_STYLE_6 = 6
        const val TYPE_STYLE_7 = 7
        const val TYPE_STYLE_8 = 8
        const val TYPE_STYLE_9 = 9
        const val TYPE_STYLE_10 = 10
        const val TYPE_STYLE_11 = 11
        const val TYPE_STYLE_12 = 12
        const val TYPE_STYLE_13 = 13
        const val TYPE_STYLE_14 = 14
        const val TYPE_STYLE_15 = 15
        override fun createFromParcel(parcel: Parcel): StickerModel {
            return StickerModel(parcel)
        }

        override fun newArray(size: Int): Array<StickerModel?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(133705)
            AppMethodBeat.o(133705)
        }
    }

}
