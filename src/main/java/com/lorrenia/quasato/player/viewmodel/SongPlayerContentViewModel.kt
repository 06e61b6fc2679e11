/*
 * Keeps four LiveData streams in step with the player's current item. init() posts the current
 * state once and then subscribes to the event bus: a RecordingEvent re-reads the whole item, and a
 * RecordingLikeEvent changes only the like flag, and only when it matches the playing recording.
 * updateSong caches the item in mMediaSrcEntity, and changePraise reads its ids when it sends like
 * or unlike requests. Lyrics go through one LyricDownloader, which onCleared cancels.
 */
package com.lorrenia.quasato.player.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.recording.RecordingLikeEvent
import com.lorrenia.quasato.recording.RecordingRepository
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Exposes the current player item's lyrics, like state, favorite state and the item itself to the
 * UI. All of it is read from PlayerController.getCurrentMediaItem().
 */
class SongPlayerContentViewModel : BaseViewModel() {
    val lyricInfoLiveData = MutableLiveData<LyricInfo>()
    val songPraiseLiveData = MutableLiveData<Boolean>()
    val songCollectLiveData = MutableLiveData<Boolean>()
    val songMediaSrcEntityLiveData = MutableLiveData<MediaItem>()

    /**
     * Snapshot taken by updateSong; it can lag behind the player until the next RecordingEvent or
     * refreshSong.
     */
    private var mMediaSrcEntity: MediaItem? = null

    private var mLyricDownloader = LyricDownloader()

    /**
     * Each call subscribes again, so calling init twice would double every update.
     */
    private fun initEvent() {
        // 播放器
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateSong()
                })
        // 点赞
        addDispose(RxEventBus.getInstance().observe(RecordingLikeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePraise(it)
                })
    }

    private fun loadLyric(media: MediaItem?) {
        media?.apply {
            // Skips the request when the downloader already holds this songId, so repeated
            // updateSong calls for the same song do not refetch lyrics.
            if (!mLyricDownloader.isCurrentSong(songId)) {
                mLyricDownloader.loadLyric(lyricUrl, songId, object : LyricDownloader.LyricDownloadListener {
                    override fun onLyricDownload(info: LyricInfo?) {
                        info?.let {
                            lyricInfoLiveData.postValue(it)
                        }
                    }

                    // On failure lyricInfoLiveData keeps its previous lyrics.
                    override fun onLyricDownloadFailed(errorCode: Int, message: String?) {
                    }
                })
            }
        }
    }

    private fun updatePraise(event: RecordingLikeEvent?) {
        event?.run {
            // Events about other recordings are ignored, so the UI flag follows only the playing
            // item.
            if (recordingId == PlayerController.getCurrentMediaItem()?.recordingId) {
                // Also writes the like state into the player's item, so a later updateSong reads
                // the new value through isLiked.
                PlayerController.getCurrentMediaItem()?.recordings?.updateLike(liked)
                songPraiseLiveData.postValue(liked)
            }
        }
    }

    private fun updateSong() {
        // With no current item, both flags post false.
        songPraiseLiveData.postValue(PlayerController.getCurrentMediaItem()?.isLiked ?: false)
        songCollectLiveData.postValue(PlayerController.getCurrentMediaItem()?.isFavorite ?: false)
        mMediaSrcEntity = PlayerController.getCurrentMediaItem()
        // With no current item, the lyrics and item streams keep their old values even though the
        // flags were reset.
        mMediaSrcEntity?.apply {
            loadLyric(this)
            songMediaSrcEntityLiveData.postValue(this)
        }
    }

    fun changeCollect(isCollect: Boolean) {
        // Posts the inverse of the argument, e.g. true posts false; no request is sent.
        songCollectLiveData.postValue(!isCollect)
    }

    /**
     * isPraise is the current state: true sends unlike and false sends like, and
     * songPraiseLiveData is not changed here.
     */
    fun changePraise(isPraise: Boolean) {
        when (isPraise) {
            true -> {
                subscribeQuietly(
                        RecordingRepository.unlike(mMediaSrcEntity?.recordingId
                                ?: "", mMediaSrcEntity?.smId
                                ?: "").compose(CacheTransformers.defaultTransformer()))
            }
            false -> {
                subscribeQuietly(
                        RecordingRepository.like(mMediaSrcEntity?.recordingId ?: "", mMediaSrcEntity?.smId
                                ?: "").compose(CacheTransformers.defaultTransformer()))
            }
        }
    }

    fun init() {
        // Posts the state first so observers have values before any bus event arrives.
        updateSong()
        initEvent()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending lyric loads when the ViewModel is destroyed.
        mLyricDownloader.cancelDownloads()
    }

    fun refreshSong() {
        // Re-reads the current item without subscribing again, unlike init.
        updateSong()
    }
}
