/*
 * Holds the text and state of a family invite button, filled from JSON by Gson and passed as a
 * Parcelable. The Parcel constructor reads the three strings and then the nullable boolean in
 * exactly the order writeToParcel writes them, and CREATOR delegates to that constructor.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readNullableBoolean
import com.lorrenia.framework.utils.view.writeNullableBoolean

/**
 * 家族邀请的按钮实体类
 */
class FamilyInviteBean(
        @SerializedName("button") @JvmField var button: String? = null,
        @SerializedName("text") @JvmField var text: String? = null,
        @SerializedName("info") @JvmField var info: String? = null,
        @SerializedName("can_invite") @JvmField var can_invite: Boolean? = null
) : Parcelable {

    /**
     * Reading out of order would put button text into the wrong field, since the parcel stores no
     * field names.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readNullableBoolean()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(button)
        dest.writeString(text)
        dest.writeString(info)
        // can_invite is written as nullable, so null and false stay distinct after the parcel.
        dest.writeNullableBoolean(can_invite)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyInviteBean> {
            override fun createFromParcel(source: Parcel): FamilyInviteBean {
                return FamilyInviteBean(source)
            }

            override fun newArray(size: Int): Array<FamilyInviteBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
