/*
 * Keeps the song queue of an online room: the list of room songs, a download pipeline that runs
 * one song at a time, and per-song-id download progress and file data, along with the song being
 * sung. enterRoom sets the room type and loads the cached list for the current user and room.
 * addSong and addPendingSong queue ids, and downloadNextSong hands them one by one to a
 * SongDownloader, whose DownloadCallback records the progress and response and then starts the
 * next one. Only songs whose progress reached 100 are playable, and playSong and playNext pick the
 * current song from that list and report it to the single RoomSongListener. Changes to the list
 * are written back to the cache on a computation thread.
 */
package com.lorrenia.quasato.online.download

import android.text.TextUtils
import com.quasato.app.model.GetUserSongResponse
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.general.bean.ArtistSongs
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.online.bean.RoomSongBean
import com.lorrenia.quasato.online.bean.RoomSongListBean
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.utils.AudioBufferConfig
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

object RoomSongManager {

    private val TAG = RoomSongManager::class.java.simpleName

    /**
     * Room type set by enterRoom; it is part of the cache key, so songs are cached separately for
     * each user and room type.
     */
    private var roomType: String = ""

    /**
     * Created lazily by downloadNextSong and reused; release cancels it and drops it.
     */
    private var downloader: SongDownloader? = null  //下载器

    /**
     * Room songs in the order they were added; the maps and the queue below are keyed by their
     * ids.
     */
    private val songList = CopyOnWriteArrayList<SongList.Song>()

    private var currentSong: SongList.Song? = null

    /**
     * Index into getPlayableSongs(), not into songList; -1 means none, and playNext then starts
     * from 0.
     */
    private var singIndex: Int = -1

    private var listener: RoomSongListener? = null

    /**
     * Kept free of duplicates by addProgressListener.
     */
    private val progressListeners = CopyOnWriteArrayList<SongProgressListener>()

    /**
     * Song id to download percent; 100 marks a song as downloaded and playable, and an id with no
     * entry counts as 0.
     */
    private val progressMap = ConcurrentHashMap<String, Int>()

    /**
     * Song id to the downloaded response holding the song's file data; read by
     * getCurrentSongResponse and by the cache save.
     */
    private val responseMap = ConcurrentHashMap<String, GetUserSongResponse>()

    /**
     * FIFO queue of song ids waiting for download, taken out one at a time by downloadNextSong.
     */
    private val pendingSongIds = LinkedBlockingQueue<String>()

    /**
     * True while a download runs, so downloadNextSong starts only one at a time; the download
     * callbacks set it back to false.
     */
    private var downloading = false

    /**
     * dispatchProgress reads this field, so the id given to progress listeners comes from here.
     */
    private var downloadingSong: SongList.Song? = null  //当前正在下载的歌曲

    private var multiPlayerSongInfo: MultiPlayerSongInfo? = null

    /**
     * 播放模式
     * 0：列表循环
     * 1：单曲循环
     * 2：随机
     */
    private var playMode = 0

    /**
     * Loads the saved list for the current user and room type and hands it to RoomSongListCallback
     * on an io thread.
     */
    private fun requestSongList() {
        CacheTransformers.loadFromCache<RoomSongListBean>(
            buildCacheKey(),
            RoomSongListBean::class.java
        )
            .observeOn(Schedulers.io())
            .subscribe(RoomSongListCallback())
    }

    /**
     * Sends progress for downloadingSong's id, so it must run before that field is replaced or
     * cleared.
     */
    private fun dispatchProgress(progress: Int) {
        if (progressListeners.isNotEmpty()) {
            for (listener in progressListeners) {
                listener.onSongDownProgress(downloadingSong?.id, progress)
            }
        }
    }

    private fun saveSongsAsync() {
        Schedulers.computation().scheduleDirect(SaveRoomSongsTask)
    }

    /**
     * Snapshots songList with each song's response, plus a flag that is true when a response is
     * held for that id, and writes the result under the same key requestSongList reads.
     */
    private object SaveRoomSongsTask : Runnable {
        override fun run() {
            val songs = ArrayList<RoomSongBean>()
            songList.forEach {
                val responseBean = responseMap.get(it.id)
                val isPending = responseMap.containsKey(it.id)
                songs.add(RoomSongBean(it, responseBean, isPending))
            }
            val roomSongs = RoomSongListBean(songs)
            CacheManager.getInstance()
                .put(buildCacheKey(), roomSongs)
                .subscribeQuietly()
        }
    }

    /**
     * Example: user id 42 and room type "ktv" give "song_list_cache_key_42_ktv".
     */
    private fun buildCacheKey() = "song_list_cache_key_%s_%s".format(
        UserManager2.getCurrentUserId(),
        roomType
    )


    /**
     * Null when no song is current or when its file data has not been downloaded yet.
     */
    fun getCurrentSongResponse(): GetUserSongResponse? {
        return if (currentSong != null) {
            responseMap.get(currentSong!!.id)
        } else null
    }

    fun getSongResponse(song: SongList.Song?): GetUserSongResponse? {
        return if (song != null) {
            responseMap.get(song.id)
        } else null
    }

    /**
     * roomType is set before loading because the cache key depends on it, and downloading is reset
     * so a new download can start. Cached songs are appended to whatever songList already holds.
     */
    fun enterRoom(roomType: String) {
        this.roomType = roomType
        downloading = false
        requestSongList()
    }

    fun containsSearchSong(searchSong: SearchSong): Boolean {
        return containsSong(SongList.readFromSearchSong(searchSong))
    }

    fun containsSong(song: SongList.Song): Boolean {
        songList.forEach {
            if (it.id == song.id) {
                return true
            }
        }
        return false
    }

    fun containsSongBean(songBean: SongBean): Boolean {
        return containsSong(SongList.readFromSongBean(songBean))
    }

    /**
     * True while the id waits in the queue or belongs to the song being downloaded.
     */
    fun isSongPending(song: SongList.Song): Boolean {
        return pendingSongIds.contains(song.id) || (downloadingSong != null && song.id == downloadingSong!!.id)
    }

    /**
     * Queues the id without adding the song to songList; downloadNextSong downloads it only if a
     * song with that id is in the list.
     */
    fun addPendingSong(song: SongList.Song?) {
        song?.let {
            pendingSongIds.offer(it.id)
            downloadNextSong()
        }
    }


    /**
     * Queued ids stay in place; downloadNextSong drops any whose song is no longer in the list.
     */
    fun clearSongs() {
        if (songList.isNotEmpty()) {
            songList.clear()
        }
        resetCurrentSong()
        clearMultiPlayerSongInfo()
        listener?.onLiveSongRemoveAll()
        saveSongsAsync()
    }

    fun removeListener(listener: RoomSongListener?) {
        if (this.listener == listener) {
            this.listener = null
        }
    }

    /**
     * The listener is told before the song is removed, and the song's progress and response
     * entries stay. The cache is saved even when index is out of range.
     */
    fun removeSongAt(index: Int) {
        if (index >= 0 && index < songList.size) {
            val song = songList.get(index)
            listener?.onLiveSongRemove(song)
            songList.removeAt(index)
            pendingSongIds.remove(song.id)
        }
        saveSongsAsync()
    }

    fun removeProgressListener(listener: SongProgressListener?) {
        if (listener != null) {
            if (progressListeners.contains(listener)) {
                progressListeners.remove(listener)
            }
        }
    }

    /**
     * Detaches the callback after cancel so the dropped downloader no longer changes this state;
     * the room listener, room type and play mode stay set.
     */
    fun release() {
        downloader?.cancel()
        downloader?.setListener(null)
        downloader = null
        progressListeners.clear()
        songList.clear()
        progressMap.clear()
        responseMap.clear()
        pendingSongIds.clear()
        currentSong = null
        downloadingSong = null
        downloading = false
        clearMultiPlayerSongInfo()
    }

    fun setListener(listener: RoomSongListener?) {
        this.listener = listener
    }

    fun setPlayMode(mode: Int) {
        playMode = mode
    }

    fun setMultiPlayerSongInfo(info: MultiPlayerSongInfo?) {
        multiPlayerSongInfo = info
    }

    fun setCurrentSong(song: SongList.Song?) {
        currentSong = song
    }

    fun playSong(song: SongList.Song?, force: Boolean) {
        song?.let {
            val intercept = listener?.shouldInterceptSwitchSong(song, currentSong) ?: false
            // Nothing changes when this is already the current song and the listener intercepts,
            // unless force is true; otherwise the song becomes current and is sung.
            if (force || !(currentSong?.id == song.id && intercept)) {
                currentSong = song
                if (songList.size > 0) {
                    // Position of the song in the playable list, or its size if it is not there
                    var index = 0
                    // Example: with playable ids [a, b, c], song b gives index 1, and a song not
                    // yet downloaded gives 3.
                    val iterator = getPlayableSongs().iterator()
                    while (iterator.hasNext() && !TextUtils.equals(iterator.next().id, song.id)) {
                        index++
                    }
                    singIndex = index
                }
                if (listener != null && currentSong != null) {
                    listener!!.onLiveSongSing(currentSong!!)
                }
            }
        }
    }

    /**
     * Mode 1 has no branch, so the current song stays and is sung again; an empty playable list
     * also keeps the current song.
     */
    fun playNext() {
        val playableList: List<SongList.Song> = getPlayableSongs()
        if (playableList.isNotEmpty()) {
            when (playMode) {
                0 -> {
                    // Example: with three playable songs, singIndex 2 becomes 3 and wraps to 0;
                    // after resetCurrentSong, -1 steps to 0, the first playable song.
                    singIndex++
                    if (singIndex >= playableList.size) {
                        singIndex = 0
                    }
                    currentSong = playableList[singIndex]
                }
                2 -> {
                    singIndex = DeviceInfoUtils.randomInt(0, playableList.size)
                    currentSong = playableList[singIndex]
                }
            }
        }
        if (listener != null && currentSong != null) {
            listener!!.onLiveSongSing(currentSong!!)
        }
        Logger.verboseTagged(TAG, "mSingIndex=" + singIndex + "; mSongList.size=" + JsonUtils.toJson(currentSong))
    }

    fun addArtistSong(artistSong: ArtistSongs.SongListBean) {
        addSong(SongList.readFromArtistSong(artistSong))
    }

    fun addSearchSong(searchSong: SearchSong) {
        addSong(SongList.readFromSearchSong(searchSong))
    }

    fun addProgressListener(listener: SongProgressListener?) {
        if (listener != null) {
            if (!progressListeners.contains(listener)) {
                progressListeners.add(listener)
            }
        }
    }

    /**
     * A song whose id is already listed is neither added nor queued again, but the download and
     * the cache save still run.
     */
    fun addSong(song: SongList.Song) {
        var has = false
        songList.forEach {
            if (TextUtils.equals(it.id, song.id)) {
                has = true
                // This only ends the current lambda call; the loop still visits the remaining
                // songs.
                return@forEach
            }
        }
        if (!has) {
            songList.add(song)
            pendingSongIds.offer(song.id)
        }
        downloadNextSong()
        saveSongsAsync()
    }

    /**
     * A checkDataValidity result of 0 is taken as valid, and the decoded and resampled paths read
     * from the helper afterwards are written onto the response itself. Returns false for null or
     * for any other result.
     */
    fun prepareSongFiles(response: GetUserSongResponse?): Boolean {
        response?.let {
            val songDataHelper = SongDataHelper()
            if (songDataHelper.checkDataValidity(it) == 0) {
                AudioBufferConfig.setBufferSize(it.recommend_bit_rate)
                val processResponse = songDataHelper.processResponse
                it.decodedInstrumentalPath = processResponse.decodedInstrumentalPath
                it.resampledInstrumentalPath = processResponse.dstResampledInstrumentalPath
                it.decodedVocalPath = processResponse.decodedGuidePath
                it.resampledVocalPath = processResponse.dstResampledGuidePath
                return true
            }
        }
        return false
    }

    fun resetCurrentSong() {
        currentSong = null
        singIndex = -1
    }

    fun clearMultiPlayerSongInfo() {
        multiPlayerSongInfo = null
    }

    fun downloadNextSong() {
        if (songList.isEmpty() || downloading) {
            return
        }
        if (pendingSongIds.isEmpty()) {
            return
        }
        downloading = true
        try {
            val id = pendingSongIds.poll()
            downloadingSong = songList.find {
                it.id == id
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An id whose song has been removed from the list is dropped here, and the next queued
        // id is tried.
        if (downloadingSong == null) {
            downloading = false
            downloadNextSong()
            return
        }
        if (downloader == null) {
            downloader = SongDownloader()
        }
        // A new DownloadCallback replaces the previous one on each download; it reads
        // downloadingSong, so that field must keep the song until the callback is done with it.
        downloader?.setListener(DownloadCallback())
        downloader?.download(downloadingSong!!)
    }

    /**
     * Songs in songList order whose progress is 100 or more. The list is rebuilt on every call,
     * and singIndex points into it.
     */
    fun getPlayableSongs(): List<SongList.Song> {
        val playableList = arrayListOf<SongList.Song>()
        if (songList.isEmpty() || progressMap.isEmpty()) {
            return playableList
        }
        songList.forEach {
            if (progressMap.get(it.id) != null) {
                if (progressMap.get(it.id)!! >= 100) {
                    playableList.add(it)
                }
            }
        }
        return playableList
    }

    fun getMultiPlayerSongInfo(): MultiPlayerSongInfo? = multiPlayerSongInfo

    /**
     * 0 for an empty id or an id with no progress entry; otherwise the stored percent.
     */
    fun getDownloadProgress(songId: String): Int {
        return if (TextUtils.isEmpty(songId) || progressMap.get(songId) == null) {
            0
        } else progressMap.get(songId) ?: 0
    }

    fun getCurrentSong(): SongList.Song? = currentSong

    /**
     * Returns the live list itself, not a copy.
     */
    fun getSongList(): List<SongList.Song> = songList

    /**
     * Callbacks for the single room listener set through setListener.
     */
    interface RoomSongListener {

        /**
         * playSong asks this on every call, but the answer matters only when newSong has the
         * current song's id and force is false.
         */
        fun shouldInterceptSwitchSong(newSong: SongList.Song, currentSong: SongList.Song?): Boolean
        fun onLiveSongSing(song: SongList.Song)
        fun onLiveSongRemove(song: SongList.Song)
        /**
         * Called when a download finishes for the song that is current.
         */
        fun onLiveGetUserSongResponse(response: GetUserSongResponse)
        fun onLiveSongRemoveAll()
    }

    interface SongProgressListener {
        fun onSongDownProgress(songId: String?, progress: Int)
    }

    /**
     * Runs on an io thread after requestSongList; errors and completion are ignored.
     */
    class RoomSongListCallback : DisposableCacheObserver<RoomSongListBean>() {

        override fun onResult(o: RoomSongListBean?) {
            addRoomSongs(o)
        }

        fun addRoomSongs(bean: RoomSongListBean?) {
            if (bean != null) {
                bean.songList?.let {
                    for (roomSong in it) {
                        songList.add(roomSong.song)
                        // A cached song counts as downloaded again only when its saved file data
                        // passes prepareSongFiles. Otherwise it is listed with no progress, and it
                        // is not queued for download.
                        if (roomSong.validitySuccess && roomSong.songFileInfo != null && prepareSongFiles(roomSong.songFileInfo!!)) {
                            responseMap.put(roomSong.song.id, roomSong.songFileInfo!!)
                            progressMap.put(roomSong.song.id, 100)
                        }
                    }
                }
            }
        }

        override fun onComplete() {
        }

        override fun onError(throwable: Throwable) {
        }

    }

    private class DownloadCallback : SongDownloader.DownloadListener {

        /**
         * downloadingSong is kept rather than cleared here, so dispatchProgress(100) still reports
         * its id; downloadNextSong then replaces it.
         */
        override fun onSuccess(response: GetUserSongResponse) {
            Logger.verboseTagged(TAG, "onSuccess: " + JsonUtils.toJson(response)!!)
            downloading = false
            progressMap.put(downloadingSong!!.id, 100)
            responseMap.put(downloadingSong!!.id, response)
            saveSongsAsync()
            if (listener != null && currentSong != null && currentSong!!.id == downloadingSong!!.id) {
                listener!!.onLiveGetUserSongResponse(response)
            }
            dispatchProgress(100)
            downloadNextSong()
        }

        /**
         * The progress entry is removed, so the song is not playable and reads as 0; the song is
         * not queued again.
         */
        override fun onError(code: Int, msg: String) {
            Logger.verboseTagged(TAG, "errorCode: $code; msg=$msg")
            progressMap.remove(downloadingSong!!.id)
            dispatchProgress(0)
            downloadingSong = null
            downloading = false
            downloadNextSong()
        }

        override fun onProgress(progress: Int) {
            progressMap.put(downloadingSong!!.id, progress)
            // Listeners hear only multiples of 4, such as 4, 8 and 12, while every value is still
            // stored for getDownloadProgress.
            if (progress % 4 == 0) {
                dispatchProgress(progress)
            }
        }
    }
}
