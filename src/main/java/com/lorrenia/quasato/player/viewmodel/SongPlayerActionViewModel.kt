/*
 * Connects player screens to the PlayerController singleton. UI calls skip songs, cycle the repeat
 * mode, seek or choose an effect, and the results are published through MutableLiveData fields.
 * init must be called to start progress polling, post the first playing state and subscribe to
 * PlaylistChangeEvent, which refreshes that state. Every value is set with postValue, because
 * progress ticks arrive off the main thread.
 */
package com.lorrenia.quasato.player.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.effect.EffectItem
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.playlist.PlayMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 用来放播放操作的相关ViewModel
 * 主要操作如切歌等操作，提供相关LiveData用于收/控制相关的数据或者状态
 *
 */
class SongPlayerActionViewModel : BaseViewModel() {


    /**
     * Kept apart from the composite so a restart can dispose the old timer; onCleared disposes it
     * itself.
     */
    private var updateProgressDisposable: Disposable? = null

    /**
     * Kept so a repeated initEvent can dispose the previous subscription.
     */
    private var playlistEventDisposable: Disposable? = null

    /**
     * 当前播放进度
     * LiveData的值为Pair<Long,Long>， Long参数为当前的播放进度，Long参数为当前的播放时长
     */
    val currentSongProgressLiveData = MutableLiveData<Pair<Long, Long>>()
    /**
     * 当前歌曲是否正在播放
     * LiveData的值为Boolean,用来标记当前是否正在播放
     */
    val currentSongPlayingLiveData = MutableLiveData<Boolean>()
    /**
     * 是否切换歌曲,切歌按钮监听
     * LiveData的值为Boolean
     */
    val currentSongSwitchLiveData = MutableLiveData<Boolean>()
    /**
     * 当前播放模式变化
     * LiveData的值为Int,用来标记当前播放模式
     * 0 顺序播放
     * 1 单曲循环
     * 2 随机播放
     */
    val currentPlayModeLevelLiveData = MutableLiveData<Int>()
    /**
     * 是否打开音效界面
     * LiveData的值为Boolean,用来标记当前音效界面是否打开
     */
    var openAudioEffectLiveData = MutableLiveData<Boolean>()
    /**
     * 当前音效变化
     * LiveData的值为EffectItem
     */
    var currentAudioEffectLiveData = MutableLiveData<EffectItem>()

    /**
     * Records whether playback was running when a drag began, so handleEndSeek resumes only in
     * that case.
     */
    private var isPlayingWhenSeekStart = false

    private fun startUpdateProgress() {
        // Without this, each extra init call would leave another timer running.
        updateProgressDisposable?.dispose()
        // interval emits on a background scheduler, and the tick count it emits is unused.
        updateProgressDisposable = Observable
                .interval(30, TimeUnit.MILLISECONDS)
                .subscribe { onProgressTick(it) }
    }


    private fun onProgressTick(time: Long) {
        // Position and duration are read fresh on each tick: a position of 15000 and a duration of
        // 200000 post the pair (15000, 200000).
        currentSongProgressLiveData.postValue(PlayerController.get().getCurrentPosition() to PlayerController.get().getDuration())
    }

    private fun updatePlayState() {
        currentSongPlayingLiveData.postValue(PlayerController.get().isPlaying())
    }

    /**
     * 切换下一首
     */
    fun playNextSong() {
        // When PlayMode reports no next song, nothing is posted and the song does not change.
        if (PlayMode.hasNext()) {
            currentSongSwitchLiveData.postValue(true)
            PlayerController.get().playNext(PlayerController.ChangeReason.SWITCH)
            // isPlaying is read right after the switch and posted asynchronously.
            updatePlayState()
        }
    }

    /**
     * 切换上一首
     */
    fun playPreSong() {
        if (PlayMode.hasPrevious()) {
            currentSongSwitchLiveData.postValue(true)
            PlayerController.get().playPrevious(PlayerController.ChangeReason.SWITCH)
            updatePlayState()
        }
    }

    /**
     * 打开音效界面
     */
    fun openAudioEffect() {
        openAudioEffectLiveData.postValue(true)
    }

    /**
     * 切换音效
     */
    fun updateAudioEffect(playerAEBean: EffectItem) {
        currentAudioEffectLiveData.postValue(playerAEBean)
    }

    /**
     * 切换播放模式
     */
    fun changePlayMode() {
        // Cycles SEQUENCE → SINGLE_REPEAT → SHUFFLE → SEQUENCE; from SHUFFLE, level 2, the posted
        // level becomes 0.
        when (PlayMode.getRepeatMode()) {
            PlayMode.RepeatMode.SEQUENCE -> {
                PlayMode.setRepeatMode(PlayMode.RepeatMode.SINGLE_REPEAT)
            }
            PlayMode.RepeatMode.SINGLE_REPEAT -> {
                PlayMode.setRepeatMode(PlayMode.RepeatMode.SHUFFLE)
            }
            PlayMode.RepeatMode.SHUFFLE -> {
                PlayMode.setRepeatMode(PlayMode.RepeatMode.SEQUENCE)
            }
        }
        currentPlayModeLevelLiveData.postValue(getPlayModeLevel())
    }

    /**
     * 获取播放模式level
     * @return Int
     */
    fun getPlayModeLevel(): Int = when (PlayMode.getRepeatMode()) {
        PlayMode.RepeatMode.SEQUENCE -> 0
        PlayMode.RepeatMode.SINGLE_REPEAT -> 1
        PlayMode.RepeatMode.SHUFFLE -> 2
    }


    /**
     * 处理停止拖拽
     */
    fun handleEndSeek(progress: Int) {
        // With a duration of 0 or less the drag is ignored; handleStartSeek has the same guard, so
        // pause and resume stay paired.
        if (PlayerController.get().getDuration() > 0) {
            PlayerController.get().seekTo(true, progress)
            // A song that was paused before the drag stays paused.
            if (isPlayingWhenSeekStart) {
                PlayerController.get().play()
            }
            PlayerController.get().onSeekEnd()
        }
    }

    /**
     * 处理开始拖拽
     */
    fun handleStartSeek() {
        if (PlayerController.get().getDuration() > 0) {
            // Read before pause(), which would otherwise make this flag false every time.
            isPlayingWhenSeekStart = PlayerController.get().isPlaying()
            PlayerController.get().pause()
            PlayerController.get().onSeekStart()
        }
    }

    /**
     * Calling it again restarts the timer and replaces the event subscription.
     */
    fun init() {
        startUpdateProgress()
        updatePlayState()
        initEvent()
    }

    private fun initEvent() {
        // The old subscription also stays in the composite, and disposing it again in onCleared
        // has no effect.
        playlistEventDisposable?.dispose()
        addDispose(
                RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            onPlaybackEvent(it)
                        }.also { playlistEventDisposable = it })
    }

    /**
     * The event's content is not read; any playlist change only refreshes the playing flag.
     */
    private fun onPlaybackEvent(event: PlaylistChangeEvent) {
        updatePlayState()
    }

    override fun onCleared() {
        super.onCleared()
        // Needed because the progress timer was never added to the composite.
        updateProgressDisposable?.dispose()
    }


}
