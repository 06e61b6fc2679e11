package com.lorrenia.quasato.playlist.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

/**
 * A playlist as the server describes it. [type] tells the user's own lists (covers, likes) from
 * the lists people make; [privateStatus] 1 means only the owner sees it.
 */
class PlayListDetailModel(
    @SerializedName("playlist_id") var playListId: Long = 0L,
    @SerializedName("name") var name: String? = null,
    @SerializedName("author") var author: UserModel? = null,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("cover") var cover: String? = null,
    @SerializedName("is_collect") var isCollect: Boolean? = false,
    @SerializedName("play_total") var playTotal: Int = 0,
    @SerializedName("song_total") var songTotal: Int = 0,
    @SerializedName("like_num") var likeNum: Int = 0,
    @SerializedName("comment_num") var commentNum: Int = 0,
    @SerializedName("share_num") var shareNum: Int = 0,
    @SerializedName("is_like") var isLike: Boolean = false,
    @SerializedName("is_deleted") var isDeleted: Boolean? = false,
    @SerializedName("private_status") var privateStatus: Int = 0,
    @SerializedName("type") var type: Int = TYPE_NORMAL,
    @SerializedName("create_time") var createTime: Long? = null
) : Parcelable {

    /** Set once the playlist square has logged this list's show event; not sent or parcelled. */
    @Transient
    var hasRecordShow: Boolean = false

    val isPrivatePlaylist: Boolean get() = privateStatus == 1

    val isNormalPlayList: Boolean get() = type == TYPE_NORMAL

    val isMyCoversPlayList: Boolean get() = type == TYPE_MY_COVERS

    val isMyLikesPlayList: Boolean get() = type == TYPE_MY_LIKES

    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readString(), parcel.readParcelable(UserModel::class.java.classLoader),
        parcel.readString(), parcel.readString(), parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
        parcel.readInt() == 1, parcel.readValue(Boolean::class.java.classLoader) as Boolean?, parcel.readInt(), parcel.readInt(),
        parcel.readValue(Long::class.java.classLoader) as Long?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(playListId)
        dest.writeString(name)
        dest.writeParcelable(author, flags)
        dest.writeString(desc)
        dest.writeString(cover)
        dest.writeValue(isCollect)
        dest.writeInt(playTotal)
        dest.writeInt(songTotal)
        dest.writeInt(likeNum)
        dest.writeInt(commentNum)
        dest.writeInt(shareNum)
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeValue(isDeleted)
        dest.writeInt(privateStatus)
        dest.writeInt(type)
        dest.writeValue(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayListDetailModel> {
        const val TYPE_NORMAL = 0
        const val TYPE_MY_COVERS = 1
        const val TYPE_MY_LIKES = 2

        override fun createFromParcel(parcel: Parcel): PlayListDetailModel = PlayListDetailModel(parcel)

        override fun newArray(size: Int): Array<PlayListDetailModel?> = arrayOfNulls(size)
    }
}
