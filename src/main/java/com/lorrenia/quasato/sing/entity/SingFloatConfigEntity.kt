package com.lorrenia.quasato.sing.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The floating activity badge (pendant) that the content config can put over the sing library
 * and other pages: its image, where a tap leads, and how many times the user may close it before
 * it stops coming back.
 */
@Keep
class SingFloatConfigEntity() : Parcelable {

    @SerializedName("activity_id")
    var activityId: Long? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("jump_url")
    var jumpUrl: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("max_close_times")
    var maxCloseTimes: Int = 0

    @SerializedName("show_close")
    var showClose: Boolean = false

    constructor(parcel: Parcel) : this() {
        activityId = parcel.readValue(Long::class.java.classLoader) as? Long
        imageUrl = parcel.readString()
        jumpUrl = parcel.readString()
        link = parcel.readString()
        maxCloseTimes = parcel.readInt()
        showClose = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(activityId)
        parcel.writeString(imageUrl)
        parcel.writeString(jumpUrl)
        parcel.writeString(link)
        parcel.writeInt(maxCloseTimes)
        parcel.writeByte(if (showClose) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SingFloatConfigEntity> {
        override fun createFromParcel(parcel: Parcel): SingFloatConfigEntity = SingFloatConfigEntity(parcel)

        override fun newArray(size: Int): Array<SingFloatConfigEntity?> = arrayOfNulls(size)
    }
}
