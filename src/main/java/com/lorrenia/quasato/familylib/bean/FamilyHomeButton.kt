/*
 * Holds one home-screen button that Gson builds from JSON and that Android passes between
 * components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: five strings and a long, then a presence flag for the update-times
 * map, followed by its size and its key/value pairs. The map is marked @Transient, so Gson skips
 * it and it is carried only through the parcel.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class FamilyHomeButton(
    @JvmField @SerializedName("text") val title: String?,
    @JvmField @SerializedName("deeplink") val deeplink: String?,
    @JvmField @SerializedName("icon") val cover: String?,
    @JvmField @SerializedName("last_time") val lastUpdateTime: Long,
    @JvmField @SerializedName("log_key") val key: String?,
    @JvmField @SerializedName("new_text") val new: String?,  //控制按钮新标签
    @JvmField @Transient var controlButtonsUpdateTimes: HashMap<String, Long>?) : Parcelable { //家族控制按钮更新时间
    companion object {
        const val KEY_BTN_FAMILY_CONTROL = "family_control"
        const val KEY_BTN_FAMILY_ANNOUCEMENT = "Annoucement"
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyHomeButton> {
            override fun createFromParcel(parcel: Parcel): FamilyHomeButton {
                return FamilyHomeButton(parcel)
            }

            override fun newArray(size: Int): Array<FamilyHomeButton?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() != 0){
                // The size comes before the entries so the HashMap can be presized. Each entry is
                // one string key followed by one long, matching the loop in writeToParcel.
                val size = parcel.readInt()
                val map = HashMap<String, Long>(size)
                repeat(size){map[parcel.readString()] = parcel.readLong()}
                map
            }else{
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(deeplink)
        parcel.writeString(cover)
        parcel.writeLong(lastUpdateTime)
        parcel.writeString(key)
        parcel.writeString(new)
        // The 1/0 flag lets the constructor tell a null map from an empty one. For example,
        // {"a"=5} writes 1, 1, "a", 5, an empty map writes 1, 0, and null writes only 0.
        if(controlButtonsUpdateTimes != null){
            parcel.writeInt(1)
            parcel.writeInt(controlButtonsUpdateTimes!!.size)
            controlButtonsUpdateTimes!!.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeLong(it.value)
            }
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
