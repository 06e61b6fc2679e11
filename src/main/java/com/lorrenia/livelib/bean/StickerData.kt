/*
 * Describes one sticker as Gson reads it and as it travels in a Parcel: its kind, text limits and
 * defaults, entered text and position. xPos and yPos hold either screen fractions or pixels.
 * conversionPosition turns fractions into pixels in place by multiplying by screen size, and
 * getPositionRatio divides back without changing the fields. The Parcel constructor and
 * writeToParcel must keep the same field order. clone copies by a JSON round trip.
 */
package com.lorrenia.livelib.bean

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.JsonUtils

class StickerData() : Parcelable {

    /**
     * Reads the fourteen values in exactly the order writeToParcel writes them. A mismatch would
     * shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(126173)
        stickerId = parcel.readInt()
        stickerIcon = parcel.readString()
        stickerResource = parcel.readString()
        stickerCategory = parcel.readInt()
        stickerTitleLimit = parcel.readInt()
        stickerContentLimit = parcel.readInt()
        titleDefault = parcel.readString()
        contentDefault = parcel.readString()
        xPos = parcel.readFloat()
        yPos = parcel.readFloat()
        title = parcel.readString()
        content = parcel.readString()
        replaceId = parcel.readInt()
        fontColor = parcel.readString()
        AppMethodBeat.o(126173)
    }

    /**
     * Gson reads either id or sticker_id into this field and writes it back as id, which keeps
     * clone's round trip intact.
     */
    @JvmField
    @SerializedName(value = "id", alternate = ["sticker_id"])
    var stickerId = 0

    @JvmField
    @SerializedName("icon")
    var stickerIcon: String? = null

    @JvmField
    @SerializedName("resource")
    var stickerResource: String? = null

    @JvmField
    @SerializedName("category")
    var stickerCategory = 0

    @JvmField
    @SerializedName("title_limit")
    var stickerTitleLimit = 0

    @JvmField
    @SerializedName("content_limit")
    var stickerContentLimit = 0

    @JvmField
    @SerializedName("title_default")
    var titleDefault: String? = null

    @JvmField
    @SerializedName("content_default")
    var contentDefault: String? = null

    @JvmField
    @SerializedName("x_pos")
    var xPos = 0f

    @JvmField
    @SerializedName("y_pos")
    var yPos = 0f

    @JvmField
    @SerializedName("sticker_title")
    var title: String? = null

    @JvmField
    @SerializedName("sticker_content")
    var content: String? = null

    @SerializedName("replace_id")
    var replaceId = 0

    @SerializedName("font_color")
    var fontColor: String? = null

    /**
     * 是否可以编辑
     */
    fun isEditable(): Boolean {
        // True only for codes 1 and 2. Image stickers, the default 0 and any unknown code give
        // false.
        return stickerCategory == StickerCategory.STICKER_TEXT || stickerCategory == StickerCategory.STICKER_ANNOUNCEMENT
    }

    /**
     * Divides the stored pixel position by screen size and returns a new point. For example, xPos
     * 540 on a 1080-wide screen gives 0.5.
     */
    fun getPositionRatio(): PointF {
        AppMethodBeat.i(126167)
        val pointF = PointF()
        pointF.x = xPos / DisplayUtils.getScreenWidth()
        pointF.y = yPos / DisplayUtils.getScreenHeight()
        AppMethodBeat.o(126167)
        return pointF
    }

    // 比例转换位置
    fun conversionPosition() {
        // Multiplies in place, so it must run only once on fractional values. On a 1080-wide
        // screen, 0.5 becomes 540, and a second call would make it 583200.
        AppMethodBeat.i(126166)
        xPos *= DisplayUtils.getScreenWidth().toFloat()
        yPos *= DisplayUtils.getScreenHeight().toFloat()
        AppMethodBeat.o(126166)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126170)
        parcel.writeInt(stickerId)
        parcel.writeString(stickerIcon)
        parcel.writeString(stickerResource)
        parcel.writeInt(stickerCategory)
        parcel.writeInt(stickerTitleLimit)
        parcel.writeInt(stickerContentLimit)
        parcel.writeString(titleDefault)
        parcel.writeString(contentDefault)
        parcel.writeFloat(xPos)
        parcel.writeFloat(yPos)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(replaceId)
        parcel.writeString(fontColor)
        AppMethodBeat.o(126170)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serializes to JSON and parses it back, so the copy shares no state with this instance. Only
     * fields the serializer writes survive the copy.
     */
    fun clone(): StickerData {
        AppMethodBeat.i(126169)
        val json = JsonUtils.toJson(this)
        val cloneBean = JsonUtils.fromJson(json, StickerData::class.java)
        AppMethodBeat.o(126169)
        return cloneBean
    }

    /**
     * Named CREATOR so that the companion becomes the static CREATOR field that Android's
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<StickerData> {
        override fun newArray(size: Int): Array<StickerData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): StickerData {
            return StickerData(parcel)
        }
    }

}
