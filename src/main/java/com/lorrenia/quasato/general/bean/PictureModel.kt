/*
 * Describes one picture with its author, links, size, counters, visibility flags and categories.
 * Gson fills it from JSON, and Android components carry it as a Parcelable. writeToParcel and the
 * Parcel constructor move the same fields in one shared order. The comment switch is stored in
 * commentStatus and only read as a Boolean through isCommentOpen.
 */
package com.lorrenia.quasato.general.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class PictureModel : Parcelable {
    @JvmField
    @SerializedName("image_id")
    var id: String? = null

    @JvmField
    @SerializedName("user_id")
    var authorId: String? = null

    @JvmField
    @SerializedName("url")
    var pictureUrl: String? = null

    @JvmField
    @SerializedName("web_url")
    var linkUrl: String? = null

    @JvmField
    @SerializedName("desc")
    var pictureDesc: String? = null

    /**
     * Transient keeps this out of Gson's mapping, and it is not written to the parcel, so it has
     * to be rebuilt after either path.
     */
    @JvmField
    @Transient
    var pictureDescSpannable: CharSequence? = null

    @JvmField
    @SerializedName("like_num")
    var likeNum = 0

    @JvmField
    @SerializedName("width")
    var width = 0

    @JvmField
    @SerializedName("height")
    var height = 0

    @JvmField
    @SerializedName("is_public")
    var isPublic = false

    @JvmField
    @SerializedName("comment_status")
    var commentStatus = 0

    @JvmField
    @SerializedName("is_favored")
    var isFavored = false

    @JvmField
    @SerializedName("is_liked")
    var isLiked = false

    @JvmField
    @SerializedName("comment_num")
    var commentCount = 0

    @JvmField
    @SerializedName("display_num")
    var viewCount = 0

    @JvmField
    @SerializedName("share_num")
    var shareCount = 0

    /**
     * Starts as an empty list, and the Parcel constructor keeps this default when the parcel holds
     * no list.
     */
    @JvmField
    @SerializedName("categories")
    var categories: MutableList<Category> = ArrayList()

    /**
     * 评论的状态：false 不允许，true 允许，读写都映射到 commentStatus
     */
    var isCommentOpen = false
        get() = commentStatus == 1
        set(value) {
            // The getter reads commentStatus rather than this field, so commentStatus 2 reads as
            // false; setting true stores 1.
            field = value
            commentStatus = if (value) 1 else 0
        }

    constructor() {
        AppMethodBeat.i(80189)
        AppMethodBeat.o(80189)
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; each Boolean comes back from one
     * byte, where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(80194)
        id = parcel.readString()
        authorId = parcel.readString()
        pictureUrl = parcel.readString()
        linkUrl = parcel.readString()
        pictureDesc = parcel.readString()
        likeNum = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        isPublic = parcel.readByte().toInt() != 0
        commentStatus = parcel.readInt()
        isFavored = parcel.readByte().toInt() != 0
        isLiked = parcel.readByte().toInt() != 0
        commentCount = parcel.readInt()
        viewCount = parcel.readInt()
        shareCount = parcel.readInt()
        // A null list in the parcel yields null here, and the empty default is then kept.
        val list = parcel.createTypedArrayList(Category.CREATOR) as? MutableList<Category>
        if (list != null) {
            categories = list
        }
        AppMethodBeat.o(80194)
    }

    /**
     * Booleans go out as one byte each, 1 or 0, and categories as a typed list. A new field needs
     * the same position here and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80186)
        parcel.writeString(id)
        parcel.writeString(authorId)
        parcel.writeString(pictureUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(pictureDesc)
        parcel.writeInt(likeNum)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeByte((if (isPublic) 1 else 0).toByte())
        parcel.writeInt(commentStatus)
        parcel.writeByte((if (isFavored) 1 else 0).toByte())
        parcel.writeByte((if (isLiked) 1 else 0).toByte())
        parcel.writeInt(commentCount)
        parcel.writeInt(viewCount)
        parcel.writeInt(shareCount)
        parcel.writeTypedList(categories)
        AppMethodBeat.o(80186)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PictureModel> {
        override fun createFromParcel(parcel: Parcel): PictureModel {
            return PictureModel(parcel)
        }

        override fun newArray(size: Int): Array<PictureModel?> {
            return arrayOfNulls(size)
        }
    }
}
