/*
 * Holds the six text fields that describe a shared picture and moves them between Android
 * components as a Parcelable. Gson fills five of them from the JSON keys named in @SerializedName;
 * imageID has no annotation, so Gson matches it by its field name. writeToParcel and the Parcel
 * constructor, which is reached through CREATOR, must agree on field order. equals and hashCode
 * compare all six fields by value.
 */
package com.lorrenia.quasato.share.picture

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PictureShareInfoModel(
    @SerializedName("shared_title") var shareTitle: String? = null,
    @SerializedName("image_h5_url") var shareLink: String? = null,
    @SerializedName("image_cover") var shareImageUrl: String? = null,
    @SerializedName("shared_desc") var shareDescription: String? = null,
    @SerializedName("hash_tag") var hashTag: String? = null,
    var imageID: String? = null
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them: title, link, image URL,
     * description, hash tag, then image ID. Changing the order on only one side would put values
     * into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareTitle)
        parcel.writeString(shareLink)
        parcel.writeString(shareImageUrl)
        parcel.writeString(shareDescription)
        parcel.writeString(hashTag)
        parcel.writeString(imageID)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PictureShareInfoModel) {
            return false
        }

        val result = shareTitle == other.shareTitle &&
                shareLink == other.shareLink &&
                shareImageUrl == other.shareImageUrl &&
                shareDescription == other.shareDescription &&
                hashTag == other.hashTag &&
                imageID == other.imageID
        return result
    }

    /**
     * Folds the six fields with multiplier 31, with null counting as 0, so objects that are equal
     * under equals also hash alike. Every field is a var, so changing one after the object is used
     * as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = shareTitle?.hashCode() ?: 0
        result = 31 * result + (shareLink?.hashCode() ?: 0)
        result = 31 * result + (shareImageUrl?.hashCode() ?: 0)
        result = 31 * result + (shareDescription?.hashCode() ?: 0)
        result = 31 * result + (hashTag?.hashCode() ?: 0)
        result = 31 * result + (imageID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PictureShareInfoModel(shareTitle=$shareTitle, shareLink=$shareLink, shareImageUrl=$shareImageUrl, shareDescription=$shareDescription, hashTag=$hashTag, imageID=$imageID)"
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PictureShareInfoModel> {
            override fun createFromParcel(parcel: Parcel): PictureShareInfoModel {
                return PictureShareInfoModel(parcel)
            }

            override fun newArray(size: Int): Array<PictureShareInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
