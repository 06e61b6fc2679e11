/*
 * Carries one recommendation notification, read by Gson from snake_case JSON keys, and passes it
 * between Android components through a Parcel. The parcel constructor reads the six fields in the
 * same order that writeToParcel writes them. The nested image is written and read as its own
 * Parcelable. Equality and hashing both use all six fields, and img is compared by its own equals.
 */
package com.lorrenia.quasato.recommendnotification.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 推荐通知数据的实体类
 * @param userId UID
 * @param nickName 用户昵称
 * @param tweetType tweet类型
 */
class RecommendNotificationBean(
    @SerializedName("user_id")
    private val userId: String?,
    @SerializedName("sm_id")
    val smId: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("nick_name")
    val nickName: String?,
    @SerializedName("sm_type")
    val tweetType: String?,
    @SerializedName("img")
    val img: RecommendNotificationImgBean?
) : Parcelable {
    /**
     * A parcel stores no field names, so these reads must follow the write order exactly; swapping
     * two readString calls would put values in the wrong fields. The image is read with its own
     * class loader so its CREATOR can be found.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RecommendNotificationImgBean::class.java.classLoader)
    )

    /**
     * Null strings are written too, so the reader always finds six entries in the same positions;
     * flags are passed on to the nested image.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(smId)
        parcel.writeString(description)
        parcel.writeString(nickName)
        parcel.writeString(tweetType)
        parcel.writeParcelable(img, flags)
    }

    /**
     * Returns 0 because no field holds special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RecommendNotificationBean(userId=$userId, smId=$smId, description=$description, nickName=$nickName, tweetType=$tweetType, img=$img)"
    }

    /**
     * Can read the private userId of other because other is the same class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendNotificationBean) return false

        if (userId != other.userId) return false
        if (smId != other.smId) return false
        if (description != other.description) return false
        if (nickName != other.nickName) return false
        if (tweetType != other.tweetType) return false
        if (img != other.img) return false

        return true
    }

    /**
     * Uses the same six fields as equals, so beans that are equal also hash equal; a null field
     * counts as 0, so a bean with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (smId?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (tweetType?.hashCode() ?: 0)
        result = 31 * result + (img?.hashCode() ?: 0)
        return result
    }

    /**
     * Android looks up this object as the static CREATOR field when it rebuilds a bean from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecommendNotificationBean> {
        override fun createFromParcel(parcel: Parcel): RecommendNotificationBean {
            return RecommendNotificationBean(parcel)
        }

        override fun newArray(size: Int): Array<RecommendNotificationBean?> {
            return arrayOfNulls(size)
        }
    }

}
