/*
 * Runs the live-room lyric panel in two roles. When isLiveStarted() is true, the local user plays
 * accompaniment through liveMainStreamer, broadcasts playing, pause and stop info on the stream,
 * and reports song state to the server. In a video room, viewers receive lyric notifications and
 * queue them in LiveLyricHelper. SongStateMonitorHandler then applies each queued notification
 * once the adjusted stream position reaches it. Room messages enter through onMessage, lyric
 * download results come back through onLyricDownload and onLyricDownloadFailed, and shared play
 * state, song ids and the time offset live in LiveLyricHelper. bindView must run before anything
 * touches the lateinit liveLyricPanel.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.filelog.FileLog
import com.jalbetec.listener.ControlCallback
import com.jalbetec.util.EventTracker
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveLyricInfoResponse
import com.lorrenia.livelib.bean.LiveLyricNotifyBean
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.dialog.DialogSingEffect
import com.lorrenia.livelib.room.dialog.LiveSongsDialog
import com.lorrenia.livelib.room.lyric.LiveLyricHelper
import com.lorrenia.livelib.room.lyric.LiveSongLyricDownloader
import com.lorrenia.livelib.room.view.lyric.LiveLyricPanel
import com.lorrenia.livelib.room.view.lyric.LyricPanelListener
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.audio.AudioFileUtils
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.liveinterfacelib.LiveRouter
import com.lorrenia.quasato.online.download.RoomSongManager
import com.lorrenia.quasato.online.fragment.KTVAudioEffectTrayFragmentDialog
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Drives the lyric panel of a live room: accompaniment playback for the singer
 * and lyric synchronisation for the audience.
 */
class LiveLyricPresenter(activity: Activity, delegate: LiveRoomDelegate?) : LiveRoomBasePresenter(activity, delegate), RoomSongManager.RoomSongListener, LyricDownloader.LyricDownloadListener,LyricPanelListener, ControlCallback {

    /**
     * Assigned in bindView; reading it earlier throws UninitializedPropertyAccessException, so
     * every message branch that touches the panel depends on bindView having run.
     */
    private lateinit var liveLyricPanel: LiveLyricPanel
    /**
     * Kept so song events can refresh the open menu and onDestroy can dismiss it;
     * showSongMenuDialog replaces it with a new dialog each time.
     */
    private var songMenuDialog: LiveSongsDialog? = null
    /**
     * True while local accompaniment is playing rather than paused; onPlayClick flips it after
     * acting on its old value, and the 3003 resend picks its message from it.
     */
    private var isAccompanying = false
    /**
     * When accompaniment is not playing, decides whether the 3003 resend sends pause info with the
     * current song id or stop info with an empty id.
     */
    private var lyricPending = false
    /**
     * True from showLyric with non-null lyric until hideLyric; while false,
     * setLyricPanelVisibility ignores every request, so visibility only changes on a panel that
     * holds a lyric.
     */
    private var lyricVisible = false
    /**
     * Lets handleLyricDataChange accept a notification even when its type and song id equal the
     * latest ones; set on room join and when a downloaded lyric belongs to another song, cleared
     * once a notification is queued.
     */
    private var pendingLyricChange = false

    /**
     * Set by onPanelHide and cleared by onPanelShow; showLyric reads it so a lyric arriving while
     * the panel is hidden stays gone.
     */
    private var hideLyricRequested = false

    /**
     * One-second broadcast of the playing position; replaced on each playAccompaniment so only one
     * runs at a time.
     */
    private var songStateTimer: Disposable? = null
    /**
     * Viewer lyric retries since the last success; onLyricDownload resets it to 0, failures raise
     * it up to 3, and a value above 0 makes message 5009 show the failure toast and download
     * again.
     */
    private var lyricRetryCount = 0

    /**
     * Song events from RoomSongManager reach this presenter only in audio rooms, so onLiveSongSing
     * and onLiveSongRemove never fire in video rooms.
     */
    init {
        RoomSongManager.enterRoom("live")
        if (LiveRoomState.isAudioRoom()) {
            RoomSongManager.setListener(this)
        }
    }

    /**
     * Set to null in onDestroy; every use goes through ?., so downloads requested after
     * destruction are skipped.
     */
    private var lyricLoader: LiveSongLyricDownloader? = LiveSongLyricDownloader()
    /**
     * The panel lookup and listener binding must happen here, before any room message reaches a
     * branch that uses liveLyricPanel.
     */
    override fun bindView(view: View) {
        super.bindView(view)
        liveLyricPanel = view.findViewById(R.id.live_lyric_view)
        liveLyricPanel.setListener(
            this
        )
    }

    /**
     * Clearing the reference lets showSongMenuDialog build a fresh dialog; later refreshes on a
     * null reference are skipped.
     */
    fun dismissSongMenuDialog() {
        songMenuDialog?.dismissDialog()
        songMenuDialog = null
    }

    /**
     * A null message or an unlisted code matches no branch and does nothing beyond the base
     * handling.
     */
    override fun onMessage(message: Message?) {
        super.onMessage(message)

        when (message?.what) {
            3015 ->
                this.closeAccompany()

            14 -> showSongList()

            5007 -> this.showAudioEffectDialog()

            // Only LiveLyricNotifyBean payloads are passed on; any other obj is ignored.
            3017 -> {
                if (message?.obj is LiveLyricNotifyBean) {
                    this.onNotifyLyricChange(message.obj as LiveLyricNotifyBean)
                }
            }
            // joined the room: fetch the current song state
            106, 23 -> {
                // Only video rooms fetch state here; pendingLyricChange is set first so the
                // fetched state passes the duplicate filter in handleLyricDataChange, and only
                // code 23 asks for the staleness check.
                if (LiveRoomState.isVideoRoom()) {
                    FileLog.info(this.className, "on join room success")
                    pendingLyricChange = true
                    this.fetchSongLyricState(message?.what == 23)
                }
            }
            6005 -> {
                if (LiveRoomState.isVideoRoom()) {
                    val isLyricNotify = message?.obj is LiveLyricNotifyBean
                }
            }
            18, 4001 -> {
                // Clears everything tied to the old room: pending requests, the download, the
                // panel, LiveLyricHelper's queue and offsets, and the polling chain. Without this,
                // notifications from the previous room could still be applied.
                FileLog.info(this.className, "on switch room or live end")
                disposeAll()
                lyricLoader?.cancel()
                hideLyric()
                liveLyricPanel.stopLyric()
                LiveLyricHelper.reset()
                stopSongStateMonitor()
            }
            // request to show the lyric panel
            5009 -> {
                // The toast depends on playState: 0 means no song, 1 means playing with the lyric
                // still loading or failed, 2 means paused with no lyric visible. Visibility then
                // follows LivePrefs.isLyricShow on its own, and a previous failure triggers a new
                // download.
                if (LiveRoomState.isModerator) {
                    ToastUtils.showShortRes(R.string.live_lyric_moderator_unavailable)
                } else if (LiveLyricHelper.playState == 0) {
                    ToastUtils.showShortRes(R.string.live_lyric_no_song)
                } else if (LiveLyricHelper.playState == 1) {
                    // A null current song id is checked as an empty string.
                    val isLoading = lyricLoader?.isLoadingLyric(LiveLyricHelper.currentSongId ?: "") == true
                    if (isLoading) {
                        ToastUtils.showShortRes(R.string.live_lyric_loading)
                    } else if (lyricRetryCount > 0) {
                        ToastUtils.showShortRes(R.string.live_lyric_load_failed)
                    }
                } else if (LiveLyricHelper.playState == 2) {
                    if (!lyricVisible){
                        ToastUtils.showShortRes(R.string.live_lyric_no_song)
                    }
                }
                if (LivePrefs.isLyricShow) {
                    this.setLyricPanelVisibility(View.VISIBLE)
                    if (lyricRetryCount > 0) {
                        downloadViewerLyric(LiveLyricHelper.currentSongId)
                    }
                } else {
                    this.setLyricPanelVisibility(View.GONE)
                }
            }
            99 -> {
                // Video rooms only: stop any download and clear the lyric.
                if (LiveRoomState.isVideoRoom()) {
                    lyricLoader?.cancel()
                    hideLyric()
                }
            }
            // resend the current accompaniment state
            3003 -> {
                // Resends the state only while live: playing info with song id and position when
                // accompanying, pause info when lyricPending, otherwise stop info with an empty
                // song id.
                if (isLiveStarted()) {
                    if (isAccompanying) {
                        liveMainStreamer?.sendAccompanyPlayingInfo(
                            RoomSongManager.getCurrentSong()?.id ?: "",
                            this.getCurrentPosition()
                        )
                    } else if (lyricPending) {
                        liveMainStreamer?.sendAccompanyPauseInfo(
                            RoomSongManager.getCurrentSong()?.id ?: "",
                            this.getCurrentPosition()
                        )
                    } else {
                        liveMainStreamer?.sendAccompanyStopInfo(
                            "",
                            this.getCurrentPosition()
                        )
                    }
                }
            }
            3010 -> {
                // Accompaniment is only closed here while the live is started.
                if (isLiveStarted()) {
                    this.closeAccompany()
                }
            }
        }
    }


    /**
     * Removing pending ticks first keeps repeated calls from stacking several polling chains; the
     * first check runs after 100 ms.
     */
    private fun startSongStateMonitor() {
        FileLog.info(this.className, "startSongStateMonitor")
        monitorHandler.removeMessages(1)
        monitorHandler.sendEmptyMessageDelayed(
            1,
            100
        )
    }

    /**
     * Without removal the handler keeps rescheduling itself every 100 ms.
     */
    private fun stopSongStateMonitor() {
        FileLog.info(this.className, "stopSongStateMonitor")
        monitorHandler.removeMessages(1)
    }

    /**
     * Audio rooms only. Posts playState, user id, song id, position and liveId with a millisecond
     * value from System.nanoTime, which is monotonic and not wall-clock time; NoOpObserver ignores
     * the response.
     */
    private fun reportLiveSongInfo() {
        if (LiveRoomState.isVideoRoom()) {
            return
        }
        LiveApiRepository.getApiService()
            .setLiveSongInfo(
                LiveLyricNotifyBean(
                    LiveLyricHelper.playState,
                    UserManager.currentUserId,
                    System.nanoTime() / 1000000,
                    songId = RoomSongManager.getCurrentSong()?.id ?: "",
                    progress = this.getCurrentPosition(),
                    liveId = liveId
                )
            )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(NoOpObserver())
    }

    private fun applyAudioEffect(audioEffects: AudioEffects, aeParam: AEParam?) {
        liveMainStreamer?.setVoiceEffect(audioEffects, aeParam)
    }

    /**
     * Type 1 sets accompaniment volume, 2 voice volume and 3 guide volume; any other type is
     * ignored.
     */
    private fun applyVolume(type: Int, volume: Int) {
        val liveStreamer = liveMainStreamer
        when (type) {
            1 -> {
                liveStreamer?.setAccompanyVolume(volume)
            }
            2 -> {
                liveStreamer?.setVoiceVolume(volume)
            }
            3 -> {
                liveStreamer?.setGuideVolume(volume)
            }
        }
    }

    /**
     * A download already running for the same id is left alone, so repeated requests don't restart
     * it. Otherwise the old lyric is hidden and any other download cancelled first. The result
     * arrives through onLyricDownload or onLyricDownloadFailed because this presenter is the
     * listener.
     */
    private fun downloadViewerLyric(songId: String?) {
        lyricLoader?.let {
            FileLog.info(this.className, "viewerDownloadLyric before download songId: $songId")
            if (!it.isLoadingLyric(songId ?: "")) {
                FileLog.info(this.className, "viewerDownloadLyric start download songId: $songId")
                this.hideLyric()
                it.cancel()
                it.downloadLyric(songId ?: "", this)
                if (AppConfig.isDebug) {
                    ToastUtils.showShort("开始加载歌词")
                }
            }
        }
    }

    private fun pauseSinging() {
        liveMainStreamer?.pauseAccompany()
    }

    private fun resumeSinging() {
        liveMainStreamer?.resumeAccompany()
    }

    /**
     * Stops the streamer's accompaniment and the periodic playing broadcast together.
     */
    private fun releaseAccompaniment() {
        liveMainStreamer?.stopAccompany()
        songStateTimer?.dispose()
        songStateTimer = null
    }

    /**
     * Stop info must be sent before resetCurrentSong, since the song id is read from
     * RoomSongManager and is gone afterwards. The open menu is refreshed, and playState 0 is
     * reported last.
     */
    private fun closeAccompany() {
        liveMainStreamer?.let {
            it.sendAccompanyStopInfo(
                RoomSongManager.getCurrentSong()?.id ?: "",
                getCurrentPosition()
            )
        }
        FileLog.info(this.className, "closeAccompany")
        this.releaseAccompaniment()
        isAccompanying = false
        RoomSongManager.resetCurrentSong()
        FileLog.info(this.className, "closeAccompany,disable effect")
        this.hideLyric()
        this.songMenuDialog?.let {
            if (it.isShowing) {
                it.refresh()
            }
        }

        LiveLyricHelper.playState = 0
        reportLiveSongInfo()
    }

    /**
     * If the path is a data file, every ".data" occurrence is removed from it. The decoded and
     * resampled paths are only logged. Playback starts at position 0.
     */
    private fun playAccompaniment(song: GetUserSongResponse) {
        var instrumentalPath = song.getInstrumentalPath(activity)
        val decodedInstrumentalPath = song.decodedInstrumentalPath
        val resampledInstrumentalPath = song.resampledInstrumentalPath
        if (AudioFileUtils.isDataFile(instrumentalPath)) {
            instrumentalPath = instrumentalPath.replace(".data", "")
        }
        val vocalPath = song.getVocalPath(activity)
        val decodedVocalPath = song.decodedVocalPath
        val resampledVocalPath = song.resampledVocalPath
        Logger.verboseTagged(this.className, "instrumentalPath:$instrumentalPath")
        Logger.verboseTagged(this.className, "decodedInstrumentalPath:$decodedInstrumentalPath")
        Logger.verboseTagged(this.className, "resampledInstrumentalPath:$resampledInstrumentalPath")
        Logger.verboseTagged(this.className, "vocalPath:$vocalPath")
        Logger.verboseTagged(this.className, "decodedVocalPath:$decodedVocalPath")
        Logger.verboseTagged(this.className, "resampledVocalPath:$resampledVocalPath")

        val liveStreamer = liveMainStreamer
        liveStreamer?.playAccompany(instrumentalPath, vocalPath, 0L)
        // A stored volume of -1 means unset and becomes 50; a stored 70 is used as is.
        var vol = RecordParamsStore.getInstance().getLiveVolumePrefix(1)
        if (vol == -1) {
            vol = 50
        }
        liveStreamer?.setAccompanyVolume(vol)
        vol = RecordParamsStore.getInstance().getLiveVolumePrefix(3)
        if (vol == -1) {
            vol = 50
        }
        liveStreamer?.setGuideVolume(vol)
        liveStreamer?.sendAccompanyPlayingInfo(song.songId, 0L)

        val params = HashMap<String, Any>()
        params["song_id"] = song.songId
        trackResult("live_room", "play_song", params)

        // The first tick comes after one second and then every second on the main thread. It sends
        // only while playState is 1, so pausing silences it without disposing it. It uses the
        // streamer captured above.
        songStateTimer?.dispose()
        songStateTimer =
            AndroidSchedulers.mainThread().schedulePeriodicallyDirect(Runnable {
                if (LiveLyricHelper.playState == 1) {
                    liveStreamer?.sendAccompanyPlayingInfo(
                        song.songId,
                        this.getCurrentPosition()
                    )
                }
            }, 1, 1, TimeUnit.SECONDS)
        LiveLyricHelper.playState = 1
        reportLiveSongInfo()
    }

    /**
     * Called when a song is chosen in an audio room. The lyric loads from song.lyric_url unless
     * that id is already loading. Accompaniment starts only when RoomSongManager has response data
     * for the song; otherwise a tracking event is logged and isAccompanying stays unchanged.
     */
    override fun onLiveSongSing(song: SongList.Song) {
        this.hideLyric()
        lyricLoader?.let {
            if (!it.isLoadingLyric(song.id)) {
                it.cancel()
                it.loadLyric(
                    song.lyric_url,
                    song.id,
                    this
                )
            }
        }

        val songResponse = RoomSongManager.getSongResponse(song)
        if (songResponse != null) {
            songResponse.songId = song.id
            this.playAccompaniment(songResponse)
            liveLyricPanel.resumePlayback()
            isAccompanying = true
        } else {
            EventTracker.instance.trackEvent("publish", "playAccompany_song_data_empty")
        }
        songMenuDialog?.let {
            if (it.isShowing) {
                it.refresh()
            }
        }
    }

    override fun onLiveGetUserSongResponse(userSongResponse: GetUserSongResponse) {}

    override fun onLiveSongRemoveAll() {
    }

    /**
     * Accompaniment closes only when the removed song is the current one.
     */
    override fun onLiveSongRemove(song: SongList.Song) {
        RoomSongManager.getCurrentSong()?.let {
            if (TextUtils.equals(it.id, song.id)) {
                this.closeAccompany()
            }
        }
    }

    /**
     * While live, the argument is ignored and the lyric is read from the current song's lyric
     * file. A viewer shows the lyric only if it matches LiveLyricHelper.currentSongId; otherwise
     * pendingLyricChange lets the next notification queue again.
     */
    override fun onLyricDownload(lyricInfo: LyricInfo?) {
        FileLog.info(this.className, "onLyricDownload lyricInfo songId: ${lyricInfo?.songId}, serverSongId: ${LiveLyricHelper.currentSongId}")
        if (isLiveStarted()) {
            val userSongResponse = RoomSongManager.getCurrentSongResponse()
            if (userSongResponse != null) {
                showLyric(LyricInfo.fromFile(userSongResponse.getLyricPath(appContext)))
            }
            return
        }
        lyricRetryCount = 0
        if (lyricInfo?.songId == LiveLyricHelper.currentSongId) {
            showLyric(lyricInfo)
        } else {
            pendingLyricChange = true
        }
    }

    /**
     * Logs the failure with host, user, live and song ids. The song id comes from RoomSongManager
     * while live and from LiveLyricHelper for viewers. Any exception is caught and printed, so
     * this callback never throws into the downloader.
     */
    override fun onLyricDownloadFailed(code: Int, msg: String?) {
        try {
            val errorParams = HashMap<String, Any?>()
            val errCode: String
            errorParams["host_id"] = liveModel?.creator?.uid
            errorParams["user_id"] = UserPrefs.getCurrentUserId()
            errorParams["live_id"] = liveId
            errorParams["code"] = code
            errorParams["song_id"] = if (isLiveStarted()) {
                RoomSongManager.getCurrentSong()?.id ?: ""
            } else {
                LiveLyricHelper.currentSongId
            }

            // Codes 1 and 2 get their own log codes; every other value uses the default.
            when (code) {
                1 -> errCode = "104003005"
                2 -> errCode = "104003006"
                else -> errCode = "104003004"
            }
            FileLog.info(this.className, "errCode=$errCode; params=$errorParams")
            this.sendErrorLog(errCode, msg ?: "", errorParams)
            if (AppConfig.isDebug) {
                ToastUtils.showShort("歌词下载失败 code: $code retryCount: $lyricRetryCount")
            }
            // viewers retry a failed download up to three times, except for error codes 1 and 2
            if (LiveRoomState.isVideoRoom() &&
                (code != 1 && code != 2) &&
                    lyricRetryCount < 3) {
                // The count is checked before the increment, so retries run at counts 0, 1 and 2,
                // giving three extra attempts before retries stop.
                lyricRetryCount++
                downloadViewerLyric(LiveLyricHelper.currentSongId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the menu data when the screen starts again, if a menu exists.
     */
    override fun onStart() {
        super.onStart()
        this.songMenuDialog?.initData()
    }

    /** The accompaniment is loaded and about to play. */
    override fun onReady() {}

    override fun onStatus(status: Int) {
    }

    /**
     * This is the clock the monitor compares queued progress against. In an audio room it is the
     * accompaniment position, or -1 without a streamer. Otherwise it is the viewer's stream
     * timestamp, or 0, adjusted by LiveLyricHelper's offset.
     */
    override fun getCurrentPosition(): Long {
        if (LiveRoomState.isAudioRoom()) {
            return liveMainStreamer?.accompanyPosition ?: -1L
        }
        if (!LiveRoomState.isAudioRoom()) {
            return LiveLyricHelper.getAdjustedTime(liveViewer?.currentTimestamp ?: 0L)
        }
        return -1L
    }

    /**
     * The branch reflects the state before the click: pausing sets playState 2, resuming sets 1,
     * and each change is broadcast and reported before the flag flips.
     */
    override fun onPlayClick() {
        if (isAccompanying) {
            this.pauseSinging()
            this.liveLyricPanel.pausePlayback()
            liveMainStreamer?.sendAccompanyPauseInfo(
                RoomSongManager.getCurrentSong()?.id ?: "",
                getCurrentPosition()
            )
            LiveLyricHelper.playState = 2
            reportLiveSongInfo()
        } else {
            this.resumeSinging()
            this.liveLyricPanel.resumePlayback()
            liveMainStreamer?.sendAccompanyPlayingInfo(
                RoomSongManager.getCurrentSong()?.id ?: "",
                getCurrentPosition()
            )
            LiveLyricHelper.playState = 1
            reportLiveSongInfo()
        }
        isAccompanying = !isAccompanying
    }

    override fun onEffectsClick() {
        this.showAudioEffectDialog()
    }

    /**
     * Stop info goes out for the current song first; playNext is posted to the main thread, so it
     * runs after this click handler returns.
     */
    override fun onNextClick() {
        liveMainStreamer?.sendAccompanyStopInfo(
            RoomSongManager.getCurrentSong()?.id ?: "",
            getCurrentPosition()
        )
        AndroidSchedulers.mainThread().scheduleDirect {
            RoomSongManager.playNext()
        }
    }

    override fun onCloseClick() {
        this.closeAccompany()
    }

    /**
     * Since && binds tighter than ||, the panel shows when the live is started, or in a video room
     * with the lyric preference on.
     */
    fun onPanelShow() {
        this.setHideLyricRequested(false)
        if (isLiveStarted() || LivePrefs.isLyricShow && LiveRoomState.isVideoRoom()) {
            this.setLyricPanelVisibility(View.VISIBLE)
        }
    }

    /**
     * The request is remembered, so a lyric shown later stays hidden.
     */
    fun onPanelHide(exceedTimes:Int) {
        this.setHideLyricRequested(true)
        this.setLyricPanelVisibility(View.GONE)
    }

    /**
     * Only acts while live and accompanying, so a paused accompaniment is not resumed.
     */
    fun resumeAccompanyIfPlaying() {
        if (isLiveStarted() && isAccompanying) {
            resumeSinging()
        }
    }

    fun pauseAccompanyIfPlaying() {
        if (isLiveStarted() && isAccompanying) {
            pauseSinging()
        }
    }

    /**
     * Requests made while no lyric is loaded, or outside the main flavor, are dropped and not
     * remembered.
     */
    private fun setLyricPanelVisibility(visibility: Int) {
        if (lyricVisible && AppConfig.isMainFlavor) {
            liveLyricPanel.setVisibility(visibility)
        }
    }

    private fun setHideLyricRequested(requested: Boolean) {
        hideLyricRequested = requested
    }

    fun hideLyricBackground() {
        if (liveLyricPanel.isLyricBackgroundVisible) {
            liveLyricPanel.setLyricBackgroundVisibility(false)
        }
    }

    /**
     * True only when the panel and its lyric background are both visible.
     */
    fun isLyricVisible(): Boolean {
        return this.isLyricPanelVisible() && liveLyricPanel.isLyricBackgroundVisible
    }

    fun isLyricPanelVisible(): Boolean {
        return liveLyricPanel.visibility == View.VISIBLE
    }

    /**
     * True for playState 1 (playing) and 2 (paused).
     */
    fun hasSong(): Boolean {
        return LiveLyricHelper.playState != 0
    }

    /**
     * Song switches are never intercepted.
     */
    override fun shouldInterceptSwitchSong(newSong: SongList.Song, oldSong: SongList.Song?) = false


    /**
     * Stops polling and clears shared lyric state first. Nulling lyricLoader makes later callbacks
     * skip downloads. It also detaches the panel listener and RoomSongManager listener and resets
     * the dialog's static pitch value to 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopSongStateMonitor()
        LiveLyricHelper.reset()
        lyricLoader?.cancel()
        lyricLoader = null
        songStateTimer?.dispose()
        songStateTimer = null
        hideLyric()
        liveLyricPanel.setListener(null)
        dismissSongMenuDialog()
        RoomSongManager.removeListener(this)
        RoomSongManager.release()
        KTVAudioEffectTrayFragmentDialog.mPitchValue = 0
    }

    /**
     * With no playable songs, search opens instead of an empty menu.
     */
    private fun showSongList() {
        if (RoomSongManager.getPlayableSongs().isEmpty()) {
            LiveRouter.launchSearch(activity)
        } else {
            showSongMenuDialog()
        }
    }

    /**
     * The guide volume bar shows only when the current song has a vocal path; with no current song
     * response the dialog keeps its default. Volume and effect changes go to the streamer. The
     * cast requires the activity to be a FragmentActivity.
     */
    private fun showAudioEffectDialog() {
        FileLog.info(this.className, "showAudioEffectDialog")
        val dialog = DialogSingEffect()
        val userSongResponse = RoomSongManager.getCurrentSongResponse()
        if (userSongResponse != null) {
            val hasVocalPath = !TextUtils.isEmpty(userSongResponse.getVocalPath(activity))
            dialog.setGuideVolumeBarVisible(hasVocalPath)
        }
        dialog.setKTVControlTrayListener(object : KTVAudioEffectTrayFragmentDialog.ControlTrayListener {

            override fun onVolumeChange(type: Int, volume: Int) {
                applyVolume(type, volume)
            }

            override fun onEffectSelect(
                effect: AudioEffects,
                effectId: Int,
                aeParam: AEParam?
            ) {
                applyAudioEffect(effect, aeParam)
            }
        })

        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            dialog.show(
                (activity as FragmentActivity).supportFragmentManager,
                "audioDialog"
            )
        }
    }

    /**
     * Each call builds a new dialog. Its action button closes it and posts 5007, which onMessage
     * routes to showAudioEffectDialog.
     */
    private fun showSongMenuDialog() {
        songMenuDialog = LiveSongsDialog(activity)
        songMenuDialog?.show()
        songMenuDialog?.setActionClickListener(
                View.OnClickListener {
                    songMenuDialog?.dismissDialog()
                    postEvent(5007)
                })
    }

    /**
     * lyricVisible is set before the GONE calls, because setLyricPanelVisibility does nothing
     * while it is false. The panel is hidden again after a user hide request, or for video-room
     * viewers with the preference off and for moderators.
     */
    private fun showLyric(lyricInfo: LyricInfo?) {
        if (lyricInfo != null && AppConfig.isMainFlavor) {
            lyricVisible = true
            liveLyricPanel.showLyric(lyricInfo)
            if (hideLyricRequested) {
                this.setLyricPanelVisibility(View.GONE)
            }
            if (LiveRoomState.isVideoRoom() && (!LivePrefs.isLyricShow || LiveRoomState.isModerator)) {
                this.setLyricPanelVisibility(View.GONE)
            }
        } else {
            this.hideLyric()
        }
    }

    /**
     * Clearing lyricVisible makes later visibility requests no-ops until showLyric runs again.
     */
    private fun hideLyric() {
        FileLog.info(this.className, "hideLyric cur song id:" + LiveLyricHelper.currentSongId)
        lyricVisible = false
        liveLyricPanel.hide()
    }

    private fun onNotifyLyricChange(data: LiveLyricNotifyBean?) {
        // While nothing is playing locally, only playing notifications are taken.
        if (LiveLyricHelper.playState == 0 && data?.type != 1) {
            return
        }
        // A playing notification for an unknown or matching song recomputes the offset from stream
        // pts and progress. Otherwise the offset is only recomputed when the stream position went
        // backwards, for example a last syncTime of 5000 and a new pts of 3000. The notification
        // is then queued with the staleness check on.
        data?.run {
            val streamPosition = this.mediaPts ?: 0L
            FileLog.info(this@LiveLyricPresenter.className, "onNotifyLyricChange serverState:${LiveLyricHelper.currentType}, notifyState:${this.type}, streamPosition:$streamPosition progress:${this.progress}, diff:($streamPosition-${this.progress}), songId:${this.songId}, lastServerSongId:${LiveLyricHelper.latestSongId}, serverSongId:${LiveLyricHelper.currentSongId}, lastStreamPosition:${LiveLyricHelper.syncTime}")
            if (this.type == 1 &&
                    (LiveLyricHelper.currentSongId.isNullOrEmpty() ||
                    LiveLyricHelper.currentSongId == this.songId)) {
                LiveLyricHelper.updateTimeOffset(streamPosition, this.progress)
            } else if (LiveLyricHelper.syncTime > streamPosition) {
                LiveLyricHelper.updateTimeOffset(streamPosition, this.progress)
            }
            LiveLyricHelper.syncTime = streamPosition
            this@LiveLyricPresenter.handleLyricDataChange(this, true)
        }
    }

    /**
     * Network and server errors are ignored. A missing or 0 lyricOpen stops here, and a playing
     * state from this fetch is not queued. The subscription is added to the disposables, so the
     * room-switch teardown cancels it.
     */
    private fun fetchSongLyricState(immediatePlay: Boolean) {
        val callback = object : ApiSubscriber<LiveLyricInfoResponse>() {
            override fun onNetworkError(tr: Throwable) {
            }

            override fun onData(data: LiveLyricInfoResponse?) {
                FileLog.info(this@LiveLyricPresenter.className, "getSongLyricState lyricInfo: ${data?.liveLyricInfo}")
                LiveLyricHelper.displayType = data?.liveLyricInfo?.lyricOpen ?: 0
                if (LiveLyricHelper.displayType == 0) {
                    return
                }
                if (data?.liveLyricInfo?.type == 1) {
                    FileLog.info(this@LiveLyricPresenter.className, "getSongLyricState playing return")
                    return
                }
                handleLyricDataChange(data?.liveLyricInfo, immediatePlay)
            }

            override fun onServerError(code: Int, message: String?) {}

            override fun onFinished() {}
        }
        LiveApiRepository.getApiService()
            .getLiveSongInfo(LiveRoomState.liveId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        addDisposable(callback.disposable)
    }

    /**
     * With immediatePlay, data older than LiveLyricHelper.latestTime is dropped. A repeat of the
     * latest type and song id is dropped unless pendingLyricChange is set. Anything else is queued
     * and polling restarts.
     */
    private fun handleLyricDataChange(data: LiveLyricNotifyBean?, immediatePlay: Boolean) {
        data?.run {
            if (LiveLyricHelper.latestTime > this.time && immediatePlay) {
                FileLog.info(this@LiveLyricPresenter.className, "handleLyricDataChange lastServerTime(${LiveLyricHelper.latestTime}) > time(${this.time}) songId: ${this.songId}")
                return
            }
            if (LiveLyricHelper.latestType == this.type && LiveLyricHelper.latestSongId == this.songId && !pendingLyricChange){
                return
            }
            pendingLyricChange = false
            LiveLyricHelper.addLyric(this)
            startSongStateMonitor()
        }
    }

    /**
     * Lazy creation binds the no-argument Handler to the Looper of the thread that first reads
     * this property.
     */
    private val monitorHandler by lazy {
        SongStateMonitorHandler(this)
    }

    /**
     * Polls the queued lyric notifications and applies each one once the playback position reaches it.
     */
    class SongStateMonitorHandler(delegate: LiveLyricPresenter) : Handler() {
        /**
         * A weak reference keeps pending delayed messages from holding the presenter after it is
         * destroyed; ticks that find it collected do nothing.
         */
        private val presenterRef = WeakReference(delegate)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val presenter = presenterRef.get()
            if (presenter != null && msg.what == 1) {
                FileLog.info(presenter.className, "SongStateMonitor before state judge serverProgress:${LiveLyricHelper.currentProgress}, songDisplayPosition:${presenter.getCurrentPosition()}, difference:${LiveLyricHelper.timeOffset}")
                // Waits for the position to reach the queued progress: with progress 12000 and a
                // position of 11950 it checks again in 100 ms, and at 12050 it applies.
                if (LiveLyricHelper.currentProgress <= presenter.getCurrentPosition()) {
                    FileLog.info(presenter.className, "SongStateMonitor after state judge")
                    val lyricNotify = LiveLyricHelper.takeCurrentLyric()
                    lyricNotify?.run {
                        when(this.type) {
                            0 -> {
                                FileLog.info(presenter.className, "SongStateMonitor STATE_NOT_PLAY lyricViewSongId:${presenter.liveLyricPanel.songId}, serverSongId: ${this.songId}")
                                presenter.lyricLoader?.cancel()
                                presenter.hideLyric()
                                LiveLyricHelper.playState = 0
                            }
                            1 -> {
                                FileLog.info(presenter.className, "SongStateMonitor STATE_PLAYING lyricViewSongId:${presenter.liveLyricPanel.songId}, serverSongId: ${this.songId}")
                                // A playing notice for a different song updates the offset when
                                // pts is above 0 and downloads that song's lyric; for the same
                                // song the panel resumes only if LiveLyricHelper reports playing.
                                if (!TextUtils.equals(presenter.liveLyricPanel.songId, this.songId)) {
                                    val progress = this.mediaPts ?: 0L
                                    if (progress > 0) {
                                        LiveLyricHelper.updateTimeOffset(progress, this.progress)
                                    }
                                    presenter.downloadViewerLyric(this.songId)
                                } else if (LiveLyricHelper.isPlaying){
                                    FileLog.info(presenter.className, "SongStateMonitor STATE_PLAYING to Resume")
                                    presenter.liveLyricPanel.resumePlayback()
                                }
                                LiveLyricHelper.playState = 1
                            }
                            2 -> {
                                FileLog.info(presenter.className, "SongStateMonitor STATE_PAUSE lyricViewSongId:${presenter.liveLyricPanel.songId}, serverSongId: ${this.songId}")
                                // A pause for a different song hides the lyric and cancels its
                                // download; a pause for the shown song only pauses the panel.
                                if (!TextUtils.equals(presenter.liveLyricPanel.songId, this.songId)) {
                                    FileLog.info(presenter.className, "SongStateMonitor STATE_PAUSE to hide")
                                    presenter.lyricLoader?.cancel()
                                    presenter.hideLyric()
                                } else {
                                    FileLog.info(presenter.className, "SongStateMonitor STATE_PAUSE to Pause")
                                    presenter.liveLyricPanel.pausePlayback()
                                }
                                LiveLyricHelper.playState = 2
                            }
                        }
                    }

                    // Polling continues only if pollNextLyric returns another notification;
                    // otherwise the chain ends until startSongStateMonitor runs again.
                    val nextLyric = LiveLyricHelper.pollNextLyric()
                    nextLyric?.run {
                        FileLog.info(presenter.className, "SongStateMonitor has next lyric notify")
                        removeMessages(1)
                        sendEmptyMessageDelayed(1, 100)
                    }
                } else {
                    removeMessages(1)
                    sendEmptyMessageDelayed(1, 100)
                }
            }
        }
    }
}
