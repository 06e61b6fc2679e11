/*
 * Holds one placeholder's number, type, render depth, position, size, user flags and track-info
 * path. Gson's SerializedName maps each field to a JSON key, and Parcelable lets the object be
 * passed between Android components. writeToParcel and the Parcel constructor must keep the same
 * field order, because the parcel is read back by position. CREATOR rebuilds objects by calling
 * that constructor.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CapturePlaceholderInfo(@SerializedName("number") var num: Int, @SerializedName("type") var type: String?,
                                  @SerializedName("render_depth") var renderDepth: Int, @SerializedName("is_user_position") var isUserPosition: Boolean,
                                  @SerializedName("x") var x: Int, @SerializedName("y") var y: Int, @SerializedName("width") var width: Int,
                                  @SerializedName("height") var height: Int, @SerializedName("track_info_file_path") var trackInfoPath: String?) : Parcelable {
    /**
     * isUserRecord is declared outside the primary constructor, so the data class's equals,
     * hashCode, copy and toString ignore it. It is still parsed from "is_user_record" and written
     * last to the parcel.
     */
    @SerializedName("is_user_record")
    var isUserRecord = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
        parcel.writeString(type)
        parcel.writeInt(renderDepth)
        // A Boolean is written as one byte, 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte(if (isUserPosition) 1 else 0)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(trackInfoPath)
        parcel.writeByte(if (isUserRecord) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CapturePlaceholderInfo> {
        override fun createFromParcel(parcel: Parcel): CapturePlaceholderInfo {
            return CapturePlaceholderInfo(parcel)
        }

        override fun newArray(size: Int): Array<CapturePlaceholderInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the nine constructor values in exactly the order writeToParcel wrote them, then reads
     * the trailing isUserRecord byte in the body. type and trackInfoPath can come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()) {
        isUserRecord = parcel.readByte() != 0.toByte()
    }
}
