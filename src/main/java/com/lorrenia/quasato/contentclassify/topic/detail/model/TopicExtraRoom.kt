/*
 * Carries a room shown on a topic detail, read from JSON through the Gson keys and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order: five strings, then a presence flag, then a count, then each user.
 * Equality and hashing cover all six fields.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.BaseUserModel

@Keep
data class TopicExtraRoom(
    /**图片*/
    @SerializedName("cover")
    var cover: String? = null,
    @SerializedName("name")
    var name: String? = null,
    /**描述*/
    @SerializedName("description")
    var description: String? = null,
    /**tag*/
    @SerializedName("tag")
    var tag: String? = null,
    /**房间deeplink*/
    @SerializedName("deeplink")
    var deeplink: String? = null,
    @SerializedName("users")
    var usres: List<BaseUserModel>? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicExtraRoom) return false
        if (this.cover != other.cover) return false
        if (this.name != other.name) return false
        if (this.description != other.description) return false
        if (this.tag != other.tag) return false
        if (this.deeplink != other.deeplink) return false
        if (this.usres != other.usres) return false
        return true
    }

    /**
     * Uses the same 31-based fold over the six fields in declaration order. Null fields add 0, so
     * an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = cover?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (usres?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicExtraRoom(cover=$cover, name=$name, description=$description, tag=$tag, deeplink=$deeplink, usres=$usres)"
    }

    companion object CREATOR : Parcelable.Creator<TopicExtraRoom> {
        override fun createFromParcel(parcel: Parcel): TopicExtraRoom {
            // The positional arguments consume the parcel in constructor order, cover through
            // deeplink, matching the writes. Reordering either side shifts every later field.
            return TopicExtraRoom(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // This is the size written by writeToParcel, and it also sets the list's
                    // initial capacity.
                    val count = parcel.readInt()
                    ArrayList<BaseUserModel>(count).apply {
                        repeat(count) {
                            // Reads each user with this class's loader, matching the
                            // writeParcelable call on each element.
                            add(parcel.readParcelable(TopicExtraRoom::class.java.classLoader))
                        }
                    }
                } else {
                    null
                }
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TopicExtraRoom?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cover)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(tag)
        dest.writeString(deeplink)
        // Flag 1 followed by the size marks a present list. An empty list therefore writes 1 and 0
        // and reads back as an empty ArrayList, not null.
        if (usres != null) {
            dest.writeInt(1)
            dest.writeInt(usres!!.size)
            usres!!.forEach {
                dest.writeParcelable(it, flags)
            }
        } else {
            // Flag 0 alone makes the reader return null without reading a count.
            dest.writeInt(0)
        }
    }


}
