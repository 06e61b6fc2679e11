package com.lorrenia.quasato.player.playlist

import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras.PlayListType
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * The play queue: the user's custom playlist and the regular (server) playlist, which of them is
 * playing, the position in it, the repeat mode and where the queue was started from. The lists and
 * the repeat mode are kept in PlayListStorage.
 */
object PlayMode {

    enum class RepeatMode { SEQUENCE, SINGLE_REPEAT, SHUFFLE }

    private var loaded = false
    private val customList = ArrayList<MediaItem>()
    private val regularList = ArrayList<MediaItem>()
    private var index = -1

    var playListType: PlayListType = PlayListType.PLAYLIST_CUSTOM_COLLECTIONS
        private set
    var logRecord: LogRecordBean? = null
    var trendLog: TweetTrendLogBean? = null
    var sessionId: String? = null
    var duetSource: String? = null
    var sourceId: String? = null
        private set
    var sourceName: String? = null
        private set
    var pageKey: String? = null

    @Synchronized
    private fun ensureLoaded() {
        if (!loaded) {
            loaded = true
            PlayListStorage.loadCustomPlayList()?.let { customList.addAll(it) }
            PlayListStorage.loadRegularPlayList()?.let { regularList.addAll(it) }
        }
    }

    private fun list(): MutableList<MediaItem> {
        ensureLoaded()
        return if (playListType == PlayListType.PLAYLIST_REGULAR_COLLECTIONS) regularList else customList
    }

    private fun save() {
        if (playListType == PlayListType.PLAYLIST_REGULAR_COLLECTIONS) {
            PlayListStorage.saveRegularPlayList(regularList)
        } else {
            PlayListStorage.saveCustomPlayList(customList)
        }
    }

    /** The playlist that is playing now. */
    val playlist: List<MediaItem>
        get() = list().toList()

    val mediaItems: List<MediaItem>
        get() = playlist

    val count: Int
        get() = list().size

    val currentIndex: Int
        get() = if (index in 0 until count) index else -1

    fun currentIndex(): Int = currentIndex

    val currentItem: MediaItem?
        get() = list().getOrNull(index)

    fun currentItem(): MediaItem? = currentItem

    fun current(): MediaItem? = currentItem

    fun getCurrentMedia(): MediaItem? = currentItem

    fun currentPlayList(): List<MediaItem> = playlist

    fun getItems(): List<MediaItem> = playlist

    fun getItem(position: Int): MediaItem? = list().getOrNull(position)

    fun getCurrent(): MediaItem? = currentItem

    /** The list the current item was queued from (its playlist id and type); null with no current item. */
    fun getPlayItem(): PlayItem? = currentItem?.let { item ->
        object : PlayItem {
            override var id: String? = item.playListId
            override var name: String? = null
            override var type: com.lorrenia.quasato.player.PlayExtras.PlayListType? = item.playListType
        }
    }

    fun isEmpty(): Boolean = count == 0

    /** There is something to move to: the queue has items and, once one is current, a next one. */
    fun canPlay(): Boolean = count > 0 && (currentItem == null || hasNext())

    fun customPlayList(): List<MediaItem> {
        ensureLoaded()
        return customList.toList()
    }

    fun regularPlayList(): List<MediaItem> {
        ensureLoaded()
        return regularList.toList()
    }

    fun currentTrendLog(): TweetTrendLogBean? = trendLog

    fun getCurrentTweetLog(): TweetTrendLogBean? = trendLog

    /** Replaces the list of the items' playlist type (PlayerFacade sets the type after the list). */
    fun setPlaylist(items: List<MediaItem>) {
        items.firstOrNull()?.let { playListType = it.playListType }
        val target = list()
        target.clear()
        target.addAll(items)
        index = if (target.isEmpty()) -1 else index.coerceIn(0, target.size - 1)
        save()
    }

    fun setPlayListType(type: PlayListType?) {
        playListType = type ?: PlayListType.PLAYLIST_CUSTOM_COLLECTIONS
    }

    fun setPlayIndex(position: Int) {
        index = if (position in 0 until count) position else -1
    }

    /** The position of the recording in the current list, -1 when it is not there. */
    fun indexOfRecording(recordings: Recordings?): Int {
        val id = recordings?.recording?.id ?: return -1
        return list().indexOfFirst { it.recordingId == id }
    }

    fun setSource(sourceId: String?, sourceName: String?, pageKey: String?) {
        this.sourceId = sourceId
        this.sourceName = sourceName
        this.pageKey = pageKey
    }

    fun getRepeatMode(): RepeatMode =
        runCatching { RepeatMode.valueOf(PlayListStorage.playMode) }.getOrDefault(RepeatMode.SEQUENCE)

    fun setRepeatMode(mode: RepeatMode) {
        PlayListStorage.playMode = mode.name
    }

    fun setShuffle(shuffle: Boolean) {
        if (shuffle) {
            setRepeatMode(RepeatMode.SHUFFLE)
        } else if (getRepeatMode() == RepeatMode.SHUFFLE) {
            setRepeatMode(RepeatMode.SEQUENCE)
        }
    }

    fun setLooping(looping: Boolean) {
        if (looping) {
            setRepeatMode(RepeatMode.SINGLE_REPEAT)
        } else if (getRepeatMode() == RepeatMode.SINGLE_REPEAT) {
            setRepeatMode(RepeatMode.SEQUENCE)
        }
    }

    fun hasNext(): Boolean = when (getRepeatMode()) {
        RepeatMode.SHUFFLE -> count > 1
        else -> currentIndex >= 0 && currentIndex < count - 1
    }

    fun hasPrevious(): Boolean = when (getRepeatMode()) {
        RepeatMode.SHUFFLE -> count > 1
        else -> currentIndex > 0
    }

    /** Moves to the next item (a random other one when shuffling) and returns it. */
    fun next(): MediaItem? {
        if (!hasNext()) return null
        index = if (getRepeatMode() == RepeatMode.SHUFFLE) randomOtherIndex() else currentIndex + 1
        return currentItem
    }

    /** Moves to the previous item (a random other one when shuffling) and returns it. */
    fun previous(): MediaItem? {
        if (!hasPrevious()) return null
        index = if (getRepeatMode() == RepeatMode.SHUFFLE) randomOtherIndex() else currentIndex - 1
        return currentItem
    }

    private fun randomOtherIndex(): Int {
        val size = count
        if (size <= 1) return 0
        var next = (0 until size).random()
        if (next == currentIndex) next = (next + 1) % size
        return next
    }

    /** Adds items that are not queued yet to the end of the current list. */
    fun addItems(items: List<MediaItem>) {
        val target = list()
        items.filter { it !in target }.forEach { target.add(it) }
        if (index < 0 && target.isNotEmpty()) index = 0
        save()
    }

    /** Removes the item; the item after it becomes current when the current one is removed. */
    fun removeItem(item: MediaItem) {
        val target = list()
        val removed = target.indexOf(item)
        if (removed < 0) return
        target.removeAt(removed)
        if (removed < index) {
            index--
        } else if (removed == index && index >= target.size) {
            index = target.size - 1
        }
        save()
    }

    /**
     * Rebuilds the queue from a stream request (see buildPlayerList), keeping the current item.
     */
    fun playWithRequest(request: StreamRequest, recommendList: List<Any>?, pageTag: String, sourceData: List<Any>) {
        val items = PlayerListHelper.buildPlayerList(request, recommendList, pageTag, sourceData) ?: return
        if (items.isEmpty()) return
        val current = currentItem
        setPlaylist(items)
        index = current?.let { items.indexOf(it) }?.takeIf { it >= 0 } ?: 0
    }
}
