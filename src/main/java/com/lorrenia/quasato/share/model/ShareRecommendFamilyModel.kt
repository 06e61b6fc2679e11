/*
 * Holds a recommended family entry that Gson fills from JSON, and flattens it into a Parcel so it
 * can travel between Android components. The Kotlin property names differ from their JSON keys, so
 * renaming a property leaves parsing unchanged. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: single family, families list, title string, reason string,
 * starting user and icon. Only the list needs extra framing, because a null list and a list of
 * some size must be told apart on read.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.user.model.UserModel

data class ShareRecommendFamilyModel(
        @SerializedName("family") val family: FamilyInfoBean?,
        @SerializedName("families") val families: List<FamilyInfoBean>?,
        @SerializedName("title") val recordDesc: String?,
        @SerializedName("reason") val recommendReason: String?,
        @SerializedName("start_user") val startRecordingUser: UserModel?,
        @SerializedName("icon") val recommendIcon: String?) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeParcelable(family, flags)
        // presence flag, then size and elements
        if (families != null) {
            p.writeInt(1)
            p.writeInt(families.size)
            for (bean in families) {
                p.writeParcelable(bean, flags)
            }
        } else {
            p.writeInt(0)
        }
        p.writeString(recordDesc)
        p.writeString(recommendReason)
        p.writeParcelable(startRecordingUser, flags)
        p.writeString(recommendIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareRecommendFamilyModel> {
            override fun createFromParcel(p: Parcel): ShareRecommendFamilyModel {

                return ShareRecommendFamilyModel(
                        p.readParcelable<FamilyInfoBean>(ShareRecommendFamilyModel::class.java.classLoader),
                        if (p.readInt() != 0) {
                            val c = p.readInt()
                            // This class's class loader is handed to readParcelable so it can
                            // resolve the FamilyInfoBean class written with each element.
                            ArrayList<FamilyInfoBean>(c).apply { repeat(c) { add(p.readParcelable<FamilyInfoBean>(ShareRecommendFamilyModel::class.java.classLoader)) } }
                        } else null,
                        p.readString(),
                        p.readString(),
                        p.readParcelable<UserModel>(ShareRecommendFamilyModel::class.java.classLoader),
                        p.readString())
            }

            override fun newArray(size: Int): Array<ShareRecommendFamilyModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
