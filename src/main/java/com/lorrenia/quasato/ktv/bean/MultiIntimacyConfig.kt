/*
 * Holds the intimacy feature switch and its rule list, which Gson fills from is_open and
 * ktv_intimacy_rules. Across a Parcel, only the object's presence survives.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MultiIntimacyConfig() : Parcelable {

    /**
     * 是否开启
     */
    @JvmField
    @SerializedName("is_open")
    var isOpen: Boolean = false

    @JvmField
    @SerializedName("ktv_intimacy_rules")
    var rules: List<MultiIntimacyConfigRule>? = null

    override fun describeContents(): Int {
        return 0
    }

    // 只写入非空标记，字段不序列化
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator: Parcelable.Creator<MultiIntimacyConfig> {
        /**
         * A non-zero marker yields a fresh instance with isOpen false and rules null, and a 0
         * marker yields null.
         */
        override fun createFromParcel(parcel: Parcel): MultiIntimacyConfig? {
            return parcel.readInt().takeIf { it != 0 }?.let {
                MultiIntimacyConfig()
            }
        }

        override fun newArray(i: Int): Array<MultiIntimacyConfig?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiIntimacyConfig> = Creator()
    }
}
