/*
 * Presenter for a recording edit screen: it holds the song info, loads lyrics, cover and
 * microphone config, and runs an automatic latency test. On binding it reads the stored microphone
 * selection and, if the preference allows, fetches microphone config (network, then cache), builds
 * the item list and may raise system volume. confirmExit saves the media volume, forces it to
 * full, builds a LatencyTester and starts it. onTick reports progress, and onResult restores
 * volume, saves and reports a non-zero latency and releases the tester and engine. loadSongInfo
 * must run before the cover and latency steps, since they read songInfo.
 */
package com.lorrenia.recorder.recorderlib.presenter

import android.graphics.Bitmap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.media.AudioManager
import com.google.gson.reflect.TypeToken
import com.lorrenia.baserecord.common.RecordPlaceholder
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.throttle.NetworkErrorController
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.VolumeController
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.bean.MicrophoneAdaptiveModel
import com.lorrenia.recorder.recorderlib.bean.ReportLatencyRequest
import com.lorrenia.recorder.recorderlib.media.RecordingUtils
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.contract.RecordPresenter
import com.lorrenia.recorder.recorderlib.contract.RecordView
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.recorderinterfacelib.model.SongRecordLyricInfo
import com.lorrenia.quasato.audio.AudioRecorder
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.parms.SMAudioServerParam
import com.lorrenia.quasato.controller.LatencyTester
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.db2.LatencyRepository
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import java.io.File
import kotlin.math.ceil

/**
 * song_edit 页面执行录制相关操作的 presenter
 */
class SongEditPresenter : RecordPresenter(), LatencyTester.LatencyListener {
    /**
     * Set inside the network map step, so it stays null until config arrives. While null,
     * selectMicrophone and the volume-boost lookup do nothing.
     */
    private var microphoneModel: MicrophoneAdaptiveModel? = null
    /**
     * Seeded from RecordParamsStore in bindView, then overwritten by buildMicrophoneItems when it
     * picks an item and by selectMicrophone.
     */
    private var selectedMicrophone: String? = null
    private var songInfo: SongRecordInfo? = null
    private val recordDataSupplier by lazy { RecordParamsStore.getInstance() }
    /**
     * Media volume captured before volume is forced to full. Null means restoreVolume leaves the
     * volume as it is.
     */
    private var lastVolume: Int? = null

    /**
     * Rebuilt on every prepareLatencyTester call and set to null after release in onResult,
     * toggleLyric or a failed setup.
     */
    private var latencyController: LatencyTester? = null
    /** 音频引擎 */
    private var audioEngine: AudioRecorder? = null

    /**
     * 加载封面
     */
    private fun loadCoverPath(): String? {
        var coverPath: String? = null
        val coverFile = File(songInfo?.filesDir, "cover.jpg")
        // The path is returned only if cover.jpg already existed or the first video frame was
        // saved; a failed save yields null.
        val isCreated = if (coverFile.exists()) {
            true
        } else {
            "cover file is not exists : ${coverFile.absolutePath}"
            // 封面文件不存在时，取视频第一帧作为封面
            val bitmap = MediaUtils.getVideoFrame(songInfo?.videoInfo?.originVideoOutputPath, 0)
            // Saved as JPEG at quality 90. The frame bitmap is recycled only when the save
            // succeeds.
            BitmapUtils2.saveToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, coverFile).apply {
                if (this) {
                    BitmapUtils2.recycleBitmap(bitmap)
                }
            }
        }
        if (isCreated) coverPath =  coverFile.absolutePath
        return coverPath
    }

    /**
     * 获取麦克风的配置信息
     */
    private fun loadMicrophoneData() {
        val observer = object : ApiSubscriber<List<MicrophoneHorizontalItemComponent.MicrophoneItem>?>() {
            override fun onServerError(code: Int, message: String?) {
                Logger.d("songEditPresenter", "loadMicrophoneData error code = $code, message = $message")
            }

            override fun onNetworkError(e: Throwable) {
                Logger.d("songEditPresenter", "loadMicrophoneData onNetError")
            }

            fun handleMicrophoneList(data: List<MicrophoneHorizontalItemComponent.MicrophoneItem>?) {
                // A null or empty list changes nothing: the stored component data and the system
                // volume stay as they were.
                data?.takeIf { it.isNotEmpty() }?.also {
                    RecordParamsStore.getInstance().microphoneItemComponentData = JsonUtils.toJson(it)
                    // Looks up the boost for the currently selected microphone. A missing config
                    // or missing match gives 0, so no volume change.
                    val systemVolumeIncreased = microphoneModel?.microphoneConfigList?.firstOrNull {config ->
                        config.model == selectedMicrophone
                    }?.systemVolumeIncreased ?: 0
                    if (systemVolumeIncreased > 0) {
                        applySystemVolume(systemVolumeIncreased)
                    }
                }
            }

            override fun onData(data: List<MicrophoneHorizontalItemComponent.MicrophoneItem>?) {
                handleMicrophoneList(data)
            }

            override fun onFinished() {
            }

        }

        // The map step runs upstream of observeOn, so it runs on the io thread. There it stores
        // microphoneModel and builds items, which can also rewrite selectedMicrophone; only the
        // observer callbacks run on the main thread.
        RecorderApiRepository.apiService
            .microphoneConfig
            .compose(CacheTransformers.networkThenCacheOnly<MicrophoneAdaptiveModel>(CACHE_KEY_MICROPHONE_CONFIG, object : TypeToken<MicrophoneAdaptiveModel>() {}.type))
            .map { model ->
                microphoneModel = model
                buildMicrophoneItems(model, selectedMicrophone)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * 保存并上报延迟测试结果
     */
    private fun saveAndReportLatency(latency: Int) {
        val userId = UserManager.currentUserId
        val audioParams = AudioConfigManager.getAudioParams()
        val audioInfo = songInfo?.audioInfo
        // Each field prefers the song's own audio info and falls back to the global audio params
        // separately. The stored and reported values therefore match the song's recording setup.
        val audioAdaptationType = audioInfo?.audioAdaptationType
            ?: audioParams.getAdaptationType()
        val audioSampleRate = audioInfo?.sampleRate ?: audioParams.getSamplerate()
        val audioChannelCount = audioInfo?.recorderChannelCount ?: audioParams.getRecordChannelCount()
        val audioStreamType = audioInfo?.inputStreamType ?: audioParams.getStreamType()
        // Both latency saves run together on an io thread as fire-and-forget; NoOpObserver ignores
        // their outcome.
        Observable.create<Void> { emitter ->
            LatencyRepository.getInstance().saveBasicLatency(
                audioAdaptationType,
                audioSampleRate,
                audioChannelCount,
                audioStreamType,
                latency
            )
            LatencyRepository.getInstance().saveRecordingLatency(
                audioAdaptationType,
                audioSampleRate,
                audioChannelCount,
                audioStreamType,
                latency)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(NoOpObserver())

        // 记录测速延时结束事件
        RecordingEventTracker.trackPreviewLatency(audioParams.getBufferSize(), latency)
        // When offline, the local saves and the tracking event have already happened; only the
        // server report is skipped.
        if (!NetworkErrorController.isNetworkConnected()) {
            return
        }
        val reportRequest = ReportLatencyRequest(
            DeviceUtils.getDeviceId(),
            userId,
            audioSampleRate,
            audioChannelCount,
            audioStreamType,
            latency,
            audioParams.getBufferSize(),
            audioAdaptationType,
            false
        )
        "saveAndReportLatencyResult()--->>>reportLatencyRequest = $reportRequest"
        // The observer clears the plug flag on success with the same sample rate, channel count,
        // stream type and adaptation type sent here.
        val observer = LatencyReportObserver(reportRequest)
        RecorderApiRepository
            .reportLatency2(reportRequest)
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
        addDisposable(observer.disposable)
    }

    private fun restoreVolume(lastVolume: Int?) {
        lastVolume?.also {
            SystemUtils.setMediaVolume(App.INSTANCE.applicationContext, it)
        }
    }

    override fun attachView(mvpView: RecordView) {
        bindView(mvpView)
    }

    /**
     * The stored microphone id is read before loading config, so buildMicrophoneItems can mark it
     * as selected.
     */
    fun bindView(mvpView: RecordView) {
        super.attachView(mvpView)
        val recordParamsStore = RecordParamsStore.getInstance()
        selectedMicrophone = recordParamsStore.selectMicrophoneId
        if (AppPreferences.annoyDraftEnable) {
            loadMicrophoneData()
        }
    }

    override fun onTick(millisUntilFinished: Long, totalMills: Long) {
        // Uses remaining rather than elapsed time, so the value counts down. For example, 3000 ms
        // left of 10000 gives 30.
        getView()?.onAutoLatencyProgress((millisUntilFinished * 100 / totalMills).toInt())
    }

    /**
     * Does nothing without song info. A non-blank existing coverUrl wins; otherwise video
     * recordings use the local cover.jpg and others use resolveCoverUrl, all worked out off the
     * main thread.
     */
    override fun startLatencyTest() {
        val info = songInfo ?: return
        // 在 io 线程中获取封面路径
        addDisposable(
            Observable.fromCallable<String> {
                // In RxJava 2, a null result from fromCallable is delivered as a
                // NullPointerException. So when no cover can be found, onCreateCoverImageFailed is
                // called.
                if (songInfo?.audioInfo?.audioVocal?.coverUrl.isNullOrBlank()) {
                    if (info.isVideoRecordType()) {
                        loadCoverPath()
                    } else
                        resolveCoverUrl()
                } else {
                    songInfo?.audioInfo?.audioVocal?.coverUrl
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.onCreateCoverImageSuccess(it)
                }, {
                    getView()?.onCreateCoverImageFailed(it)
                })
        );
    }

    /**
     * 获取歌曲封面图路径
     */
    private fun resolveCoverUrl(): String? {
        var coverUrl: String? = null
        val type = songInfo?.type
        // Types 3 and 5 use the user's avatar. A registered user with a non-blank avatar has it
        // downloaded through Glide, and the call blocks until the local file path is ready; others
        // get the avatar URL, or the song's cover_image if the avatar is null.
        if (type == 3 || type == 5) {
            val manager = UserManager
            if (manager.isRegistered && manager.currentUser?.avatar?.isNotBlank() == true) {
                coverUrl = GlideHelper
                    .withContext(App.INSTANCE)
                    .asFile()
                    .withUrl(manager.currentUser?.avatar)
                    .submit()
                    .get()
                    .absolutePath
            } else {
                coverUrl = manager.currentUser?.avatar ?: songInfo?.mediaInfo?.song?.cover_image
            }
        } else {
            coverUrl = songInfo?.mediaInfo?.song?.cover_image
        }
        return coverUrl
    }

    override fun createCoverImage(info: SongRecordInfo?) {
        if (info != null) {
            RecordingUtils.deleteRecording(info)
        }
    }

    /**
     * Posts the reward request. Only a successful reward posts a sticky RecordPlaceholder event on
     * the bus.
     */
    override fun cancelLatencyTest() {
        val observable = RecorderApiRepository
            .apiService.postReward
            .doOnNext { res ->
                if (res.isRewardSuccess()) {
                    RxEventBus.getInstance().postSticky(RecordPlaceholder())
                }
            }
            .subscribeOn(Schedulers.io())
        subscribeQuietly(observable)
    }

    override fun loadSongInfo(song: SongRecordInfo) {
        songInfo = song
    }

    /**
     * Lyrics are parsed on the io thread and shown from position 0. A parse error hides the lyric
     * view, the same as a null lyric info.
     */
    override fun loadLyric(lyricInfo: SongRecordLyricInfo?) {
        if (lyricInfo != null) {
            addDisposable(
                Observable
                    .fromCallable {
                        LyricInfo.fromFile(lyricInfo.lyricPath)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        getView()?.showLyric(it, 0)
                    }, {
                        getView()?.hideLyric()
                    })
            )

        } else {
            getView()?.hideLyric()
        }
    }

    private fun applyMicrophoneSelection() {
        val id = selectedMicrophone
        // Acts only when the selection differs from the stored one. selectMicrophone has already
        // changed the field, so this compares against the previous stored id.
        if (id != null && id != RecordParamsStore.getInstance().selectMicrophoneId) {
            RecordParamsStore.getInstance().selectMicrophoneId = selectedMicrophone
            val selected = microphoneModel?.microphoneConfigList?.firstOrNull { it.model == selectedMicrophone }
            // A selection with no matching config entry is stored as not ST and passes null
            // volumes to the view.
            RecordParamsStore.getInstance().setSTMicrophone(selected?.isSTMicrophone ?: false)
            // Passes musicVolume with 1 and voiceVolume with 2.
            getView()?.needChangeVolume(1, selected?.musicVolume)
            getView()?.needChangeVolume(2, selected?.voiceVolume)
        }
    }

    override fun refreshMicrophones() {
        // Only captures the current media volume for a later restoreVolume; nothing else is
        // refreshed.
        lastVolume = SystemUtils.getMediaVolume(App.INSTANCE.applicationContext)
    }

    private fun buildMicrophoneItems(
        model: MicrophoneAdaptiveModel?,
        selectedMicrophone: String?
    ): List<MicrophoneHorizontalItemComponent.MicrophoneItem> {
        return if (model != null) {
            // Entries with a null or empty model are dropped first. Indexes, and so the default
            // pick, refer to the filtered list.
            model.microphoneConfigList.filter {
                !it.model.isNullOrEmpty()
            }.mapIndexed { index, it ->
                val isSelect: Boolean = if (selectedMicrophone.isNullOrEmpty() && index == 0) true else it.model == selectedMicrophone
                if (isSelect) {
                    this.selectedMicrophone = it.model
                }
                MicrophoneHorizontalItemComponent.MicrophoneItem(
                    it.model ?: "",
                    it.iconUrl,
                    it.name,
                    isSelect
                )
            }
        } else emptyList()
    }

    override fun selectMicrophone(model: String) {
        // Does nothing until config has loaded. An empty config list still updates
        // selectedMicrophone but skips the view update and applyMicrophoneSelection.
        microphoneModel?.microphoneConfigList?.let {
            selectedMicrophone = model
            if (it.isNotEmpty()) {
                getView()?.updateMicrophoneData(it, model)
                applyMicrophoneSelection()
            }
        }
    }

    override fun confirmExit() {
        // 延迟测试期间把系统音量调整为100%
        lastVolume = SystemUtils.getMediaVolume(App.INSTANCE.applicationContext)
        SystemUtils.setVolumeRatio(App.INSTANCE.applicationContext, 1f)
        getView()?.showLatencyTestProgressDialog()
        prepareLatencyTester()
        // If prepareLatencyTester failed, the field is null and start is skipped; the progress
        // dialog has already been shown.
        latencyController?.start()
    }

    fun applySystemVolume(systemVolumeIncreased: Int) {
        val volumeController = VolumeController(App.INSTANCE)
        volumeController.setStreamType(AudioManager.STREAM_MUSIC)
        // At zero volume a toast is shown and nothing is raised, since scaling zero would still
        // give zero.
        if (volumeController.volumePercent == 0) {
            ToastUtils.showShortRes(R.string.recorderlib_o1)
        } else {
            // Raises the current percent by systemVolumeIncreased percent, rounded up. For
            // example, 50 with +20 gives 50×120×0.01 = 60, and 33 with +10 gives 36.3, which
            // becomes 37.
            volumeController.volumePercent = ceil((volumeController.volumePercent * (100 + systemVolumeIncreased)).toDouble() * 0.01f).toInt()
        }
    }

    /**
     * 初始化延迟测试器
     */
    fun prepareLatencyTester() {
        // Releases any previous tester before building a new one, so repeated starts do not leave
        // an old tester running.
        latencyController?.release()
        val audioParams = AudioConfigManager.getAudioParams()
        try {
            val audioInfo = songInfo
            // Missing song audio info defaults to adaptation type 0 and STREAM_MUSIC. Sample rate
            // and channel count come from the global audio params.
            val audioAdaptationType = audioInfo?.audioInfo?.audioAdaptationType ?: 0
            val audioStreamType = audioInfo?.audioInfo?.inputStreamType ?: AudioManager.STREAM_MUSIC
            var audioSampleRate = audioParams.getSamplerate()
            var audioChannelCount = audioParams.getRecordChannelCount()
            // Adaptation type 2 forces 44100 Hz mono and also rules out creating the separate
            // AudioRecorder below.
            if (audioAdaptationType == 2) {
                audioSampleRate = 44100
                audioChannelCount = 1
            }
            val smAudioServerParam = SMAudioServerParam.build().apply {
                setSampleRate(audioSampleRate)
                setAudioFormat(2)
                setChannelCount(audioChannelCount)
                setBufferSize(audioParams.getBufferSize())
                setAdaptationType(audioAdaptationType)
                setStreamType(audioStreamType)
                setHardwareLatency(audioInfo?.audioInfo?.hardwareLatency ?: 0)
            }
            val strategy = audioInfo?.audioInfo?.audioStrategy ?: 0
            // A separate AudioRecorder is created only for strategy 1 outside adaptation type 2.
            // Otherwise audioEngine is not assigned here.
            if (strategy == 1 && audioAdaptationType != 2) {
                audioEngine = AudioRecorder().apply {
                    init2(audioSampleRate, audioChannelCount)
                }
            }

            latencyController = LatencyTester().apply {
                setListener(this@SongEditPresenter)
                setServerParam(smAudioServerParam)
            }
        } catch (e: SMAudioException) {
            e.printStackTrace()
            latencyController?.release()
            latencyController = null
            ToastUtils.showShort(ResourceUtils.getString(R.string.recorderlib_s1))
        }
    }

    override fun toggleLyric() {
        "mLastAudioVolume:$lastVolume"
        // Restores the saved volume, then stops and releases both the tester and the engine,
        // leaving the fields null.
        restoreVolume(lastVolume)
        latencyController?.stop()
        latencyController?.release()
        latencyController = null
        audioEngine?.release()
        audioEngine = null
    }

    override fun onResult(latency: Int) {
        "mLastAudioVolume:$lastVolume"
        restoreVolume(lastVolume)
        // A latency of 0 is neither saved nor reported, but it is still passed to the view as the
        // result.
        if (latency != 0) {
            saveAndReportLatency(latency)
        }
        getView()?.showAutoLatencyResult(latency)
        latencyController?.release()
        latencyController = null
        audioEngine?.release()
        audioEngine = null
    }

    companion object {
        /**
         * Cache key used to store the microphone config for use when the network request fails.
         */
        private const val CACHE_KEY_MICROPHONE_CONFIG = "record_mic_config"
    }
}
