/*
 * Bundles the owner of a shared item, including verification state, with the share card content:
 * title, description, image, optional action button and link, and icon kind. It is a Parcelable
 * data class. The Parcel constructor reads the thirteen constructor values in the order
 * writeToParcel writes them. It then reads isShowGlobalNotification last, because that flag lives
 * outside the primary constructor and is written at the end. As a body property, it is ignored by
 * data class equality, copy and toString.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.framework.utils.view.readBooleanExt
import com.lorrenia.framework.utils.view.writeBooleanExt
import com.lorrenia.quasato.user.model.VerifiedInfoModel

data class ChatShareBean(
    //用户信息
    @JvmField var ownerId: String?,
    @JvmField var ownerAvatar: String?,
    @JvmField var ownerName: String?,
    //用户是否认证
    @JvmField var ownerIsVerified: Boolean = false,
    //用户认证信息
    @JvmField var ownerVerifiedInfoModel: VerifiedInfoModel? = null,


    @JvmField var shareId:String?,
    @JvmField var shareTitle: String?,
    @JvmField var shareDesc:String?,
    @JvmField var shareImageURL:String?,
    @JvmField var isShowButton: Boolean = false,
    @JvmField var shareActionButtonName:String?,
    @JvmField var shareActionLink: String?,
    //分享内容对应小图标的类型
    @JvmField var shareFeaturesIconType: String? = "none"
) : Parcelable {
    //分享内容对应事件是否需要展示全局弹窗提示
    @JvmField var isShowGlobalNotification: Boolean = false

    /**
     * Each boolean comes back from one byte, where any nonzero value means true.
     * ownerVerifiedInfoModel needs VerifiedInfoModel's class loader to locate its creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(VerifiedInfoModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        isShowGlobalNotification = parcel.readBooleanExt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ownerId)
        parcel.writeString(ownerAvatar)
        parcel.writeString(ownerName)
        parcel.writeByte(if (ownerIsVerified) 1 else 0)
        parcel.writeParcelable(ownerVerifiedInfoModel, flags)
        parcel.writeString(shareId)
        parcel.writeString(shareTitle)
        parcel.writeString(shareDesc)
        parcel.writeString(shareImageURL)
        parcel.writeByte(if (isShowButton) 1 else 0)
        parcel.writeString(shareActionButtonName)
        parcel.writeString(shareActionLink)
        // A null icon type written here reads back as null rather than the "none" default, because
        // the Parcel constructor passes every value explicitly.
        parcel.writeString(shareFeaturesIconType)
        parcel.writeBooleanExt(isShowGlobalNotification)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatShareBean> {
        override fun createFromParcel(parcel: Parcel): ChatShareBean {
            return ChatShareBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatShareBean?> {
            return arrayOfNulls(size)
        }
    }
}
