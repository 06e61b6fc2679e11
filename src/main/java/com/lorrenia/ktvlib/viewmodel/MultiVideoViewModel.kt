/*
 * Holds the room's shared-video playback state for the UI. Progress, host mode, player state and
 * the video-mode switch are observable LiveData, while the host's last recorded operation is kept
 * in plain fields. hostVideoPlayTime extrapolates the host's current position from that operation,
 * using server time and the host speed. cleanVideoData returns most fields to their defaults, and
 * the CompositeDisposable is disposed when the ViewModel is cleared.
 */
package com.lorrenia.ktvlib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrenia.quasato.online.room.ServerClock
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes
import com.lorrenia.webpage.youtube.core.PlayerState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MultiVideoViewModel : ViewModel() {

    // 房间视频状态
    var videoId: String = ""  // 视频id
    var curProgress: MutableLiveData<Float> = MutableLiveData()
    var videoDuration: Float = 0f
    var hostMode: MutableLiveData<Boolean> = MutableLiveData()   // 主持人模式
    var hostVideoState: Int = 11 // 主持人播放状态
    var hostLastOpProgress: Long = 0L   // host 最近一次操作进度
    var hostLastOpTime: Long = 0L       // host 最近一次操作时间
    var hostVideoSpeed: Float = 1.0f      // 主持人播放速度
        set(value) {
            // A speed of 0 is stored as 1, so hostVideoPlayTime still advances. For example,
            // setting 0f and then reading gives 1.0.
            field = if (value == 0f) 1F else value
        }
    var videoSpeed: Float = 1.0f
    var videoState: MutableLiveData<PlayerState> = MutableLiveData()
    var videoModeOpenState: MutableLiveData<Boolean> = MutableLiveData()

    // 其他状态
    var hasRecordLog = false
    var hasTrafficNotify = false
    var isFullScreen = false
    var roomVideoStatusData: MultiWatchVideoStatusRes? = null

    private val mCompositeDisposable = CompositeDisposable()

    private fun addDispose(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }


    override fun onCleared() {
        super.onCleared()
        // Once disposed, anything later added to the composite is disposed immediately.
        mCompositeDisposable.dispose()
    }

    /**
     * LiveData fields are set to null rather than to default values, and the getters below turn
     * null into 0f or false. LiveData.setValue must run on the main thread.
     */
    fun cleanVideoData() {
        videoId = ""
        curProgress.value = null
        videoDuration = 0f
        hostMode.value = null
        hostVideoState = 11
        hostLastOpProgress = 0
        hostLastOpTime = 0
        hostVideoSpeed = 1.0f
        videoSpeed = 1.0f
        videoState.value = null
        roomVideoStatusData = null
        isFullScreen = false
        hasRecordLog = false
    }

    fun getPlayTime(): Float {
        return curProgress.value ?: 0f
    }

    fun isHostMode(): Boolean {
        return hostMode.value ?: false
    }

    /**
     * Adds the elapsed time times the speed to the last host progress, and returns 0 if no host
     * operation was recorded. Example: progress 30, op time 1000, server time 1010000 (1010 after
     * dividing by 1000) and speed 1.5 give 30 + 10 × 1.5 = 45.
     */
    val hostVideoPlayTime: Float
        get() {
            if (hostLastOpTime == 0L) return 0f
            val curTime = ServerClock.getServerTime() / 1000
            return (hostLastOpProgress + (curTime - hostLastOpTime) * hostVideoSpeed)
        }

    fun isPlayingOrBuffing(): Boolean {
        // A null state gives false, and only PLAYING and BUFFERING count.
        return if (videoState.value != null) {
            videoState.value == PlayerState.PLAYING || videoState.value == PlayerState.BUFFERING
        } else false
    }

    fun isPausing(): Boolean {
        // PAUSED, VIDEO_CUED and UNSTARTED count as pausing. A null or any other state gives
        // false, so this check and isPlayingOrBuffing can both be false at once.
        return if (videoState.value != null) {
            videoState.value == PlayerState.PAUSED || videoState.value == PlayerState.VIDEO_CUED || videoState.value == PlayerState.UNSTARTED
        } else false
    }

    fun isVideoModeOpen(): Boolean {
        return videoModeOpenState.value ?: false
    }
}
