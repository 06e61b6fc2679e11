package com.lorrenia.recorder.recorderlib.record.ui.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.fragment.app.Fragment
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.baserecord.RecordPathUtils
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.recorder.recorderlib.RecordState
import com.lorrenia.recorder.recorderlib.bean.SongRecordFeedbackRequest
import com.lorrenia.recorder.recorderlib.bean.UserSongAndChorusFileSize
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment
import com.lorrenia.recorder.recorderlib.songrecord.SongRecordPresenter
import com.lorrenia.recorderinterfacelib.model.AudioEffectModel
import com.lorrenia.recorderinterfacelib.model.SongRecordAudioModel
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.parms.SMAudioConfigInfo
import com.lorrenia.quasato.audio.parms.SMAudioServerParam
import com.lorrenia.quasato.audio.parms.SMScoreCallback
import com.lorrenia.quasato.audio.parms.SMSourceParam
import com.lorrenia.quasato.audio.parms.SMVideoConfigInfo
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.recorder.SongDownloader
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.model.RecordFilterBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.io.File
import java.lang.ref.WeakReference

/**
 * Presenter of the sing screen. It fetches the song's files (accompaniment, guide vocal, lyric,
 * midi), builds the SongRecordInfo, records the vocal over the accompaniment through the shared
 * AudioVideoController (with the camera in video mode), reports progress and scores to the view,
 * and hands the finished recording over for the edit page.
 *
 * The screen calls this presenter by the names of SongRecordPresenter, several of which stand for
 * another step than their wording (the notes on each member say what it does here).
 */
class SongRecordPresenterImpl : SongRecordPresenter() {

    companion object {
        private const val TAG = "SongRecordPresenter"
        private const val PROGRESS_INTERVAL_MS = 100L
        /** Recordings shorter than this can't be finished. */
        private const val MIN_RECORD_TIME_MS = 10_000L
        private const val BUSINESS_TYPE_RECORD = 1
        /** Resource id in the sticker range of the video SDK, used for props packages. */
        private const val PROPS_EFFECT_ID = 40000
        private const val TRACK_MUSIC = 1
        private const val TRACK_VOCAL = 2
        private const val TRACK_GUIDE = 3
        private const val OUTPUT_WIDTH = 720
        private const val OUTPUT_HEIGHT = 1280
        private const val OUTPUT_BIT_RATE = 4 * 1024 * 1024
    }

    private var controller: AudioVideoController? = null
    private var recordInfo: SongRecordInfo = SongRecordInfo(newRecordDir())
    private var songResponse: GetUserSongResponse? = null
    private var downloader: SongDownloader? = null
    private var state: RecordState = RecordState.UN_INIT

    private var fragmentRef: WeakReference<Fragment>? = null
    private var permissionHelper: PermissionHelper? = null
    private var captureSource: String? = null

    private var pitchGuidePropsId = 0L
    private var currentFilter: RecordFilterBean? = null
    private var countDownSeconds = 3
    private var ratio = 0
    private var flashOn = false
    private var frontCamera = true
    private var needDowngradeForScore = false
    private var microphoneId: String? = null
    private var endSkipped = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    /** Record time (ms from the start of the recorded part) the next resume starts at. */
    private var startPosition = 0L
    private var recordedTime = 0L
    private var audioServerReady = false
    private var sourcesLoaded = false

    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (state != RecordState.RECORDING) {
                return
            }
            recordedTime = currentRecordTime()
            view?.onProgress(recordedTime, getDuration())
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val scoreCallback = object : SMScoreCallback {
        override fun onError(errCode: Int) {
            mainHandler.post { onRecordError(errCode, null) }
        }

        override fun onPlayEnd() {
            mainHandler.post {
                pauseInternal()
                recordedTime = getDuration()
                view?.onPlayEnd()
            }
        }

        override fun onScoreChanged(curSentenceIndex: Int, score: Int, allScore: Int) {
            val model = recordInfo.scoreModel
            model.score = allScore
            model.userSentences = maxOf(model.userSentences, curSentenceIndex + 1)
            mainHandler.post { view?.onScoreChanged(curSentenceIndex, score, allScore) }
        }

        override fun onNewScore(sentenceId: Int, currentScore: Int, targetScore: Int, rank: Int) {
            recordInfo.scoreModel.grade = rank
        }

        override fun onNoteChanged(pitch: Int, isHit: Boolean) {
            mainHandler.post { view?.onNoteChanged(pitch, isHit) }
        }
    }

    // ---------------------------------------------------------------- song

    /** Takes the song to sing: its files are fetched, then the screen can record. */
    override fun setMediaBean(value: SMMediaBean) {
        releaseDownload()
        recordInfo = SongRecordInfo(newRecordDir(), SongRecordInfo.getMediaTypeByString(value.getMedia_type() ?: SongRecordInfo.TYPE_STRING_AUDIO), value)
        recordInfo.recordType = if (recordInfo.isSoloVideoMediaType() || recordInfo.isVideoChorusInvite() || recordInfo.isVideoChorusJoin())
            "video" else "audio"
        // the song's name and the inviter's are known before its files are fetched
        recordInfo.audioInfo.audioBGM?.apply { name = value.song?.title; artistName = value.song?.artist }
        recordInfo.chorusInfo.inviteUserName = value.user?.stageName
        state = RecordState.INIT
        sourcesLoaded = false
        requestSong(value)
    }

    private fun requestSong(media: SMMediaBean) {
        val service = RecorderApiRepository.apiService
        val songRequest = service.getSongs(media.getSongId(), BUSINESS_TYPE_RECORD, media.getMedia_type(), "", 1)
        val chorusUrl = media.recording?.media_url
        val headRequest: Observable<Response<Void>> = if (chorusUrl.isNullOrEmpty()) {
            Observable.just(Response.success<Void>(null))
        } else {
            service.getHeadInfo(chorusUrl)
        }
        val observer = object : ApiSubscriber<UserSongAndChorusFileSize>() {
            override fun onServerError(code: Int, message: String) {
                state = RecordState.ERROR
                view?.showGetSongError(code, message)
            }

            override fun onNetworkError(tr: Throwable) {
                state = RecordState.ERROR
                view?.showGetSongError(-1, tr.message)
            }

            override fun onFinished() {
            }

            override fun onData(data: UserSongAndChorusFileSize) {
                onSongData(media, data.userSongResponse)
            }
        }
        Observable.zip(songRequest, headRequest, SongFileSizeCombiner)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    private fun onSongData(media: SMMediaBean, response: GetUserSongResponse) {
        response.setSongId(media.getSongId())
        songResponse = response
        state = RecordState.DOWNLOADING
        view?.showDownloadStart()
        val songDownloader = SongDownloader(App.INSTANCE, object : SongDownloader.SongDownloadListener {
            override fun onDownloadStart() {}

            override fun onDownloadProgress(downloaded: Long, total: Long) {
                if (total > 0) {
                    val percent = (downloaded * 100f / total).toInt()
                    mainHandler.post { view?.showDownloadProgress(percent) }
                }
            }

            override fun onDownloadSuccess() {
                addDisposable(Observable.fromCallable { buildRecordInfo(media, response) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSongReady() }, {
                        state = RecordState.ERROR
                        view?.showDownloadBGMError()
                    }))
            }

            override fun onDownloadError(errorCode: String) {
                mainHandler.post {
                    state = RecordState.ERROR
                    view?.showDownloadError()
                }
            }

            override fun onDownloadCancel() {}
        })
        downloader = songDownloader
        songDownloader.startDownload(response)
    }

    /** Fills the record info from the downloaded song (the files are on disk now). */
    private fun buildRecordInfo(media: SMMediaBean, response: GetUserSongResponse) {
        val context = App.INSTANCE.applicationContext
        val info = recordInfo
        info.audioInfo.isNoiseReductionEnable = response.isNoiseReductionEnable()
        info.audioInfo.isDistortionToolEnable = response.isDistortionToolEnable()
        info.audioInfo.keyChanges = response.getSMKeyChanges()
        val bgm = info.audioInfo.audioBGM ?: SongRecordAudioModel().also { info.audioInfo.audioBGM = it }
        bgm.path = response.getInstrumentalPath(context)
        bgm.id = media.getSongId()
        bgm.name = media.song?.title
        bgm.coverUrl = media.song?.cover_image
        bgm.artistName = media.song?.artist
        bgm.isNeedDecrypt = bgm.path?.endsWith(".data") == true
        val guide = info.audioInfo.audioGuide ?: SongRecordAudioModel().also { info.audioInfo.audioGuide = it }
        guide.path = response.getVocalPath(context)
        info.audioInfo.audioVocal?.coverUrl = media.song?.cover_image
        val lyric = response.getLyricInfo(context)
        info.lyricInfo.info = lyric
        info.lyricInfo.startTime = (lyric?.start ?: 0).toLong()
        info.lyricInfo.lyricPath = lyric?.localPath
        info.scoreModel.lyricSentences = lyric?.smLyricSentBeanList?.size ?: 0
        val midiPath = response.getMidiPath(context)
        info.scoreModel.isNeedScore = !midiPath.isNullOrEmpty() && File(midiPath).exists()
        info.isFreeStyle = response.isFreeStyle()
        // The recorded part is the whole accompaniment until a clip is chosen.
        bgm.startTime = 0
        bgm.endTime = bgm.path?.let { probeDuration(it) } ?: 0
        bgm.duration = bgm.endTime
    }

    private fun onSongReady() {
        state = RecordState.READY
        view?.showDownloadSuccess()
        view?.showLyricDownLoadSuccess()
        if (isSongModeSelectable()) {
            val types = arrayListOf(0)
            if (recordInfo.mediaInfo?.clipRecommendTime != null) {
                types.add(1)
            }
            view?.showModeSelectView(types, recordInfo.subtype)
        }
        if (recordInfo.isVideoChorusJoin()) {
            view?.onNeedShowChorusCover(0)
        }
    }

    private fun releaseDownload() {
        downloader?.cancelDownload()
        downloader = null
    }

    private fun newRecordDir(): String = RecordPathUtils.recordPath + File.separator + System.currentTimeMillis()

    private fun probeDuration(path: String): Long {
        return try {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            0L
        }
    }

    override fun getRecordInfo(): SongRecordInfo = recordInfo

    override fun getRecorder(): RecordState = state

    override fun isReady(): Boolean = hasPermission(Manifest.permission.CAMERA)

    override fun isInitialized(): Boolean = state >= RecordState.READY

    override fun isSongModeSelectable(): Boolean =
        state < RecordState.RECORDING && (recordInfo.isSoloMediaType() || recordInfo.isChorusInvite())

    override fun isLyricLoaded(lyricInfo: LyricInfo?): Boolean = lyricInfo?.lyric.isNullOrEmpty()

    override fun hasGuideVocal(context: Context?): Boolean =
        recordInfo.audioInfo.audioGuide?.path?.let { File(it).exists() } ?: false

    override fun isGuideEnabled(context: Context?): Boolean = state >= RecordState.READY && hasGuideVocal(context)

    override fun checkPermissions(context: Context): Boolean =
        hasPermission(Manifest.permission.RECORD_AUDIO) && hasGuideVocal(context)

    override fun isShowIntonation(): Boolean = recordInfo.scoreModel.isNeedScore

    override fun getCurrentState(): Int = recordInfo.scoreModel.maxScore

    override fun getRecordMode(): Int = recordInfo.type

    // ---------------------------------------------------------------- settings from the screen

    /** The screen's record type: "audio" or "video". */
    override fun setFilePath(filesDir: String) {
        recordInfo.recordType = filesDir
        if (isVideoMode()) {
            applyVideoConfig()
        }
    }

    /** The props the screen opened with. */
    override fun setTimeOffset(offsetTime: Long) {
        pitchGuidePropsId = offsetTime
    }

    /** Where the recording was started from, for the logs. */
    override fun setLyricPath(lyricLocalPath: String) {
        captureSource = lyricLocalPath
    }

    override fun recordPitchGuidePropsId(): Long = pitchGuidePropsId

    /** The props picked in the props panel (id, package path). */
    override fun openMedia(resId: Long, path: String) {
        pitchGuidePropsId = resId
        val props = RecordFilterBean(filterType = PROPS_EFFECT_ID, filterPath = path.takeIf { it.isNotEmpty() })
        recordInfo.videoInfo.props = props
        controller?.applyFilter(props)
    }

    /** The chorus part sung (1 or 2). */
    override fun setPitch(pitch: Int) {
        recordInfo.chorusInfo.playRole = pitch
    }

    /** The key shift of the accompaniment. */
    override fun setVolume(volume: Int) {
        try {
            controller?.setVoiceEffect(volume)
        } catch (e: SMAudioException) {
            Logger.warning("setVolume: $e")
        }
    }

    /** Seconds of the count down before recording. */
    override fun setBgmVolume(index: Int) {
        countDownSeconds = index
    }

    override fun getVideoHeight(): Int = countDownSeconds

    /** The count down button: 3, 6, then off. */
    override fun pausePlayback() {
        countDownSeconds = when (countDownSeconds) {
            0 -> 3
            3 -> 6
            else -> 0
        }
        view?.updateVideoCountDown(countDownSeconds)
    }

    /** The video ratio: 0 full screen, 1 square-ish with bars. */
    override fun getVideoWidth(): Int = ratio

    /** The ratio button: switches between the two ratios. */
    override fun startRecordingSession() {
        ratio = if (ratio == 0) 1 else 0
        recordInfo.videoInfo.ratio = ratio
        if (ratio == 0) {
            view?.onSurfaceRatioNeedChange(9, 16)
        } else {
            view?.onSurfaceRatioNeedChange(3, 4)
        }
    }

    /** The duet button: solo and chorus invite swap. */
    override fun stopRecordingSession() {
        val video = isVideoMode()
        recordInfo.type = when {
            recordInfo.isChorusInvite() -> if (video) SongRecordInfo.TYPE_VIDEO_NATIVE else SongRecordInfo.TYPE_AUDIO
            recordInfo.isSoloMediaType() -> if (video) SongRecordInfo.TYPE_VIDEO_CHORUS_INVITE else SongRecordInfo.TYPE_AUDIO_CHORUS_INVITE
            else -> recordInfo.type
        }
    }

    /** The denoise level of the vocal. */
    override fun setMode(mode: Int) {
        recordInfo.audioInfo.denoiseType = mode
        try {
            controller?.setAudioServerFlag(mode > 0)
        } catch (e: SMAudioException) {
            Logger.warning("setMode: $e")
        }
    }

    /** The microphone model picked. */
    override fun setBgmPath(bgm: String) {
        microphoneId = bgm
    }

    override fun setAudioEffects(audioEffects: AudioEffects) {
        recordInfo.audioInfo.effect = AudioEffectModel(audioEffects, null)
        recordInfo.audioInfo.audioVocal?.effect = recordInfo.audioInfo.effect
        controller?.setAudioEffect(audioEffects, null)
    }

    /** Ear monitoring. */
    override fun setLooping(looping: Boolean) {
        recordInfo.audioInfo.isEarBackEnable = looping
        controller?.setAgc(looping)
    }

    override fun setMuted(mute: Boolean) {
        controller?.setMute(mute)
    }

    /** Whether the scoring has to be lenient (guide vocal on, headphones off). */
    override fun setEchoEnabled(enable: Boolean) {
        needDowngradeForScore = enable
    }

    override fun setNeedDowngradeForScore(need: Boolean) {
        needDowngradeForScore = need
    }

    override fun updateScore(scoreIndex: Int, score: Int) = setTrackVolume(scoreIndex, score)

    /** Volume of a track: 1 the music, 2 the vocal, 3 the guide vocal. */
    override fun setTrackVolume(type: Int, volume: Int) {
        val c = controller ?: return
        try {
            when (type) {
                TRACK_MUSIC -> {
                    recordInfo.audioInfo.audioBGM?.volume = volume
                    c.setAudioDelay(volume)
                }
                TRACK_VOCAL -> {
                    recordInfo.audioInfo.audioVocal?.volume = volume
                    c.setServerDelay(volume)
                }
                TRACK_GUIDE -> {
                    recordInfo.audioInfo.audioGuide?.volume = volume
                    c.setRecorderVolume(volume)
                }
            }
        } catch (e: SMAudioException) {
            Logger.warning("setTrackVolume: $e")
        }
    }

    /** Resets the score (before the song is sung again). */
    override fun setReverb(style: Int) {
        recordInfo.scoreModel.score = style
        recordInfo.scoreModel.userSentences = 0
        recordInfo.scoreModel.sentenceScore = null
    }

    /** The part of the song to sing: a clip (start and end, ms) or all of it (nulls). */
    override fun setLoopRange(start: Long?, end: Long?) {
        val bgm = recordInfo.audioInfo.audioBGM ?: return
        if (start == null || end == null) {
            recordInfo.subtype = 0
            bgm.startTime = 0
            bgm.endTime = bgm.duration
        } else {
            recordInfo.subtype = if (end > start) 1 else 0
            bgm.startTime = start
            bgm.endTime = if (end > start) end else bgm.duration
        }
        try {
            controller?.setRecorderRange(bgm.startTime, bgm.endTime, true)
        } catch (e: SMAudioException) {
            Logger.warning("setLoopRange: $e")
        }
    }

    // ---------------------------------------------------------------- video and camera

    override fun setController(controller: AudioVideoController) {
        this.controller = controller
        controller.setParams(scoreCallback)
        frontCamera = controller.isMirrorEnabled()
    }

    override fun isVideoMode(): Boolean = recordInfo.isVideoRecordType()

    override fun isMicOn(): Boolean = recordInfo.isVideoRecordType()

    /** Audio recordings show the song cover instead of the camera. */
    override fun isFinished(): Boolean = recordInfo.isAudioRecordType()

    override fun isVocalEnabled(): Boolean = hasPermission(Manifest.permission.CAMERA)

    override fun canSwitchToVideo(): Boolean =
        !isFlashOn() && App.INSTANCE.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    private fun applyVideoConfig() {
        val c = controller ?: return
        c.applyConfig(SMVideoConfigInfo.create()
            .setOutputWidth(OUTPUT_WIDTH)
            .setOutputHeight(OUTPUT_HEIGHT)
            .setBitRate(OUTPUT_BIT_RATE)
            .setFrontCameraForDefault(frontCamera))
        recordInfo.videoInfo.encodeOutputWidth = OUTPUT_WIDTH
        recordInfo.videoInfo.encodeOutputHeight = OUTPUT_HEIGHT
        recordInfo.videoInfo.bitRate = OUTPUT_BIT_RATE
    }

    override fun resumeLyrics() {
        if (isVideoMode()) {
            applyVideoConfig()
        }
    }

    override fun setSurface(surface: Surface, width: Int, height: Int) {
        if (isVideoMode() && controller?.isVideoReady() != true) {
            applyVideoConfig()
        }
        controller?.setSurface(surface, width, height)
    }

    override fun setSurfaceSize(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        view?.onSurfaceRatioNeedChange(width, height)
    }

    /** The preview surface is gone: the camera stops drawing. */
    override fun setPreviewSurface(surface: Surface?) {
        controller?.stopPreview()
    }

    /** The screen goes to the background or to audio: the camera preview stops. */
    override fun prepare() {
        controller?.stopPreview()
    }

    override fun isFrontCamera(): Boolean = frontCamera

    override fun switchCamera() {
        // Skipping the end: the recording ends where it stands.
        endSkipped = true
    }

    /** The flash button. */
    override fun releasePlayer() {
        if (frontCamera) {
            view?.switchFlashResult(false, false)
            return
        }
        flashOn = !flashOn
        view?.switchFlashResult(flashOn, true)
    }

    override fun refreshFlashMode() {
        if (frontCamera) {
            flashOn = false
        }
        view?.switchFlashResult(flashOn, true)
    }

    override fun enableFlash() {
        flashOn = !frontCamera
    }

    override fun disableFlash() {
        flashOn = false
    }

    /** The filter (the screen's filter strip). */
    override fun setBeautyFilter(filter: RecordFilterBean) {
        currentFilter = filter
        recordInfo.videoInfo.filter = filter
        controller?.applyFilter(filter)
    }

    /** The beauty. */
    override fun setFilter(filter: RecordFilterBean) {
        recordInfo.videoInfo.beauty = filter
        controller?.applyFilter(filter)
    }

    override fun resetFilter() {
        currentFilter = null
        recordInfo.videoInfo.filter = null
    }

    override fun getCurrentFilter(): RecordFilterBean = currentFilter ?: RecordFilterBean(0)

    // ---------------------------------------------------------------- permissions

    override fun attachFragment(fragment: SongRecordFragment) {
        fragmentRef = WeakReference(fragment)
        val helper = PermissionHelper.create(fragment, object : PermissionHelper.PermissionCallback {
            override fun onPermissionsGranted(permissions: Set<String>) {
                if (permissionHelper?.isGranted(Manifest.permission.RECORD_AUDIO) == true) {
                    view?.showPermissionGranted()
                } else {
                    view?.showPermissionRefused(permissionHelper?.isPermanentlyDenied == true)
                }
            }

            override fun onShowTooManyTimes() {
                view?.showPermissionRefused(true)
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        permissionHelper = helper
        if (helper.isGranted(Manifest.permission.RECORD_AUDIO)) {
            view?.showPermissionGranted()
        } else {
            view?.showRequestPermission()
        }
    }

    /** Asks for the permissions (again) when they are missing. */
    override fun onActivityPause() {
        val helper = permissionHelper ?: return
        if (helper.isGranted(Manifest.permission.RECORD_AUDIO)) {
            view?.showPermissionGranted()
        } else {
            helper.requestPermission()
        }
    }

    /** Back from the app settings: the permissions are read again. */
    override fun release() {
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            view?.showPermissionGranted()
        } else {
            view?.showPermissionRefused(permissionHelper?.isPermanentlyDenied == true)
        }
    }

    /** The permission screen's button: ask once more. */
    override fun stopRecord() {
        permissionHelper?.requestAgain()
    }

    /** Video wanted without the camera permission: it is asked for. */
    override fun saveRecord() {
        permissionHelper?.requestPermission()
    }

    override fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun hasPermission(permission: String): Boolean {
        val context = fragmentRef?.get()?.context ?: App.INSTANCE.applicationContext
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    // ---------------------------------------------------------------- audio engine

    /** Sets up the recorder audio server of the controller. */
    override fun initPlayer() {
        initAudio()
    }

    override fun initAudio() {
        val c = controller ?: return
        if (c.isServerReady()) {
            audioServerReady = true
            return
        }
        val params = AudioConfigManager.getAudioParams()
        try {
            c.initServer(SMAudioConfigInfo.create()
                .setAudioServerType(SMAudioServerParam.AudioServerType.RECORDER)
                .setSampleRate(params.getSamplerate())
                .setBufferSize(params.getBufferSize())
                .setStreamType(params.getStreamType())
                .setRecorderChannelCount(params.getRecordChannelCount())
                .setPlayerChannelCount(2)
                .setAdaptationType(params.getAdaptationType())
                .setAudioStrategy(params.getAudioStrategy())
                .setHardwareLatency(recordInfo.audioInfo.hardwareLatency)
                .setUserAdjustLatency(recordInfo.audioInfo.adjustLatency))
            c.setParams(scoreCallback)
            recordInfo.audioInfo.sampleRate = params.getSamplerate()
            recordInfo.audioInfo.recorderChannelCount = params.getRecordChannelCount()
            recordInfo.audioInfo.audioAdaptationType = params.getAdaptationType()
            audioServerReady = true
        } catch (e: SMAudioException) {
            onRecordError(e.errCode, e.errMsg)
        }
    }

    override fun isAudioReady(): Boolean = controller?.isServerReady() == true

    /** Puts the accompaniment, guide, vocal output and midi on the audio server. */
    private fun loadSources(): Boolean {
        val c = controller ?: return false
        if (sourcesLoaded) {
            return true
        }
        if (!audioServerReady) {
            initAudio()
        }
        val audio = recordInfo.audioInfo
        val bgm = audio.audioBGM?.takeIf { it.path != null } ?: return false
        return try {
            c.getSourceInfo(SMSourceParam.build()
                .setPath(bgm.path)
                .setNeedDecrypt(bgm.isNeedDecrypt)
                .setStartTime(bgm.startTime)
                .setEndTime(bgm.endTime)
                .setLoudness(bgm.loudness))
            audio.audioGuide?.path?.takeIf { File(it).exists() }?.let {
                c.getRecorderAudioInfo(SMSourceParam.build().setPath(it).setStartTime(bgm.startTime).setEndTime(bgm.endTime))
            }
            val vocal = audio.audioVocal ?: SongRecordAudioModel(SongRecordInfo.createDirAndAudioOutputPath(recordInfo.filesDir)).also { audio.audioVocal = it }
            c.getAudioInfo(SMSourceParam.build().setPath(vocal.path).setStartInRecordTime(0))
            if (recordInfo.scoreModel.isNeedScore) {
                songResponse?.getMidiPath(App.INSTANCE.applicationContext)?.let {
                    c.getRecorderInfo(SMSourceParam.build().setPath(it).setStartTime(bgm.startTime).setEndTime(bgm.endTime))
                }
            }
            c.setRecorderRange(bgm.startTime, bgm.endTime, true)
            sourcesLoaded = true
            true
        } catch (e: SMAudioException) {
            onRecordError(e.errCode, e.errMsg)
            false
        }
    }

    // ---------------------------------------------------------------- recording

    /** Before the first start: the sources go on the server. */
    override fun prepareRecord() {
        loadSources()
    }

    override fun canRecord(): Boolean =
        (state == RecordState.READY || state == RecordState.PAUSE) && hasPermission(Manifest.permission.RECORD_AUDIO)

    /** Starts recording from the start of the recorded part. */
    override fun startRecord() {
        val c = controller ?: return
        if (!loadSources()) {
            return
        }
        recordedTime = 0
        startPosition = 0
        endSkipped = false
        c.startWithDelay(videoOutputPath(), 0)
        state = RecordState.RECORDING
        startProgress()
        view?.onStartRecordSuccess()
    }

    /** Sings again from the beginning. */
    override fun resumeRecord() {
        val c = controller ?: return
        pauseInternal()
        recordInfo.scoreModel.score = 0
        c.seekAudio(getAudioPosition(), 0)
        recordedTime = 0
        startPosition = 0
        c.resumePlaybackDelayed(videoOutputPath(), 0)
        state = RecordState.RECORDING
        startProgress()
        view?.onStartRecordSuccess()
    }

    override fun restartRecord() = resumeRecord()

    /** The record time the next resume starts at. */
    override fun setStartPosition(startPosition: Long) {
        this.startPosition = startPosition
    }

    /** Resumes recording at the start position. */
    override fun cancelRecord() {
        val c = controller ?: return
        if (state == RecordState.RECORDING) {
            return
        }
        recordedTime = startPosition
        c.resumeWithFlag("", false)
        state = RecordState.RECORDING
        startProgress()
        view?.onResumeRecordSuccess()
    }

    /** Plays the accompaniment for the count-in before the recording resumes. */
    override fun startMonitor() {
        try {
            controller?.resumeAudio()
        } catch (e: SMAudioException) {
            Logger.warning("startMonitor: $e")
        }
    }

    override fun stopMonitor() {
        controller?.stopAudio()
        stopProgress()
    }

    /** Pauses the recording. */
    override fun stopPreview() {
        pauseInternal()
    }

    override fun pauseRecord() {
        pauseInternal()
    }

    private fun pauseInternal() {
        if (state != RecordState.RECORDING) {
            return
        }
        recordedTime = currentRecordTime()
        controller?.pause(false)
        stopProgress()
        state = RecordState.PAUSE
    }

    override fun seekTo(pos: Long, millis: Long) {
        controller?.seekAudio(pos, millis)
    }

    /** Finishes the recording; the view hears when it can go to the edit page. */
    override fun onResume() {
        pauseInternal()
        controller?.stopAudio()
        stopProgress()
        state = RecordState.STOP
        val duration = recordedTime
        recordInfo.audioInfo.audioVocal?.let {
            it.duration = duration
            it.endTime = duration
        }
        recordInfo.audioInfo.audioBGM?.let {
            if (endSkipped || duration < getDuration()) {
                it.endTime = it.startTime + duration
            }
        }
        if (isVideoMode()) {
            recordInfo.videoInfo.originVideoOutputPath = videoOutputPath()
        }
        view?.videoMergeFinish()
    }

    /** Drops the recording and its files. */
    override fun exitRecord() {
        pauseInternal()
        controller?.stopAudio()
        state = RecordState.RESET
        RecordingUtils.deleteRecording(recordInfo)
    }

    /** The screen closes without a result. */
    override fun startPreview() {
        controller?.stopAudio()
        stopProgress()
        state = RecordState.RESET
    }

    /** The screen goes away: downloads stop and the audio server is freed. */
    override fun finishRecord() {
        releaseDownload()
        stopProgress()
        if (state == RecordState.RECORDING) {
            controller?.stopAudio()
        }
        controller?.releaseAudioServer()
        audioServerReady = false
        sourcesLoaded = false
        state = RecordState.FINISH
    }

    override fun onRecordError(code: Int, errMsg: String?) {
        Logger.warning("$TAG error $code: $errMsg")
        stopProgress()
        state = RecordState.ERROR
        view?.showRecordError(code)
    }

    private fun videoOutputPath(): String? {
        if (!isVideoMode()) {
            return null
        }
        return recordInfo.videoInfo.originVideoOutputPath
            ?: SongRecordInfo.createDirAndOriginVideoOutputPath(recordInfo.filesDir).also {
                recordInfo.videoInfo.originVideoOutputPath = it
            }
    }

    // ---------------------------------------------------------------- state for the screen

    override fun isPlaying(): Boolean = state == RecordState.RECORDING

    override fun isRecording(): Boolean = state == RecordState.RECORDING

    override fun isPaused(): Boolean = state == RecordState.PAUSE

    /** Whether the recording has begun. */
    override fun isFlashOn(): Boolean = state >= RecordState.RECORDING && state != RecordState.RESET && state != RecordState.ERROR

    /** The recording is still too short to be finished. */
    override fun isStarted(): Boolean = recordedTime < MIN_RECORD_TIME_MS

    override fun isPreviewUnavailable(): Boolean {
        val vocal = recordInfo.audioInfo.audioVocal?.path
        return vocal.isNullOrEmpty() || !File(vocal).exists() || recordedTime <= 0
    }

    /** Start (ms in the song) of the recorded part. */
    override fun getAudioPosition(): Long = recordInfo.audioInfo.audioBGM?.startTime ?: 0L

    /** Length of the recorded part. */
    override fun getDuration(): Long {
        val bgm = recordInfo.audioInfo.audioBGM ?: return 0L
        return (bgm.endTime - bgm.startTime).coerceAtLeast(0L)
    }

    /** The time recorded so far. */
    override fun getLatency(): Long = if (state == RecordState.RECORDING) currentRecordTime() else recordedTime

    override fun getRecordedTime(): Long = getLatency()

    override fun getTotalTime(): Long = recordedTime

    override fun getPlayerPosition(): Long = controller?.queryPosition() ?: 0L

    /**
     * A record time to resume at. Converted times are moved back by the output latency, so the
     * singer hears again what was cut off.
     */
    override fun getPositionAt(pts: Long, presentation: Boolean): Long {
        if (!presentation) {
            return pts
        }
        val latency = recordInfo.audioInfo.hardwareLatency.toLong().coerceAtLeast(0L)
        return (pts - latency).coerceAtLeast(0L)
    }

    private fun currentRecordTime(): Long {
        val position = controller?.queryPosition() ?: return recordedTime
        return (position - getAudioPosition()).coerceIn(0L, getDuration().takeIf { it > 0 } ?: Long.MAX_VALUE)
    }

    private fun startProgress() {
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
    }

    private fun stopProgress() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    // ---------------------------------------------------------------- feedback

    override fun submitFeedback(type: Int, message: String) {
        val request = SongRecordFeedbackRequest(recordInfo.mediaInfo?.getSongId(), Build.MODEL, type, message)
        val subscriber = ToastResponseSubscriber()
        RecorderApiRepository.apiService.songRecordFeedback(request)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun detachView(retainInstance: Boolean) {
        stopProgress()
        releaseDownload()
        super.detachView(retainInstance)
    }
}
