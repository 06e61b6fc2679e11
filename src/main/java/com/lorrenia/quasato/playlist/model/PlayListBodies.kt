package com.lorrenia.quasato.playlist.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.tweet.model.TweetContainerBean

/** Collect (op 1) or stop collecting (op 2) a playlist. */
data class PlayListOpBody(
    @field:SerializedName("playlist_id") val playListId: Long,
    @field:SerializedName("op") val op: Int
)

/** Like or unlike a playlist. */
data class PlayListListLikeBody(
    @field:SerializedName("playlist_id") val playListId: Long,
    @field:SerializedName("like") val like: Boolean
)

/** Several playlists at once (batch delete). */
data class PlayListIdsReqBody(
    @field:SerializedName("playlist_ids") val playListIds: List<Long>
)

/** One playlist, by id. */
data class PlayListListIdBody(
    @field:SerializedName("playlist_id") val playListId: Long
)

/** The new order of a playlist's recordings. */
data class PlayListRecordingSortBody(
    @field:SerializedName("playlist_id") val playListId: Long,
    @field:SerializedName("sm_ids") val smIds: List<String>
)

/** Recordings taken out of a playlist. */
data class PlayListDeleteRecordingOpBody(
    @field:SerializedName("playlist_id") val playListId: Long?,
    @field:SerializedName("sm_ids") val tweetIds: List<String>?
)

/** A playlist's new name, description and cover; unchanged ones are left null. */
data class PlayListEditBody(
    @field:SerializedName("playlist_id") val playListId: Long?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("desc") val desc: String?,
    @field:SerializedName("cover") val cover: String?
)

/** A new playlist; visibility 1 makes it private. */
data class CreatePlayListBody(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("visibility") val visibility: Int
)

/**
 * A recording added to a playlist, by the playlist's id or, for a new playlist, by its name.
 */
data class PlayListAddRecordingBody(
    @field:SerializedName("playlist_id") val playListId: Long?,
    @field:SerializedName("playlist_name") val playListName: String?,
    @field:SerializedName("sm_id") val smId: String?,
    @field:SerializedName("reason") val reason: Int? = null
)

/** All playlists of a user. */
data class PlayListAllResponse(
    @field:SerializedName("playlists") val allPlayList: List<PlayListDetailModel>?
)

/** A playlist with its first recordings. */
class PlayListDetailResponse(
    @SerializedName("playlist") val playListDetail: PlayListDetailModel?,
    @SerializedName("recordings") val playTweetBeanList: List<TweetContainerBean>?
)

/** Recordings of friends and of followed people that can be added to a playlist. */
class PlayListFriendFeedResp(
    @SerializedName("friends") val itemsFriend: List<TweetContainerBean>?,
    @SerializedName("follows") val itemsFollow: List<TweetContainerBean>?
)

/** A page of the playlists of one category. */
class PlayListCategoryRes(
    @SerializedName("items") val items: List<PlayListDetailModel>?,
    @SerializedName("callback") val callback: String?,
    @SerializedName("cate_name") private val cateName: String?
) {
    fun getCateName(): String = cateName ?: ""
}

/** A category row of the playlist square: its title, id and playlists. */
class PlayListCategoryModelContainer(
    @SerializedName("list_title") @get:JvmName("listTitleOrNull") val listTitle: String?,
    @SerializedName("cate_id") @get:JvmName("cateIdValue") val cateId: Int,
    @SerializedName("playlists") @get:JvmName("playListOrNull") val playList: List<PlayListDetailModel>?
) {
    fun getListTitle(): String = listTitle ?: ""

    fun getPlayList(): List<PlayListDetailModel> = playList ?: emptyList()

    fun getCateId(): Int = cateId
}

/** A page of the playlist square: category rows and the next page's url. */
class PlayListSquareRes(
    @SerializedName("items") val items: List<PlayListCategoryModelContainer>?,
    @SerializedName("callback") val callback: String?
)
