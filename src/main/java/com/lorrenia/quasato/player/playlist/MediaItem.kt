package com.lorrenia.quasato.player.playlist

import android.net.Uri
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras.PlayListType

/**
 * One entry of the play queue: a recording with where it came from, how it is played (online or a
 * local file) and the play tracking of the current session.
 */
class MediaItem {

    enum class SourceType { ONLINE, LOCAL }

    @JvmField
    var recordings: Recordings? = null

    fun getRecordings(): Recordings? = recordings
    var logRecordBean: LogRecordBean? = null
    var playListType: PlayListType = PlayListType.PLAYLIST_CUSTOM_COLLECTIONS
    var playListId: String = ""
    var sourceType: SourceType = SourceType.ONLINE
    var isSelf: Boolean = false
    /** Feed type (sm_type) of the post this item was opened from; null when not known. */
    var smType: String? = null

    /** Play tracking: how the item was started and whether it loaded. */
    var playAction: String? = null
    var isLoadSuccess: Boolean = false
    var skipPlayTime: Long = 0L

    /** How long the item took to load, in milliseconds (0 until measured), and whether its play ran to the end. */
    var loadDuration: Long = 0L
    var isPlayFinished: Boolean = false

    fun markPlayFinished() {
        isPlayFinished = true
    }

    /** The song of the recording. */
    val songBean: com.lorrenia.quasato.general.bean.SongBean?
        get() = recordings?.song

    /** Playable: a recording with a media URL. */
    fun isValid(): Boolean = recordingId != null && !mediaUrl.isNullOrEmpty()

    private var _mediaUrl: String? = null

    /** A local file URI when set, else the recording's media URL. */
    var mediaUrl: String?
        get() = _mediaUrl ?: recordings?.recording?.media_url
        set(value) {
            _mediaUrl = value
        }

    /** mediaUrl as a Uri, or null when there is none. */
    val uri: Uri?
        get() = mediaUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }

    val recordingId: String?
        get() = recordings?.recording?.id

    /** The same as recordingId: the id the queue and the player know the item by. */
    val id: String?
        get() = recordingId

    val mediaId: String?
        get() = recordingId

    val tweetId: String?
        get() = recordingId

    val smId: String?
        get() = recordings?.recording?.smId

    val userId: String?
        get() = recordings?.user?.userID

    val songId: String?
        get() = recordings?.song?.id

    val songName: String?
        get() = recordings?.song?.title

    val singerName: String?
        get() = recordings?.user?.stageName

    /** The recording's singer, shown as the item's user. */
    val userName: String?
        get() = singerName

    val coverUrl: String?
        get() = recordings?.recording?.cover_image ?: recordings?.song?.cover_image

    // Share card fields (read by share.ShareParamsBuilder).
    val avatar: String?
        get() = recordings?.user?.avatar

    val stageName: String?
        get() = singerName

    val shareDesc: String?
        get() = recordings?.recording?.recording_desc

    fun isCollabInvite(): Boolean = recordings?.recording?.isCollabInvite() == true

    val imageUrl: String?
        get() = coverUrl

    val webUrl: String?
        get() = recordings?.recording?.web_url

    val isVideo: Boolean
        get() = recordings?.isVideo == true

    /** "video" or "audio", as logged with play events. */
    val mediaType: String
        get() = if (isVideo) "video" else "audio"

    /** Setting it updates the recording's own flag (the notification follows like events). */
    var isLiked: Boolean
        get() = recordings?.recording?.has_liked == true
        set(value) {
            recordings?.recording?.has_liked = value
        }

    val isFavorite: Boolean
        get() = recordings?.recording?.has_favored == true

    val lyricUrl: String?
        get() = recordings?.song?.lyric_url

    /** The current user follows the recording's singer. */
    val isFollowed: Boolean
        get() = recordings?.user?.isFollowed == true

    val isPublic: Boolean
        get() = recordings?.recording?.is_public == true

    // Read by the play detail page (UserInfoItemView) and its comments (CommentPresenter).
    fun setFollowed(followed: Boolean) {
        recordings?.user?.isFollowed = followed
    }

    fun getMediaSrc(): Recordings? = recordings

    fun isCommentEnabled(): Boolean = recordings?.isCommentOpen() == true

    val logSource: String?
        get() = logRecordBean?.source

    val sourceName: String?
        get() = logRecordBean?.source

    var likeCount: Int
        get() = recordings?.recording?.likes ?: 0
        set(value) {
            recordings?.recording?.likes = value
        }

    val playCount: Int
        get() = recordings?.recording?.play_count ?: 0

    val grade: String?
        get() = recordings?.recording?.grade

    val avatarUrl: String?
        get() = avatar

    val description: String?
        get() = recordings?.recording?.recording_desc

    /** How many joined the collab invite. */
    val collabCount: Int
        get() = recordings?.recording?.joins?.toIntOrNull() ?: 0

    val recordingType: String?
        get() = recordings?.recording?.media_type

    val praiseCount: Int
        get() = recordings?.recording?.likes ?: 0

    /** Times the recording was added to a play list; kept on the recording. */
    var collectCount: Int
        get() = recordings?.recording?.collectNum ?: 0
        set(value) {
            recordings?.recording?.collectNum = value
        }

    var shareCount: Int
        get() = recordings?.recording?.shares ?: 0
        set(value) {
            recordings?.recording?.shares = value
        }

    val singCount: Int
        get() = recordings?.recording?.joins?.toIntOrNull() ?: 0

    /** The recording is not public. */
    val isPrivate: Boolean
        get() = recordings?.recording?.is_public == false

    val title: String?
        get() = songName

    val subtitle: String?
        get() = singerName

    /** The page the item was queued from. */
    val source: String?
        get() = logRecordBean?.source

    val playlistId: String
        get() = playListId

    /** The list the item belongs to (custom or regular). */
    val listType: PlayListType
        get() = playListType

    /** The id of the list the item was queued from. */
    val sourceId: String
        get() = playListId

    fun contentId(): String? = recordingId

    fun isSame(contentId: String): Boolean = contentId.isNotEmpty() && contentId == recordingId

    fun containsRecording(id: String?): Boolean = id != null && id == recordingId

    fun isSameId(contentId: String): Boolean = isSame(contentId)

    fun matchesRecordingId(id: String?): Boolean = containsRecording(id)

    override fun equals(other: Any?): Boolean =
        other is MediaItem && recordingId != null && recordingId == other.recordingId

    override fun hashCode(): Int = recordingId?.hashCode() ?: 0
}
