/*
 * Holds the width, height and url of a notification image read from JSON, and passes them through
 * a Parcel. Width and height are nullable Ints, so they go through writeValue and readValue, which
 * keep a null apart from 0.
 */
package com.lorrenia.quasato.recommendnotification.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 推荐通知图像的实体类
 * @param width 宽度
 * @param height 高度
 * @param url 图像url
 */
class RecommendNotificationImgBean(
    @SerializedName("width")
    private val width: Int?,
    @SerializedName("height")
    private val height: Int?,
    @SerializedName("url")
    val url: String?
) : Parcelable {
    /**
     * Reads in write order, and the as? casts turn a stored null into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendNotificationImgBean> {
        override fun createFromParcel(parcel: Parcel): RecommendNotificationImgBean {
            return RecommendNotificationImgBean(parcel)
        }

        override fun newArray(size: Int): Array<RecommendNotificationImgBean?> {
            return arrayOfNulls(size)
        }
    }
}
