/*
 * Converts stored recordings and feed entries into playable MediaItem objects and back. The
 * index-based list conversion first trims the source to a window, then hands each element to the
 * single-item converter. That converter drops incomplete entries, tags the item with its logging
 * bean, play list type and id, and falls back to a locally saved file when the recording has no
 * media URL. The feed converter builds a Recordings wrapper from the first record and repeats the
 * same local-file and own-user steps, while toRecordings reverses the mapping for storage.
 */
package com.lorrenia.quasato.player.playlist

import android.text.TextUtils
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayExtras.PlayListType
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.user.UserManager2

fun List<Recordings>.toMediaSrcEntities(index: Int, extras: PlayExtras?): MutableList<MediaItem> {
    // Caps the window at 100 items: with 150 items and index 80, 150 < 180 picks the last 100
    // (positions 50..149); with index 20 it picks 20..119; lists under 100 are kept whole and
    // index is ignored.
    val itemList = when {
        // Single play keeps only the element at index, so index must lie inside the list.
        extras?.isSingle == true -> subList(index, index + 1)
        size >= 100 && size < index + 100 -> subList(size - 100, size)
        size >= 100 -> subList(index, index + 100)
        else -> this
    }
    val logRecordBean = extras?.logRecordBean
    val type = extras?.playListType ?: PlayListType.PLAYLIST_CUSTOM_COLLECTIONS
    val playListId = extras?.playListId ?: ""
    return itemList.toMediaSrcEntities(logRecordBean, type, playListId)
}

fun List<Recordings>.toMediaSrcEntities(logRecordBean: LogRecordBean?, playListType: PlayListType, playListId: String?): MutableList<MediaItem> {
    val mediaSrcEntity = ArrayList<MediaItem>()
    forEach {
        // Entries missing recording, song or user map to null and are skipped, so the result can
        // be shorter than the input.
        it.toMediaSrcEntity(logRecordBean, playListType, playListId ?: "")?.also { entities ->
            mediaSrcEntity.add(entities)
        }
    }

    return mediaSrcEntity
}

fun Recordings?.toMediaSrcEntity(logRecordBean: LogRecordBean?, playListType: PlayListType = PlayListType.PLAYLIST_CUSTOM_COLLECTIONS, playListId: String = ""): MediaItem? {
    if (this == null || this.recording == null || this.song == null || this.user == null) return null
    val mediaItem = MediaItem()
    mediaItem.recordings = this
    mediaItem.logRecordBean = logRecordBean
    mediaItem.playListType = playListType
    mediaItem.playListId = playListId
    // Without a remote URL the recording is looked up by id in the local repository; a stored path
    // that resolves to a file URI makes the item play from that local file, otherwise mediaUrl is
    // left as it was.
    if (TextUtils.isEmpty(this.recording.media_url)) {
        RecordingRepository.getInstance().findRecordingById(this.recording.id.toLong())?.also {
            if (!TextUtils.isEmpty(it.recordingPath)) {
                val localFileUri = FileUtils.getFileUri(it.recordingPath)
                if (localFileUri != null) {
                    mediaItem.sourceType = MediaItem.SourceType.LOCAL
                    mediaItem.mediaUrl = localFileUri.toString()
                } else {
                    Logger.debug("local media not exist")
                }

            }
        }
    }
    if (UserManager2.isCurrentUser(mediaItem.userId)) {
        mediaItem.isSelf = true
    }
    return mediaItem
}

/** toMediaSrcEntity with every argument optional. */
fun Recordings?.toMediaSrcEntityWithDefaults(logRecordBean: LogRecordBean? = null, playListType: PlayListType = PlayListType.PLAYLIST_CUSTOM_COLLECTIONS, playListId: String = ""): MediaItem? =
    toMediaSrcEntity(logRecordBean, playListType, playListId)

fun TweetUserViewModel?.toMediaSrcEntityFromTweet(logRecordBean: LogRecordBean?, defaultMediaItem: MediaItem?, playListType: PlayListType): MediaItem? {
    if (this == null || this.user == null || this.records == null) return null

    // If any record's recording is already contained in defaultMediaItem, that item is returned
    // unchanged instead of building a new one.
    records?.forEach { record ->
        record.theMusic?.recording?.let {
            if (defaultMediaItem?.containsRecording(it.id) ?: false) return defaultMediaItem
        }
    }

    val mediaItem = MediaItem()
    mediaItem.playListType = playListType
    val recordings = Recordings()
    mediaItem.logRecordBean = null
    mediaItem.recordings = recordings
    mediaItem.logRecordBean = logRecordBean
    // Only the first record supplies recording and song; song may stay null here, unlike in
    // toMediaSrcEntity.
    recordings.recording = this.records?.firstOrNull()?.theMusic?.recording
    recordings.user = this.user
    recordings.song = this.records?.firstOrNull()?.theMusic?.song
    if (recordings.recording == null) return null
    if (TextUtils.isEmpty(recordings.recording.media_url)) {
        RecordingRepository.getInstance().findRecordingById(recordings.recording.id.toLong())?.also {
            if (!TextUtils.isEmpty(it.recordingPath)) {
                val localFileUri = FileUtils.getFileUri(it.recordingPath)
                if (localFileUri != null) {
                    mediaItem.sourceType = MediaItem.SourceType.LOCAL
                    mediaItem.mediaUrl = localFileUri.toString()
                } else {
                    Logger.debug("local media not exist")
                }

            }
        }
    }
    if (UserManager2.isCurrentUser(mediaItem.userId)) {
        mediaItem.isSelf = true
    }
    return mediaItem
}


fun List<MediaItem>.toRecordings(): List<Recordings> {
    return filter { it.recordings != null }.map { it.recordings!! }.toList()
}
