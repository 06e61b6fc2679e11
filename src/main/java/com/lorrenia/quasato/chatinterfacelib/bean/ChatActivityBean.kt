/*
 * Holds one activity card shown in chat and moves it through Android parcels: the Parcel
 * constructor rebuilds an instance, writeToParcel flattens it, and the CREATOR companion hands
 * incoming parcels to that constructor. Both directions must handle all sixteen fields in declared
 * order, with four Longs, nine Strings and three Ints interleaved.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 活动Bean
 */
data class ChatActivityBean(
        //活动id
        @JvmField var activityId: Long = 0,
        //发布人的用户id
        @JvmField var activityCreateUserId: Long = 0,
        //发布人的用户name
        @JvmField var activityCreateUserName: String?,
        //发布人的用户头像
        @JvmField var activityCreateUserAvatar: String?,
        //活动图片
        @JvmField var activityImage: String?,
        //活动标题
        @JvmField var activityTitle: String?,
        //下面的文案类型
        @JvmField var activitySubtitleType: Int =0,
        //根据不同类型返回不同的文案
        @JvmField var activitySubtitle: String?,
        //图片中心的icon图片URL
        @JvmField var centerIcon: String?,
        //消息点击跳转链接
        @JvmField var msgLink: String?,
        //参与活动类型
        @JvmField var joinType: Int =0,
        //是否显示按钮
        @JvmField var showButton: Int =0,
        //显示的按钮文字
        @JvmField var buttonName: String?,
        //按钮跳转链接
        @JvmField var buttonLink: String?,
        //开始时间
        @JvmField var startTime: Long = 0L,
        //结束时间
        @JvmField var endTime: Long = 0L) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. Parcel keeps no field tags, so
     * swapping two reads of the same type silently puts values in the wrong fields, and a type
     * mismatch shifts every later read. readString may return null, which the nullable String
     * fields accept.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong()) {
        // These i/o calls share one id to bracket the method for Matrix tracing, so keep them as a
        // pair.
        AppMethodBeat.i(103273)
        AppMethodBeat.o(103273)
    }

    /**
     * A new property must be written here and read in the Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(103267)
        parcel.writeLong(activityId)
        parcel.writeLong(activityCreateUserId)
        parcel.writeString(activityCreateUserName)
        parcel.writeString(activityCreateUserAvatar)
        parcel.writeString(activityImage)
        parcel.writeString(activityTitle)
        parcel.writeInt(activitySubtitleType)
        parcel.writeString(activitySubtitle)
        parcel.writeString(centerIcon)
        parcel.writeString(msgLink)
        parcel.writeInt(joinType)
        parcel.writeInt(showButton)
        parcel.writeString(buttonName)
        parcel.writeString(buttonLink)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        AppMethodBeat.o(103267)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<ChatActivityBean> {
        init {
            AppMethodBeat.i(103274)
            AppMethodBeat.o(103274)
        }

        override fun createFromParcel(parcel: Parcel): ChatActivityBean {
            return ChatActivityBean(parcel)
        }

        override fun newArray(size: Int): Array<ChatActivityBean?> {
            return arrayOfNulls(size)
        }
    }
}
