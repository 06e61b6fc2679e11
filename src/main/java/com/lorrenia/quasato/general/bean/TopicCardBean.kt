/*
 * Describes a topic card with a title, content, background image and a nested TopicModel, mapped
 * from JSON by Gson and passed as a Parcelable. The parcel carries the four JSON fields in order
 * and embeds the topic through its own Parcelable form.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicCardBean() : Parcelable {

    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("content")
    var content: String? = null

    @JvmField
    @SerializedName("bg_img")
    var background: String? = null

    @JvmField
    @SerializedName("topic")
    var topic: TopicModel? = null

    /**
     * Transient keeps Gson from reading or writing this index, and writeToParcel skips it, so it
     * is null on any copy rebuilt from a parcel.
     */
    @Transient
    var dataIndex: Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.content)
        parcel.writeString(this.background)
        parcel.writeParcelable(this.topic, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        content = parcel.readString()
        background = parcel.readString()
        // The TopicModel class loader lets the parcel resolve that class when rebuilding the
        // nested topic.
        topic = parcel.readParcelable(TopicModel::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<TopicCardBean> {
        override fun createFromParcel(parcel: Parcel): TopicCardBean {
            return TopicCardBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicCardBean?> {
            return arrayOfNulls(size)
        }
    }
}
