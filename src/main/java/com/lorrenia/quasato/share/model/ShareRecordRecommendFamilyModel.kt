/*
 * Carries the share page's recommendation payload: families, recommended users, a family id and a
 * card config array, read from the keys items, user_items, family_id and card_config.
 * writeToParcel writes each field in declaration order, each behind an int presence flag. CREATOR
 * reads them back in exactly that order, so any added field must take the same position on both
 * sides. User entries are written inline through their own writeToParcel and read through
 * ShareRecordRecommendUserModel.CREATOR, not as self-describing parcelables.
 */
package com.lorrenia.quasato.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

/**
 * 分享页面推荐家族的实体类
 * @param familyId 家族id
 *
 * */
data class ShareRecordRecommendFamilyModel(
        @SerializedName("items") val families: List<FamilyInfoBean>?,
        @SerializedName("user_items") val userItems: List<ShareRecordRecommendUserModel>?,
        @SerializedName("family_id") val familyId: Long?,
        @SerializedName("card_config") val cardConfig: Array<Int?>?
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        // each nullable value is preceded by a presence flag
        if (families != null) {
            p.writeInt(1)
            p.writeInt(families.size)
            for (bean in families) {
                p.writeParcelable(bean, flags)
            }
        } else {
            p.writeInt(0)
        }
        if (userItems != null) {
            p.writeInt(1)
            p.writeInt(userItems.size)
            for (model in userItems) {
                // No class name is written before each user, so the reader cannot use
                // readParcelable here. It has to call ShareRecordRecommendUserModel.CREATOR
                // directly, as the matching read does.
                model.writeToParcel(p, 0)
            }
        } else {
            p.writeInt(0)
        }
        // A familyId of 42 writes 1 then the long 42. Null writes only 0, and cardConfig's data
        // starts right after it.
        if (familyId != null) {
            p.writeInt(1)
            p.writeLong(familyId)
        } else {
            p.writeInt(0)
        }
        // An array [3, null] writes 1, 2, 1, 3, 0: the outer flag, the size, then a flag per slot.
        if (cardConfig != null) {
            p.writeInt(1)
            p.writeInt(cardConfig.size)
            for (value in cardConfig) {
                // Each entry is preceded by its own presence flag, like the other nullable values.
                if (value != null) {
                    p.writeInt(1)
                    p.writeInt(value)
                } else {
                    p.writeInt(0)
                }
            }
        } else {
            p.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareRecordRecommendFamilyModel> {
            override fun createFromParcel(p: Parcel): ShareRecordRecommendFamilyModel {

                return ShareRecordRecommendFamilyModel(
                        if (p.readInt() != 0) {
                            val c = p.readInt()
                            ArrayList<FamilyInfoBean>(c).apply { repeat(c) { add(p.readParcelable<FamilyInfoBean>(ShareRecordRecommendFamilyModel::class.java.classLoader)) } }
                        } else null,
                        if (p.readInt() != 0) {
                            val c = p.readInt()
                            // Reads each user inline with the same layout the write loop used: a
                            // string, then a flagged int.
                            ArrayList<ShareRecordRecommendUserModel>(c).apply { repeat(c) { add(ShareRecordRecommendUserModel.CREATOR.createFromParcel(p)) } }
                        } else null,
                        if (p.readInt() != 0) p.readLong() else null,
                        if (p.readInt() != 0) {
                            val c = p.readInt()
                            // Each slot reads its presence flag first and stays null when the
                            // flag is 0.
                            arrayOfNulls<Int?>(c).apply { repeat(c) {
                                this[it] = if (p.readInt() != 0) p.readInt() else null
                            } }
                        } else null)
            }

            override fun newArray(size: Int): Array<ShareRecordRecommendFamilyModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
