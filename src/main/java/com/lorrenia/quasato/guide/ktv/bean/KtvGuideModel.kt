/*
 * Holds the KTV guide content, mapped by Gson and also Parcelable so it can be passed between
 * components. The parcel constructor reads fields in exactly the order writeToParcel writes them:
 * six strings, the force-show byte, the friend list, cooldown, then the circle-image flag. Adding
 * or reordering a field must change both sides together, or every later read shifts.
 */
package com.lorrenia.quasato.guide.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat

class KtvGuideModel() : Parcelable{
    // 图片地址
    @SerializedName("img_url")
    var imgUrl: String? = null
    // 中间文本框提示语
    @SerializedName("guide_text")
    var guideTip : String? = null
    // 文案
    @SerializedName("text")
    var text: String? = null
    // 按钮文案
    @SerializedName("button_text")
    var buttonText: String? = null
    // 点击跳转的地址
    @SerializedName("action_url")
    var actionUrl: String? = null
    // 场景
    @SerializedName("scene")
    var scene: String? = null
    // 是否是强制显示
    @SerializedName("is_force_show")
    var isForceShow: Boolean = false
    // 好友列表
    @SerializedName("friend_list")
    var friendList : ArrayList<FriendInfo>? = null
    @JvmField
    @SerializedName("cooldown")
    var cooldown = 0
    // 是否显示圆形图片
    @SerializedName("is_circle_img")
    var isCircleImg = false

    constructor(parcel: Parcel) : this() {
        imgUrl = parcel.readString()
        guideTip = parcel.readString()
        text = parcel.readString()
        buttonText = parcel.readString()
        actionUrl = parcel.readString()
        scene = parcel.readString()
        // Any non-zero byte reads as true, matching the 1 or 0 written.
        isForceShow = parcel.readByte() != 0.toByte()
        // FriendInfo's class loader rebuilds the items; a list written as null reads back as null.
        friendList = parcel.readArrayList(FriendInfo::class.java.classLoader) as? ArrayList<FriendInfo>
        cooldown = parcel.readInt()
        isCircleImg = parcel.readBooleanCompat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(guideTip)
        parcel.writeString(text)
        parcel.writeString(buttonText)
        parcel.writeString(actionUrl)
        parcel.writeString(scene)
        parcel.writeByte(if (isForceShow) 1 else 0)
        // Each FriendInfo must be a value Parcel can write, such as Parcelable or Serializable.
        parcel.writeList(friendList)
        parcel.writeInt(cooldown)
        parcel.writeByte(if (isCircleImg) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KtvGuideModel> {
        override fun createFromParcel(parcel: Parcel): KtvGuideModel {
            return KtvGuideModel(parcel)
        }

        override fun newArray(size: Int): Array<KtvGuideModel?> {
            return arrayOfNulls(size)
        }
    }
}
