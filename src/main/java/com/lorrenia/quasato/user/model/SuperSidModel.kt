/*
 * Holds display settings read by Gson from the JSON keys background, background_rtl,
 * text_color_start, text_color_end and sid, and carries them between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must agree on the order: four strings,
 * then an int presence flag, then the long only when the flag is 1. isAvailable tells callers
 * whether all four strings are usable.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class SuperSidModel(
    @SerializedName("background")
    var background: String?,
    @SerializedName("background_rtl")
    var backgroundRtL: String?,
    @SerializedName("text_color_start")
    var textColorStart: String?,
    @SerializedName("text_color_end")
    var textColorEnd: String?,
    @SerializedName("sid")
    var sid: Long?
) : Parcelable {

    /**
     * True only when all four strings are non-null and non-empty; sid is not checked, so a model
     * whose sid is null can still be available. For example, textColorEnd = "" gives false.
     */
    fun isAvailable(): Boolean {
        AppMethodBeat.i(76274)
        val result = !TextUtils.isEmpty(background) && !TextUtils.isEmpty(backgroundRtL) && !TextUtils.isEmpty(textColorStart) && !TextUtils.isEmpty(textColorEnd)
        AppMethodBeat.o(76274)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76280)
        parcel.writeString(background)
        parcel.writeString(backgroundRtL)
        parcel.writeString(textColorStart)
        parcel.writeString(textColorEnd)
        // Copied to a local so the null check smart-casts for writeLong; the 0/1 flag comes first
        // because a Parcel has no nullable long, and the reader uses it to decide whether a long
        // follows.
        val sid = this.sid
        if (sid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sid)
        }
        AppMethodBeat.o(76280)
    }


    /**
     * A companion named CREATOR is what the Parcelable runtime looks up, and it reads the fields
     * in the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<SuperSidModel> {
        override fun createFromParcel(source: Parcel): SuperSidModel {
            AppMethodBeat.i(76269)
            val model = SuperSidModel(
                background = source.readString(),
                backgroundRtL = source.readString(),
                textColorStart = source.readString(),
                textColorEnd = source.readString(),
                sid = if (source.readInt() == 0) null else source.readLong()
            )
            AppMethodBeat.o(76269)
            return model
        }

        override fun newArray(size: Int): Array<SuperSidModel?> {
            return arrayOfNulls(size)
        }

    }
}
