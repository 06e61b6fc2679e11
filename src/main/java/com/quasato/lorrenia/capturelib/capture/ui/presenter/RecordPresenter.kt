/*
 * Drives a camera-and-audio capture screen: it forwards view requests to a CaptureEngine, receives
 * that engine's callbacks as its listener, and reports results back to the attached view. Blocking
 * engine work runs through Observable.fromCallable on the io scheduler with results observed on
 * the main thread, while most engine callbacks that touch the view are posted through a
 * main-looper Handler. recordState (0 before recording, 2 recording, 3 paused, 4 stopped, as the
 * methods below set it) together with reachedMaxTime, maxRecordTime and hasPreDeleted decides
 * which calls take effect. Ditto and group template lists are read from a cache first, then
 * refreshed from the network and written back.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter

import android.net.Uri
import com.quasato.lorrenia.capturelib.group.view.TemplatePlaceHolderViewModel
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.quasato.lorrenia.capturelib.media.getLatestImageUri
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import android.Manifest
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.CaptureException
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CaptureEngine
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.ditto.DittoBean
import com.quasato.lorrenia.capturelib.group.bean.GroupTplRes
import com.quasato.lorrenia.capturelib.media.CaptureSettings
import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.template.download.isScreenWiderThan
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.cache.DiskCache
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.common.SMMediaException
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.recorder.audio.PermissionHelper
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.quasato.video.model.RecordFilterBean
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class RecordPresenter : CapturePresenter(), CaptureEngine.CaptureEngineListener {
    companion object {
        /**
         * Ditto data is cached per device by appending the value of getDeviceIdOrEmpty to a fixed
         * prefix. Every AppMethodBeat.i in this class is closed by an o with the same number on
         * each exit path, including early returns and the throw in syncVocalDuration, so a new
         * exit needs its own o.
         */
        private fun buildDittoCacheKey(): String {
            AppMethodBeat.i(123272)
            val key = "capture_ditto_cache_key" + SystemUtils.getDeviceIdOrEmpty()
            AppMethodBeat.o(123272)
            return key
        }

        /**
         * Group templates use one fixed key, unlike the per-device ditto key.
         */
        private fun buildGroupCacheKey(): String {
            return "capture_group_cache_key"
        }

        /**
         * Record cap for every mode except 4 and 6 (see updateModeMaxTime), and the starting value
         * of both max-time fields.
         */
        private const val DEFAULT_MAX_TIME: Long = 30000
    }

    private val captureEngine = CaptureEngine()
    /**
     * 0 after reShoot, a full delete or resetRecordInfo; 2 while startRecord has the engine
     * recording; 3 after a pause or a restored position; 4 after stopping. Several methods act
     * only in some of these states.
     */
    private var recordState: Int = 0
    private lateinit var permissionHelper: PermissionHelper

    /**
     * maxRecordTime is the cap onProgress and startRecord measure against; modeMaxTime is the
     * per-mode cap from which updateMaxTimeFromBgm recomputes it.
     */
    private var maxRecordTime = DEFAULT_MAX_TIME
    private var modeMaxTime = DEFAULT_MAX_TIME
    /**
     * Set once progress reaches maxRecordTime; while true, startRecord refuses and isTooShort
     * reports false. Cleared by deletes, reShoot and position changes.
     */
    private var reachedMaxTime = false
    private val minRecordTime: Long = 5000
    /**
     * The first call of requestDeleteLastSegment only sets this and lets the view preview the
     * delete; the second call removes the segment.
     */
    private var hasPreDeleted = false
    private var surfaceExchanging = false
    private var bgmDurationLimited = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Progress value at which onProgress calls onCountDownTimeEnd; -1 turns the check off.
     */
    private var countDownEndTime: Long = -1
    /**
     * Cycled through 0, 3 and 6 by cycleCountDown; setCountDownMode can store any value.
     */
    private var countDownSeconds: Int = 3

    /**
     * Registers this presenter for the engine's progress, error and capture callbacks from
     * construction on.
     */
    init {
        AppMethodBeat.i(123282)
        captureEngine.setListener(this)
        AppMethodBeat.o(123282)
    }

    override fun setPreviewSurface(holder: SurfaceHolder) {
        AppMethodBeat.i(123172)
        // No surface is bound while stopped (4); onSurfaceChanged moves state 4 back to 3, after
        // which a new preview surface is accepted again.
        if (recordState == 4) {
            AppMethodBeat.o(123172)
            return
        }
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122719)
            captureEngine.setPreviewSurface(holder)
            AppMethodBeat.o(122719)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // surfaceExchanging is cleared whether binding the surface succeeded or failed;
                // only success tells the view it may swap surfaces.
                AppMethodBeat.i(122722)
                view?.onReadyToExchangeSurface()
                surfaceExchanging = false
                AppMethodBeat.o(122722)
            }, {
                AppMethodBeat.i(122727)
                surfaceExchanging = false
                AppMethodBeat.o(122727)
            }))
        AppMethodBeat.o(123172)
    }

    override fun getCaptureMode(): Int {
        return captureEngine.getMode()
    }

    override fun isFrontCameraMode(): Boolean {
        return captureEngine.isFrontCamera()
    }

    override fun setSpeed(speed: Int) {
        captureEngine.setSpeed(speed)
    }

    /**
     * The photo goes to a fresh picture of the capture info; onTakePhoto or onLoadingError hides
     * the loading again.
     */
    override fun takePhoto() {
        // Without capture info nothing happens and no loading is shown. addPicture appends an
        // entry, so the origin path is taken from the last picture; if that path is null or empty
        // the loading is hidden at once and the view gets a failed result.
        val info = getCaptureInfo() ?: return
        view?.showLoading(true)
        CaptureInfo.addPicture(info, true)
        val path = info.pictureInfo.pictureList.lastOrNull()?.originPath
        if (path.isNullOrEmpty()) {
            view?.showLoading(false)
            view?.takePhotoResult(false)
            return
        }
        captureEngine.takePhoto(path)
    }

    /**
     * Deletes every segment and returns to the state before recording.
     */
    override fun reShoot() {
        val info = getCaptureInfo() ?: return
        // Segments are deleted before refreshDuration so the engine recomputes its duration from
        // what is left; the stored duration is then zeroed to match.
        CaptureInfo.deleteAllSegment(info)
        captureEngine.refreshDuration()
        info.videoInfo.duration = 0
        recordState = 0
        reachedMaxTime = false
        hasPreDeleted = false
        // isTooShort is evaluated after the reset, so it already sees state 0 and reachedMaxTime
        // false.
        view?.deleteLastSegmentResult(true, recordState, isTooShort())
    }

    private var currentPropsId: Long = 0L

    override fun getCurrentPropsId(): Long {
        return currentPropsId
    }

    /**
     * The entrance shows the props with this id; its package (null: none) is switched on.
     */
    private fun updatePropsEntrance(propsId: Long, path: String?) {
        // The id is kept only when a package path exists: id 42 with a null or empty path leaves
        // currentPropsId at 0. switchProps then runs with autoPlay true.
        currentPropsId = if (path.isNullOrEmpty()) 0L else propsId
        switchProps(currentPropsId, path, true)
    }

    /**
     * Switches the props package at path on, or takes the props off when path is null.
     */
    private fun selectProps(path: String?, autoPlay: Boolean) {
        // A null path clears the id and the entrance icon; a non-null path keeps whatever id is
        // current, so the id has to be set beforehand, as updatePropsEntrance does.
        if (path == null) {
            currentPropsId = 0L
            view?.changePropsEntranceIcon(null)
        }
        switchProps(currentPropsId, path, autoPlay)
    }

    override fun cancelDownloadPlaceholder(tplId: Int) {
    }


    /**
     * 这里是计算最大时长来的
     */
    private fun updateMaxTimeFromBgm(countMaxTime: Long) {
        // Sets bgmDurationLimited and maxRecordTime and reports a limit to the view through
        // calculateMaxTimeComplete; countMaxTime is the per-mode cap, which every caller here
        // passes as modeMaxTime.
        AppMethodBeat.i(123202)
        val bgmSelected = getCaptureInfo()?.videoInfo?.audioBGM?.isSelected ?: false
        val resultMaxTime: Long
        // The BGM length is end minus start, a missing end taken as countMaxTime and a missing
        // start as 0. Example: start 2000, end 17000 and cap 30000 give 15000, which lies in
        // 1..29999, so the limited branch reports 15000 to the view.
        if (bgmSelected) {
            //如果选择了音乐
            resultMaxTime = (getCaptureInfo()?.videoInfo?.audioBGM?.endTime?.toLong() ?: countMaxTime) -
                (getCaptureInfo()?.videoInfo?.audioBGM?.startTime?.toLong() ?: 0L)
            // A length below 1 or at least countMaxTime is ignored unless the view forces the BGM
            // duration; then the cap itself is reported, with the first flag true only while
            // nothing is recorded (state 0). Example: start 0, end 40000, cap 30000 reports 30000.
            if (1 > resultMaxTime || countMaxTime - 1 < resultMaxTime) {
                if (view?.isForceBGMDuration() != true) {
                    bgmDurationLimited = false
                    view?.calculateMaxTimeComplete(getRecordStateValue() == 0, countMaxTime)
                    maxRecordTime = countMaxTime
                    AppMethodBeat.o(123202)
                    return
                }
            }
            bgmDurationLimited = true
            view?.calculateMaxTimeComplete(false, resultMaxTime)
            maxRecordTime = resultMaxTime
        } else {
            //如果没有选择音乐
            resultMaxTime = getCaptureInfo()?.videoInfo?.groupInfo?.duration ?: 0L

            // Without BGM a positive group duration becomes the limit and returns early, leaving
            // bgmDurationLimited as it was; otherwise the mode cap applies and the flag is
            // cleared.
            if (resultMaxTime > 0) {
                val groupDuration = getCaptureInfo()?.videoInfo?.groupInfo?.duration ?: 1L
                view?.calculateMaxTimeComplete(false, groupDuration)
                maxRecordTime = groupDuration
                AppMethodBeat.o(123202)
                return
            }
            bgmDurationLimited = false
            view?.calculateMaxTimeComplete(false, countMaxTime)
        }
        maxRecordTime = countMaxTime
        AppMethodBeat.o(123202)
    }

    private fun updateModeMaxTime(model: Int) {
        // Modes 4 and 6 get 60000, any other mode the 30000 default; the only caller,
        // changeRecordMode, then recomputes maxRecordTime from it.
        modeMaxTime = when (model) {
            4, 6 -> 60000L
            else -> DEFAULT_MAX_TIME
        }
    }

    override fun onSurfaceChanged(surface: Surface, width: Int, height: Int) {
        AppMethodBeat.i(123138)
        // clearCaptureState and releaseCapture set the listener to null, so a new surface
        // reattaches it before the engine receives the surface.
        if (captureEngine.getListener() == null) {
            captureEngine.setListener(this)
        }
        captureEngine.setSurface(surface, width, height)
        // A stopped recording (4) becomes paused (3) once a surface returns, so setPreviewSurface
        // and the state-3 paths work again.
        if (recordState == 4) {
            recordState = 3
        }
        AppMethodBeat.o(123138)
    }

    override fun updateSurface(surface: Surface, width: Int, height: Int) {
        AppMethodBeat.i(123141)
        captureEngine.updateSurface(surface, width, height)
        AppMethodBeat.o(123141)
    }

    override fun onGhostPictureChanged(path: String?) {
        AppMethodBeat.i(123167)
        // Posted to the main looper so the view is touched there whatever thread the engine calls
        // from. The path must name an existing file to be shown; otherwise the ghost picture is
        // hidden.
        mainHandler.post {
            AppMethodBeat.i(122820)
            if (path.isNullOrEmpty() || !File(path).exists()) {
                view?.hideGhostPicture()
            } else {
                view?.showGhostPicture(path = path ?: "")
            }
            AppMethodBeat.o(122820)
        }
        AppMethodBeat.o(123167)
    }

    override fun onStopError(exception: Exception) {
        AppMethodBeat.i(123166)
        mainHandler.post {
            AppMethodBeat.i(122824)
            view?.showLoading(false)
            view?.showStopErrorView()
            AppMethodBeat.o(122824)
        }
        AppMethodBeat.o(123166)
    }

    override fun setCountDownTime(time: Long) {
        this.countDownEndTime = time
    }

    override fun resetCountDownTime() {
        this.countDownEndTime = -1
    }

    override fun setCaptureMode(mode: Int) {
        AppMethodBeat.i(123112)
        captureEngine.setMode(mode)
        AppMethodBeat.o(123112)
    }

    override fun getCountDownSeconds(): Int {
        return countDownSeconds
    }

    override fun setCountDownMode(mode: Int) {
        this.countDownSeconds = mode
    }

    /**
     * Uses the external files directory, or the internal one when the external one is null or
     * missing; each call then creates capture/<current millis> beneath it, so two calls in the
     * same millisecond share one directory.
     */
    private fun createCaptureDirectory(): String {
        AppMethodBeat.i(123207)
        var dir = FileUtils.getExternalFilesDir(App.INSTANCE.applicationContext)
        if (dir == null || !dir.exists()) {
            dir = FileUtils.getInternalFilesDir(App.INSTANCE.applicationContext)
        }
        val captureDir = File(dir, "capture")
        if (!captureDir.exists()) {
            FileUtils.createDirectory(captureDir)
        }
        val captureDirFile = File(captureDir, System.currentTimeMillis().toString())
        if (!captureDirFile.exists()) {
            FileUtils.createDirectory(captureDirFile)
        }
        val path = captureDirFile.absolutePath
        AppMethodBeat.o(123207)
        return path
    }

    /**
     * 请求ditto数据
     */
    override fun requestDittoData() {
        AppMethodBeat.i(123216)
        loadDittoFromCache()
        AppMethodBeat.o(123216)
    }

    /**
     * 加载合拍模板
     */
    override fun requestGroupData() {
        AppMethodBeat.i(123218)
        loadGroupFromCache()
        AppMethodBeat.o(123218)
    }

    /**
     * Cache then network: onData shows a non-empty cached list and notes that it did; onFinished
     * then starts fetchDittoData, which shows the network result only when nothing came from the
     * cache. An empty cached list counts as no cache.
     */
    private fun loadDittoFromCache() {
        AppMethodBeat.i(123269)
        var cacheExist = false
        // cacheExist is a local captured by this observer, so each call tracks its own cache
        // result.
        val dittoObserver = object : ApiSubscriber<List<DittoBean>>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(122786)
                AppMethodBeat.o(122786)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(122789)
                AppMethodBeat.o(122789)
            }

            override fun onFinished() {
                AppMethodBeat.i(122782)
                Logger.debug("getDittoData", "onFinish--")
                fetchDittoData(!cacheExist)
                AppMethodBeat.o(122782)
            }

            override fun onData(t: List<DittoBean>) {
                AppMethodBeat.i(122775)
                Logger.debug("getDittoData", "onSuccess--data=$t")
                cacheExist = !t.isNullOrEmpty()
                if (cacheExist) {
                    view?.onDittoDataBack(t)
                }
                AppMethodBeat.o(122775)
            }
        }
        CacheTransformers.loadFromCache<List<DittoBean>>(buildDittoCacheKey(), object : TypeToken<List<DittoBean>>() {}.type)
            .compose(CacheTransformers.defaultTransformer<List<DittoBean>>())
            .subscribe(dittoObserver)
        addDisposable(dittoObserver.disposable)
        AppMethodBeat.o(123269)
    }

    /**
     * Server and network errors are dropped. Every successful result is written under the ditto
     * cache key, even when updateImmediate is false and the view keeps the cached list until the
     * next load.
     */
    private fun fetchDittoData(updateImmediate: Boolean) {
        AppMethodBeat.i(123266)
        val dittoObserver = object : ApiSubscriber<List<DittoBean>>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(122806)
                //空实现
                AppMethodBeat.o(122806)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(122809)
                //空实现
                AppMethodBeat.o(122809)
            }

            override fun onFinished() {
            }

            override fun onData(data: List<DittoBean>) {
                AppMethodBeat.i(122796)
                if (updateImmediate) {
                    view?.onDittoDataBack(data)
                }
                subscribeQuietly(CacheManager.getInstance().put(buildDittoCacheKey(), data))
                AppMethodBeat.o(122796)
            }
        }

        ApiClient.service.ditto()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(dittoObserver)
        addDisposable(dittoObserver.disposable)
        AppMethodBeat.o(123266)
    }

    /**
     * Same cache-then-network flow as the ditto load, but the cached response is reduced to
     * templates whose tplVersion isScreenWiderThan accepts. If every cached template is filtered
     * out, the cache counts as empty and the network result is shown.
     */
    private fun loadGroupFromCache() {
        AppMethodBeat.i(123276)

        var cacheExist = false
        val groupObserver = object : ApiSubscriber<List<GroupTplBean>>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(122791)
                AppMethodBeat.o(122791)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(122792)
                AppMethodBeat.o(122792)
            }

            override fun onFinished() {
                AppMethodBeat.i(122788)
                fetchGroupTemplates(!cacheExist)
                AppMethodBeat.o(122788)
            }

            override fun onData(data: List<GroupTplBean>) {
                AppMethodBeat.i(122780)
                cacheExist = !data.isNullOrEmpty()
                if (cacheExist) {
                    view?.onGroupDataBack(data)
                }
                AppMethodBeat.o(122780)
            }
        }
        CacheTransformers.loadFromCache<GroupTplRes>(buildGroupCacheKey(), object : TypeToken<GroupTplRes>() {}.type)
            .map { res ->
                res.groupTemplates.filter { item ->
                    isScreenWiderThan(item.tplVersion ?: "")
                }
            }
            .compose(CacheTransformers.defaultTransformer<List<GroupTplBean>>())
            .subscribe(groupObserver)
        addDisposable(groupObserver.disposable)
        AppMethodBeat.o(123276)
    }

    private fun fetchGroupTemplates(updateImmediate: Boolean) {
        AppMethodBeat.i(123278)
        val groupObserver = object : ApiSubscriber<List<GroupTplBean>>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(122812)
                //空实现
                AppMethodBeat.o(122812)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(122816)
                //空实现
                AppMethodBeat.o(122816)
            }

            override fun onFinished() {
            }

            override fun onData(data: List<GroupTplBean>) {
                AppMethodBeat.i(122800)
                if (updateImmediate) {
                    view?.onGroupDataBack(data)
                }
                AppMethodBeat.o(122800)
            }
        }

        // The full, unfiltered response is cached before filtering, so later cache loads filter it
        // again with whatever isScreenWiderThan then returns.
        ApiClient.service.getGroupTemplates("official_full").map {
            AppMethodBeat.i(122802)
            subscribeQuietly(
                CacheManager.getInstance().put(buildGroupCacheKey(), it)
            )
            it.groupTemplates.filter { item ->
                isScreenWiderThan(item.tplVersion ?: "")
            }.also { result ->
                AppMethodBeat.o(122802)
                return@map result
            }
        }.compose(CacheTransformers.defaultTransformer())
            .subscribe(groupObserver)
        addDisposable(groupObserver.disposable)
        AppMethodBeat.o(123278)
    }

    /**
     * Lyrics load only with a model and showLyric true; any failure reading the lyric file hides
     * the lyric instead. The start position is trimStartTime plus startTime, e.g. 1000 and 500
     * give 1500.
     */
    private fun loadLyricIfNeeded(audioModel: CaptureAudioModel?, showLyric: Boolean) {
        AppMethodBeat.i(123058)
        if (audioModel != null && showLyric) {
            addDisposable(
                Observable.fromCallable {
                    LyricInfoLoader().loadLyricInfo(audioModel)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ lyricInfo ->

                        AppMethodBeat.i(122835)
                        view?.showLyric(
                            info = lyricInfo,
                            position = audioModel.trimStartTime + audioModel.startTime
                        )
                        AppMethodBeat.o(122835)
                    }, { error ->
                        AppMethodBeat.i(122837)
                        view?.hideLyric()
                        AppMethodBeat.o(122837)
                    })
            )
        } else {
            view?.hideLyric()
        }
        AppMethodBeat.o(123058)
    }

    /**
     * 恢复到指定位置
     */
    private fun resumeAtPosition(position: Int) {
        AppMethodBeat.i(123053)
        // Restores the stored video info for this position and treats it as paused (3), so
        // recording can continue there.
        getCaptureInfo()?.videoInfo?.resumeVideoInfoByPositionNum(position)
        recordState = 3
        reachedMaxTime = false
        AppMethodBeat.o(123053)
    }

    /**
     * 重置录制信息
     */
    private fun resetRecordInfo(position: Int) {
        AppMethodBeat.i(123051)
        // Reinitialises the capture video info and returns to state 0, which prepareRecord
        // requires.
        getCaptureInfo()?.videoInfo?.reInitCaptureVideoInfo()
        recordState = 0
        reachedMaxTime = false
        AppMethodBeat.o(123051)
    }

    /**
     * 同步人声时长
     */
    private fun syncVocalDuration() {
        AppMethodBeat.i(123098)
        // The duration is read before the check. When isTooShort holds this throws
        // CaptureException(1), which the setUserPosition and finishRecord error handlers turn into
        // the too-short tip; otherwise the segment is closed and its duration copied to the video,
        // the vocal track's duration and its end time.
        val duration = captureEngine.getDuration()
        if (isTooShort()) {
            AppMethodBeat.o(123098)
            throw CaptureException(1)
        }
        captureEngine.finishSegment()
        getCaptureInfo()?.videoInfo?.duration = duration
        getCaptureInfo()?.videoInfo?.audioVocal?.duration = duration
        getCaptureInfo()?.videoInfo?.audioVocal?.endTime = duration
        AppMethodBeat.o(123098)
    }

    /**
     * 应用用户位置
     */
    private fun applyUserPosition(position: Int): Boolean {
        AppMethodBeat.i(123049)
        // Runs on an io thread from setUserPosition and returns true on every path; a failure
        // reaches the caller only as an exception.
        when (recordState) {
            3 -> {
                // A paused recording (3) is first closed and its position info cached; the cached
                // index, or -1, goes to the engine with the new position. The new position is
                // restored if it already has a recorded video, otherwise the video info is reset
                // to state 0.
                syncVocalDuration()
                val pos =
                    getCaptureInfo()?.videoInfo?.cacheCurrentPositionVideoInfo() ?: -1
                val existInfo =
                    getCaptureInfo()?.videoInfo?.groupInfo?.hasRecordVideo(position) ?: false
                if (existInfo) {
                    resumeAtPosition(position)
                } else {
                    resetRecordInfo(position)
                }
                captureEngine.setPosition(position, pos)
            }
            else -> {
                // In any other state nothing is cached or reset; an already recorded position is
                // restored, which also sets state 3.
                val existInfo =
                    getCaptureInfo()?.videoInfo?.groupInfo?.hasRecordVideo(position) ?: false
                if (existInfo) {
                    resumeAtPosition(position)
                }
                captureEngine.setPosition(position)
            }
        }
        AppMethodBeat.o(123049)
        return true
    }

    override fun setUserPosition(position: Int) {
        AppMethodBeat.i(123043)
        // Loading is shown here and hidden in both handlers; any error reports false for the
        // position, and error code 1 from syncVocalDuration adds the too-short tip with the engine
        // duration.
        view?.showLoading(true)
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122879)
            val result = applyUserPosition(position)
            AppMethodBeat.o(122879)
            result
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
            AppMethodBeat.i(122880)
            view?.showLoading(false)
            view?.setUserPositionResult(res, position)
            AppMethodBeat.o(122880)
        }, { err ->
            AppMethodBeat.i(122886)
            view?.showLoading(false)
            if (err is CaptureException) {
                if (err.errCode == 1) {
                    view?.showVideoCaptureTooShortTip(captureEngine.getDuration())
                }
            }
            view?.setUserPositionResult(false, position)
            AppMethodBeat.o(122886)
        })
        )

        AppMethodBeat.o(123043)
    }

    override fun autoChoosePosition(hasVocal: Boolean) {
        AppMethodBeat.i(123022)
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122701)
            // No loading is shown. A positive recommended position reports true with it; 0 or less
            // reports (false, -1). A null result, as with no group info, makes RxJava 2 signal an
            // error, which the empty handler drops, so the view then hears nothing.
            val result = getCaptureInfo()?.videoInfo?.groupInfo?.getRecommendCameraPosition(hasVocal)
            AppMethodBeat.o(122701)
            result
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122707)
                if (it != null && it > 0) {
                    view?.autoChoosePositionResult(true, it)
                } else {
                    view?.autoChoosePositionResult(false, -1)
                }
                AppMethodBeat.o(122707)
            }, {
            }))
        AppMethodBeat.o(123022)
    }

    override fun setRecordPosition(userPosition: Int, needDelay: Boolean) {
        AppMethodBeat.i(123046)
        captureEngine.setPositionAt(userPosition, needDelay)
        AppMethodBeat.o(123046)
    }

    override fun applyGroupModel(model: CaptureGroupModel?) {
        AppMethodBeat.i(123018)
        // applyGroup yields a success flag and the applied group, which GroupModelMapper turns
        // into a template view model while still on the io thread.
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122865)
            val result = captureEngine.applyGroup(model)
            AppMethodBeat.o(122865)
            result
        }
            .map(GroupModelMapper::mapGroupModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122871)
                // Only a non-null model whose apply failed counts as failure; with a null model
                // the result is success. On success the max time is recomputed, since a group
                // duration can now set it.
                if ((model != null && !it.first)) {
                    view?.setGroupModelResult(false, false)
                } else {
                    updateMaxTimeFromBgm(modeMaxTime)
                    view?.setGroupModelResult(
                        true,
                        model != null,
                        it.second
                    )
                }
                AppMethodBeat.o(122871)
            }, {
                AppMethodBeat.i(122876)
                view?.setGroupModelResult(false, false)
                AppMethodBeat.o(122876)
            }))
        AppMethodBeat.o(123018)
    }

    override fun showMaxTime(time: Long) {
        AppMethodBeat.i(123255)
        // Only informs the view; maxRecordTime itself is unchanged.
        view?.calculateMaxTimeComplete(false, time)
        AppMethodBeat.o(123255)
    }

    override fun prepareRecord() {
        AppMethodBeat.i(123106)
        // Preparation runs only before any recording (state 0); in other states no loading is
        // shown and the engine is not prepared.
        if (recordState == 0) {
            view?.showLoading(true)
            captureEngine.prepare()
        }
        AppMethodBeat.o(123106)
    }

    override fun startRecord(): Boolean {
        AppMethodBeat.i(123114)
        try {
            // Refused once the engine duration reaches maxRecordTime or the max was already
            // reached: duration 30000 with cap 30000 calls onArriveMaxTime and returns false. An
            // SMAudioException from the engine reports a failed start instead.
            if (captureEngine.getDuration() < maxRecordTime && !reachedMaxTime) {
                recordState = 2
                captureEngine.startRecord()
                //开始录制的时候把这个清空
                hasPreDeleted = false
                view?.startRecordResult(true)
                AppMethodBeat.o(123114)
                return true
            }
            view?.onArriveMaxTime()
            AppMethodBeat.o(123114)
            return false
        } catch (e: SMAudioException) {
            view?.startRecordResult(false)
            AppMethodBeat.o(123114)
            return false
        }
    }

    override fun pauseRecord() {
        AppMethodBeat.i(123119)
        // Only a running recording (2) can pause; the view also learns whether the recording so
        // far is too short.
        if (recordState == 2) {
            recordState = 3
            captureEngine.pauseCapture()
            view?.pauseRecordResult(true, isTooShort())
        }
        AppMethodBeat.o(123119)
    }

    override fun deleteLastSegment(isAllDelete: Boolean) {
        AppMethodBeat.i(123088)
        // Clears the max-time and pre-delete flags on the main looper; only a full delete returns
        // to state 0, and the view always gets a success result.
        mainHandler.post {
            AppMethodBeat.i(122818)
            reachedMaxTime = false
            hasPreDeleted = false
            if (isAllDelete) {
                recordState = 0
            }
            view?.deleteLastSegmentResult(true, recordState, isTooShort())
            AppMethodBeat.o(122818)
        }
        AppMethodBeat.o(123088)
    }

    fun stopRecord() {
        AppMethodBeat.i(123117)
        // State becomes 4 before the engine stops, so checks made afterwards see a stopped
        // recording.
        recordState = 4
        captureEngine.stopRecord()
        view?.stopRecordResult(true)
        AppMethodBeat.o(123117)
    }

    override fun resumeRecord() {
        AppMethodBeat.i(123186)
        captureEngine.resumeCapture()
        AppMethodBeat.o(123186)
    }

    override fun setDittoSurface(surface: Surface, width: Int, height: Int) {
        AppMethodBeat.i(123124)
        // Both outcomes are ignored here; completion reaches the view through
        // onSetDittoSurfaceComplete.
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122854)
            captureEngine.setDittoSurface(surface, width, height)
            AppMethodBeat.o(122854)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
            }))
        AppMethodBeat.o(123124)
    }

    override fun onSetDittoSurfaceComplete(surface: Any?, width: Int, height: Int) {
        AppMethodBeat.i(123128)
        mainHandler.post {
            AppMethodBeat.i(122823)
            view?.onSetDittoSurfaceComplete(surface, width, height)
            AppMethodBeat.o(122823)
        }
        AppMethodBeat.o(123128)
    }

    /**
     * Unlike most engine callbacks here, this one calls the view on the calling thread instead of
     * posting to the main looper.
     */
    override fun onDittoVideoReady(time: Long, width: Int, height: Int) {
        AppMethodBeat.i(123169)
        view?.onDittoVideoReady(time, width, height)
        AppMethodBeat.o(123169)
    }

    override fun trimRecordRange(left: Long, offset: Long, needDelay: Boolean) {
        AppMethodBeat.i(123070)
        try {
            // Ignored while recording (2). Otherwise the range is set, the duration recomputed and
            // the vocal engine reset and restarted, in that order; SMAudioException is swallowed,
            // so a failed trim is silent.
            if (recordState != 2) {
                captureEngine.setRange(left, offset, needDelay, false)
                captureEngine.refreshDuration()
                captureEngine.resetVocal()
                captureEngine.startVocal()
            }
        } catch (e: SMAudioException) {
        }
        AppMethodBeat.o(123070)
    }

    override fun finishRecord(mode: Int) {
        AppMethodBeat.i(123094)
        // Mode 6 in state 3: closing the segment, stopping and caching the position run on io,
        // then state 4 and success on main; a too-short recording instead fails with code 1, shows
        // the tip and leaves the state as it was. Mode 6 in any other state reports success at
        // once.
        if (mode == 6) {
            if (recordState == 3) {
                view?.showLoading(true)
                addDisposable(Observable.fromCallable {
                    AppMethodBeat.i(122922)
                    syncVocalDuration()
                    captureEngine.stopRecord()
                    getCaptureInfo()?.videoInfo?.cacheCurrentPositionVideoInfo()
                    AppMethodBeat.o(122922)
                    true
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        AppMethodBeat.i(122921)
                        recordState = 4
                        view?.stopRecordResult(true)
                        view?.showLoading(false)
                        view?.showCaptureSuccess()
                        AppMethodBeat.o(122921)
                    }, {
                        AppMethodBeat.i(122923)
                        view?.showLoading(false)
                        if (it is CaptureException) {
                            if (it.errCode == 1) {
                                view?.showVideoCaptureTooShortTip(captureEngine.getDuration())
                            }
                        }
                        AppMethodBeat.o(122923)
                    }))
            } else {
                view?.showCaptureSuccess()
            }
        } else {
            // Other modes: a recording that is long enough is stopped (state 4) and the engine
            // finishes the capture, with onVideoCaptured later hiding the loading; a too-short one
            // only shows the tip with the current duration.
            val duration = captureEngine.getDuration()
            if (!isTooShort()) {
                stopRecord()
                view?.showLoading(true)
                captureEngine.finishCapture()
            } else {
                view?.showVideoCaptureTooShortTip(duration)
            }
        }
        AppMethodBeat.o(123094)
    }

    override fun stopPreview() {
        AppMethodBeat.i(123213)
        captureEngine.stopPreview()
        AppMethodBeat.o(123213)
    }

    override fun isRecording(): Boolean {
        AppMethodBeat.i(123135)
        val result = captureEngine.isRecording()
        AppMethodBeat.o(123135)
        return result
    }

    override fun onProgressTick() {
        AppMethodBeat.i(123149)
        mainHandler.post {
            AppMethodBeat.i(122814)
            // Ticks are ignored unless recording (state 2). The engine sends this tick only when
            // the BGM range is used up, so the page arrives at the max time.
            if (recordState == 2) {
                onProgress(maxRecordTime)
            }
            AppMethodBeat.o(122814)
        }
        AppMethodBeat.o(123149)
    }

    override fun onPause() {
    }

    override fun clearCaptureState() {
        AppMethodBeat.i(123009)
        // Unhooks the listener after clearing; onSurfaceChanged reattaches it.
        captureEngine.clearCaptureInfo()
        captureEngine.setListener(null)
        AppMethodBeat.o(123009)
    }

    override fun setRecordRange(left: Long, right: Long) {
        AppMethodBeat.i(123061)
        // A negative left or a right of 0 or less is ignored. Unlike trimRecordRange, the last
        // setRange flag is true here and neither duration nor vocal is refreshed.
        if (left < 0 || right <= 0) {
            //参数不正确
        } else {
            //scope范围内截取
            try {
                captureEngine.setRange(left, right, false, true)
            } catch (e: SMAudioException) {
            }
        }
        AppMethodBeat.o(123061)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AppMethodBeat.i(122981)
        // permissionHelper is lateinit, so requestPermissions(fragment) must run before this or
        // requestPermission, or Kotlin throws UninitializedPropertyAccessException.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppMethodBeat.o(122981)
    }

    override fun setFilter(filter: RecordFilterBean) {
        AppMethodBeat.i(123002)
        // The choice is saved to CaptureSettings before the engine applies it, so it is stored
        // even if the engine call throws.
        CaptureSettings.saveRecordFilter(filter)
        captureEngine.setFilter(filter)
        AppMethodBeat.o(123002)
    }

    override fun setBeautyFilter(filter: RecordFilterBean) {
        AppMethodBeat.i(123000)
        CaptureSettings.saveRecordBeauty(filter)
        captureEngine.setBeautyFilter(filter)
        AppMethodBeat.o(123000)
    }

    override fun applyFilter() {
        AppMethodBeat.i(123191)
        view?.showLoading(true)
        // Filter and face theme both run applyEffect on io and differ only in which view opens on
        // success; the loading is hidden either way.
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122848)
            captureEngine.applyEffect()
            AppMethodBeat.o(122848)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122850)
                view?.showLoading(false)
                view?.showFilterView()
                AppMethodBeat.o(122850)
            }, {
                AppMethodBeat.i(122853)
                view?.showLoading(false)
                AppMethodBeat.o(122853)
            }))
        AppMethodBeat.o(123191)
    }

    override fun applyFaceTheme() {
        AppMethodBeat.i(123194)
        view?.showLoading(true)
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122839)
            captureEngine.applyEffect()
            AppMethodBeat.o(122839)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            AppMethodBeat.i(122841)
            view?.showLoading(false)
            view?.showFaceThemeView()
            AppMethodBeat.o(122841)
        }, {
            AppMethodBeat.i(122845)
            view?.showLoading(false)
            AppMethodBeat.o(122845)
        }))
        AppMethodBeat.o(123194)
    }

    override fun toggleCamera() {
        AppMethodBeat.i(123063)
        captureEngine.toggleCamera()
        AppMethodBeat.o(123063)
    }

    override fun isFlashSupported(): Boolean {
        AppMethodBeat.i(123173)
        val result = captureEngine.isFlashSupported()
        AppMethodBeat.o(123173)
        return result
    }

    fun isFlashOn(): Boolean {
        AppMethodBeat.i(123145)
        val result = captureEngine.isFlashOn()
        AppMethodBeat.o(123145)
        return result
    }

    override fun switchFlashLight() {
        AppMethodBeat.i(122991)
        // On success and on failure alike the view receives isFlashOn() as read after the attempt.
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122758)
            captureEngine.switchFlashLight()
            AppMethodBeat.o(122758)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122761)
                view?.flashSwitchoverResult(true, isFlashOn())
                AppMethodBeat.o(122761)
            }, {
                AppMethodBeat.i(122764)
                view?.flashSwitchoverResult(false, isFlashOn())
                AppMethodBeat.o(122764)
            }))
        AppMethodBeat.o(122991)
    }

    override fun resetFlashLight() {
        AppMethodBeat.i(122987)
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122766)
            captureEngine.resetFlashLight()
            AppMethodBeat.o(122766)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122770)
                view?.flashSwitchoverResult(true, isFlashOn())
                AppMethodBeat.o(122770)
            }, {
                AppMethodBeat.i(122771)
                view?.flashSwitchoverResult(false, isFlashOn())
                AppMethodBeat.o(122771)
            }))
        AppMethodBeat.o(122987)
    }

    override fun cycleCountDown() {
        AppMethodBeat.i(123227)
        // Steps 0 to 3 to 6 and back to 0; a value outside these, possible through
        // setCountDownMode, stays as it is but is still sent to the view.
        when (countDownSeconds) {
            0 -> countDownSeconds = 3
            3 -> countDownSeconds = 6
            6 -> countDownSeconds = 0
        }
        view?.updateCountDown(countDownSeconds)
        AppMethodBeat.o(123227)
    }

    override fun initFilters() {
        AppMethodBeat.i(123183)
        view?.initFilterAndFaceTheme()
        AppMethodBeat.o(123183)
    }

    /**
     * Ends the path that finishRecord starts for modes other than 6.
     */
    override fun onVideoCaptured(videoPath: String) {
        AppMethodBeat.i(123164)
        mainHandler.post {
            AppMethodBeat.i(122826)
            view?.showLoading(false)
            view?.showCaptureSuccess()
            AppMethodBeat.o(122826)
        }
        AppMethodBeat.o(123164)
    }

    override fun onProgress(progress: Long) {
        AppMethodBeat.i(123177)
        // Once progress reaches maxRecordTime, only the first such tick sets reachedMaxTime and
        // calls onArriveMaxTime; later ticks stay silent until a delete, reShoot or position
        // change clears the flag.
        if (progress >= maxRecordTime) {
            //时间到了
            if (!reachedMaxTime) {
                reachedMaxTime = true
                view?.onArriveMaxTime()
            }
        } else if (recordState == 2) {
            //时间没到
            view?.onProgress(progress)
            //计算结果
            val startOffset =
                getCaptureInfo()?.videoInfo?.segmentList?.firstOrNull()?.startTimeMs ?: 0L
            // Share of the time used, counted from the first segment's start: start 2000, cap
            // 30000 and progress 16000 give 14000 / 28000 = 0.5.
            val percent =
                ((progress - startOffset) * 1f / (maxRecordTime - startOffset))
            view?.onResidualProgressPercent(percent)
            // The count-down end is signalled on every tick at or past countDownEndTime, not just
            // once, until resetCountDownTime sets it back to -1.
            if (countDownEndTime > -1) {
                if (progress >= countDownEndTime) {
                    //回调
                    view?.onCountDownTimeEnd()
                }
            }
        }
        AppMethodBeat.o(123177)
    }

    override fun onFinish() {
    }

    override fun onMicrophoneOccupied() {
        AppMethodBeat.i(123151)
        mainHandler.post {
            AppMethodBeat.i(122822)
            view?.showMicrophoneIsOccupiedDialog()
            AppMethodBeat.o(122822)
        }
        AppMethodBeat.o(123151)
    }

    override fun onNeedInitAudioParams() {
        AppMethodBeat.i(123090)
        view?.onNeedInitAudioParams()
        AppMethodBeat.o(123090)
    }

    override fun getBgmTitle(): String? {
        AppMethodBeat.i(123263)
        // With no author the title is just the name, null without BGM; otherwise name and author
        // are formatted into capture_bgm_name_author.
        val title = if (getCaptureInfo()?.videoInfo?.audioBGM?.author.isNullOrEmpty()) {
            getCaptureInfo()?.videoInfo?.audioBGM?.name
        } else {
            ResourceUtils.getString(
                R.string.capture_bgm_name_author,
                getCaptureInfo()?.videoInfo?.audioBGM?.name,
                getCaptureInfo()?.videoInfo?.audioBGM?.author
            )
        }
        AppMethodBeat.o(123263)
        return title
    }

    override fun getCaptureInfo(): CaptureInfo? {
        AppMethodBeat.i(123158)
        val result = captureEngine.getCaptureInfo()
        AppMethodBeat.o(123158)
        return result
    }

    override fun updateVideoServer() {
        AppMethodBeat.i(122966)
        try {
            // SMVideoException is reported to the view; any other exception propagates to the
            // caller.
            captureEngine.updateServer()
        } catch (e: SMVideoException) {
            view?.showVideoServerError("updateVideoServer error!!!", e)
        }
        AppMethodBeat.o(122966)
    }

    override fun getCurrentTime(): Long {
        AppMethodBeat.i(123245)
        val result = captureEngine.getCurrentTime()
        AppMethodBeat.o(123245)
        return result
    }

    override fun getMaxRecordTimeValue(): Long {
        return maxRecordTime
    }

    override fun getMinRecordTime(): Long {
        return minRecordTime
    }

    override fun getRecordStateValue(): Int {
        return recordState
    }

    override fun setBackgroundMusic(
        audioModel: CaptureAudioModel?,
        showLyric: Boolean,
        isAfterPermission: Boolean
    ) {
        AppMethodBeat.i(123014)
        addDisposable(
            Observable.fromCallable {
                AppMethodBeat.i(122750)
                // Music is applied only when showLyric is true. Otherwise null is passed to the
                // engine, which is how removeBgm takes the music off.
                val bgm = if (showLyric) audioModel else null
                captureEngine.applyBgm(bgm)
                AppMethodBeat.o(122750)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(122754)
                    updateMaxTimeFromBgm(modeMaxTime)
                    view?.setBackgroundMusicResult(
                        true, showLyric, isAfterPermission
                    )
                    loadLyricIfNeeded(audioModel, showLyric)
                    AppMethodBeat.o(122754)
                }, {
                    AppMethodBeat.i(122757)
                    view?.setBackgroundMusicResult(
                        false, showLyric, isAfterPermission
                    )
                    AppMethodBeat.o(122757)
                }
                ))
        AppMethodBeat.o(123014)
    }

    override fun onTopicSelected(topic: TopicModel) {
        AppMethodBeat.i(123219)
        AppMethodBeat.o(123219)
    }

    override fun hasSelectedMaterial(pos: Int): Boolean {
        AppMethodBeat.i(123037)
        // A material matches when its id, converted to Int, equals pos and it is selected;
        // GroupModelMapper applies the same test to each placeholder.
        val result = getCaptureInfo()?.videoInfo?.groupInfo?.materialList
            ?.firstOrNull {
            it.id.toInt() == pos && it.isSelected
        }
        AppMethodBeat.o(123037)
        return result != null
    }

    override fun deleteMaterialVideo(position: Int) {
        AppMethodBeat.i(123025)
        // The engine's Boolean result goes to the view; an exception reports false for the
        // position.
        addDisposable(Observable.fromCallable {
            AppMethodBeat.i(122729)
            val result = captureEngine.deleteMaterial(position)
            AppMethodBeat.o(122729)
            result
        }.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({
                AppMethodBeat.i(122732)
                view?.deleteMaterialVideoResult(it, position)
                AppMethodBeat.o(122732)
            }, {
                AppMethodBeat.i(122736)
                view?.deleteMaterialVideoResult(false, position)
                AppMethodBeat.o(122736)
            })
        )
        AppMethodBeat.o(123025)
    }

    override fun requestDeleteLastSegment() {
        AppMethodBeat.i(123084)
        // Nothing happens in state 0. In other states the first call only arms the delete and lets
        // the view preview it, and the second removes the last segment through the engine;
        // startRecord, deleteLastSegment and reShoot disarm it.
        if (recordState != 0) {
            if (hasPreDeleted) {
                captureEngine.removeLastSegment()
            } else {
                hasPreDeleted = true
                view?.preDeleteLastSegment()
            }
        }
        AppMethodBeat.o(123084)
    }

    override fun attachController(controller: AudioVideoController) {
        AppMethodBeat.i(123237)
        captureEngine.setController(controller)
        AppMethodBeat.o(123237)
    }

    override fun hasUserPositionPlaceholder(): Boolean {
        AppMethodBeat.i(123030)
        val result = getCaptureInfo()?.videoInfo?.groupInfo?.templateInfo?.placeholderList?.firstOrNull {
            it.isUserPosition
        }
        AppMethodBeat.o(123030)
        return result != null
    }

    override fun onLoadingError(exception: Exception?) {
        AppMethodBeat.i(123162)
        // A null exception leaves the loading shown.
        if (exception != null) {
            view?.showLoading(false)
        }
        AppMethodBeat.o(123162)
    }

    override fun onTakePhoto(photoPath: String?) {
        AppMethodBeat.i(123161)
        // The view is updated 300 ms after the engine reports the photo, via postDelayed on the
        // main looper.
        mainHandler.postDelayed({
            AppMethodBeat.i(122828)
            view?.showLoading(false)
            view?.takePhotoResult(true)
            AppMethodBeat.o(122828)
        }, 300)
        AppMethodBeat.o(123161)
    }

    override fun loadAlbumLatestPhoto() {
        AppMethodBeat.i(123155)
        // getCaptureUri can return null; RxJava 2 then signals an error, which the empty handler
        // drops, so the view is not updated.
        addDisposable(
            Observable.fromCallable { CaptureUriProvider.getCaptureUri() }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(122785)
                    view?.showAlbumLatestPhoto(it)
                    AppMethodBeat.o(122785)
                }, {
                }
                )
        )
        AppMethodBeat.o(123155)
    }

    override fun hasDittoCache(): Boolean {
        AppMethodBeat.i(123220)
        val dataString = DiskCache.getInstance().getString(App.INSTANCE, buildDittoCacheKey())
        // Only checks that the stored string under this device's ditto key exists and is longer
        // than 20 characters; it is not parsed.
        val hasCache = dataString != null && dataString.length > 20
        AppMethodBeat.o(123220)
        return hasCache
    }

    override fun startCapture(
        info: CaptureInfo?,
        model: CaptureAudioModel?,
        groupModel: CaptureGroupModel?,
        captureSource: String?,
        promoteId: String?
    ) {
        AppMethodBeat.i(122961)
        try {
            // A new CaptureInfo with its own directory is made only when none is passed, and only
            // then is the BGM model attached and selected with the vocal track deselected. Group
            // model, source and promote id apply in both cases, and setCaptureInfo receives the
            // finished record last.
            var record = info
            if (record == null) {
                record = CaptureInfo(createCaptureDirectory())
                if (model != null) {
                    record.videoInfo.audioBGM = model
                    record.videoInfo.audioBGM?.isSelected = true
                    record.videoInfo.audioVocal?.isSelected = false
                }
            }
            if (groupModel != null) {
                record.videoInfo.groupInfo = groupModel
            }
            record.captureSource = captureSource
            record.promoteId = promoteId
            captureEngine.setCaptureInfo(record)
        } catch (e: SMMediaException) {
            // Error code 100001 goes to showLoadSoError, any other SMMediaException to
            // showInitAudioServerError.
            if (e.errCode == 100001) {
                view?.showLoadSoError(e)
            } else {
                view?.showInitAudioServerError(e)
            }
        }
        AppMethodBeat.o(122961)
    }

    override fun requestPermission() {
        AppMethodBeat.i(122976)
        permissionHelper.requestPermission()
        AppMethodBeat.o(122976)
    }

    override fun requestPermissions(fragment: Fragment) {
        AppMethodBeat.i(122972)
        // Asks for audio recording, camera and external-storage write. In the grant callback a
        // permanently denied result shows nothing; too many prompts shows the refusal and
        // dismisses the helper.
        permissionHelper = PermissionHelper.create(fragment,
            object : PermissionHelper.PermissionCallback {
                override fun onPermissionsGranted(permissions: Set<String?>?) {
                    AppMethodBeat.i(122718)
                    if (permissionHelper.isGranted) {
                        view?.showPermissionGranted()
                    } else if (!permissionHelper.isPermanentlyDenied) {
                        view?.showPermissionRefused()
                    }
                    AppMethodBeat.o(122718)
                }

                override fun onShowTooManyTimes() {
                    AppMethodBeat.i(122725)
                    view?.showPermissionRefused()
                    permissionHelper.dismiss()
                    AppMethodBeat.o(122725)
                }
            },
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The current grant state is reported at once, without waiting for a callback.
        if (!permissionHelper.isGranted) {
            view?.showRequestPermission()
        } else {
            view?.showPermissionGranted()
        }
        AppMethodBeat.o(122972)
    }

    override fun releaseVocal() {
        AppMethodBeat.i(123075)
        try {
            // Both release calls are skipped while recording (2), and audio exceptions are
            // swallowed, as in startVocal.
            if (recordState != 2) {
                captureEngine.releaseVocalEngine()
                captureEngine.releaseAudioEngine()
            }
        } catch (e: SMAudioException) {
        }
        AppMethodBeat.o(123075)
    }

    override fun startVocal() {
        AppMethodBeat.i(123073)
        try {
            if (recordState != 2) {
                captureEngine.startVocal()
            }
        } catch (e: SMAudioException) {
        }
        AppMethodBeat.o(123073)
    }

    override fun isTooShort(): Boolean {
        AppMethodBeat.i(123210)
        // True when the engine duration is under minRecordTime (5000), the max was not reached,
        // and either there are no group videos, or no group info, or something is recorded (state
        // not 0). Example: duration 3000 in state 3 gives true; duration 3000 in state 0 with
        // group videos gives false.
        val result = captureEngine.getDuration() < minRecordTime && !reachedMaxTime && ((getCaptureInfo()?.videoInfo?.groupInfo?.groupVideos?.size()
            ?.equals(0) ?: true) || recordState != 0)
        AppMethodBeat.o(123210)
        return result
    }

    override fun releaseAudio() {
        AppMethodBeat.i(122984)
        captureEngine.releaseAudio()
        AppMethodBeat.o(122984)
    }

    override fun releaseCapture() {
        AppMethodBeat.i(123143)
        captureEngine.releaseCapture()
        // Same unhooking as clearCaptureState; onSurfaceChanged sets the listener again.
        captureEngine.setListener(null)
        AppMethodBeat.o(123143)
    }

    /**
     * 下载滤镜
     */
    override fun downloadFilter(filter: RecordFilterBean) {
        AppMethodBeat.i(123007)
        // RecordFilterEmitter starts the download on the io thread; the downloaded path is stored
        // in the bean before the view is told, and download errors are dropped.
        addDisposable(Single.create(RecordFilterEmitter(filter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                AppMethodBeat.i(122741)
                filter.filterPath = it
                view?.filterDownloadSuccess(filter)
                AppMethodBeat.o(122741)
            }, {
            }))
        AppMethodBeat.o(123007)
    }

    override fun changeRecordMode(mode: Int, docommit: Boolean) {
        AppMethodBeat.i(123178)
        updateModeMaxTime(mode)
        updateMaxTimeFromBgm(modeMaxTime)
        // Without commit the props are taken off: id 0, no entrance icon, and switchProps with a
        // null path.
        if (!docommit) {
            selectProps(null, false)
        }
        AppMethodBeat.o(123178)
    }

    /**
     * 切换道具
     */
    override fun switchProps(propsId: Long, path: String?, autoPlay: Boolean) {
        AppMethodBeat.i(123241)
        addDisposable(
            Observable.fromCallable {
                AppMethodBeat.i(122908)
                // The engine result goes to the view with the requested id; an exception reports
                // false.
                val result = captureEngine.switchProps(propsId, path, autoPlay)
                AppMethodBeat.o(122908)
                result
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(122911)
                    view?.switchPropsResult(it, propsId)
                    AppMethodBeat.o(122911)
                }, {
                    AppMethodBeat.i(122915)
                    view?.switchPropsResult(false, propsId)
                    AppMethodBeat.o(122915)
                }))
        AppMethodBeat.o(123241)
    }

    /**
     * 加载道具入口信息
     */
    override fun loadPropsEntrance(propsId: Long) {
        AppMethodBeat.i(123234)
        addDisposable(PropsDownloader.loadPropsModel(propsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppMethodBeat.i(122807)
                // updatePropsEntrance switches the package on with autoPlay true; on failure id 0
                // and a null path take the props off and the icon is cleared.
                updatePropsEntrance(propsId, it.pkgLocalUrl)
                view?.changePropsEntranceIcon(it.iconUrl)
                AppMethodBeat.o(122807)
            }, {
                AppMethodBeat.i(122815)
                updatePropsEntrance(0L, null)
                view?.changePropsEntranceIcon(null)
                AppMethodBeat.o(122815)
            })
        )
        AppMethodBeat.o(123234)
    }

    /**
     * Reads the lyric file of the given audio model.
     */
    private class LyricInfoLoader {
        /**
         * An exception while reading the file reaches the error handler in loadLyricIfNeeded,
         * which hides the lyric.
         */
        fun loadLyricInfo(model: CaptureAudioModel): LyricInfo {
            return LyricInfo.fromFile(model.lyricPath)
        }
    }

    private object CaptureUriProvider {
        fun getCaptureUri(): Uri? {
            // Latest image as found by getLatestImageUri; may be null.
            return getLatestImageUri(App.INSTANCE.applicationContext)
        }
    }

    private object GroupModelMapper {
        fun mapGroupModel(captureGroup: Pair<Boolean, CaptureGroupModel?>):
                Pair<Boolean, TemplateViewModel?> {
            val g = captureGroup.second
            // Without template info the success flag passes through with no view model. Each
            // placeholder becomes a view model with its num, bounds and user-position flag, two
            // fixed false flags, and a selected flag that is true when a selected material's id as
            // Int equals num; a missing placeholder list gives an empty one.
            return if (g?.templateInfo != null) {
                captureGroup.first to TemplateViewModel(
                        g.templateInfo?.width ?: 0,
                        g.templateInfo?.height ?: 0,
                        g.templateInfo?.placeholderList?.map {
                            with(it) {
                                //判断当前位置是否被选中
                                val isMaterialSelected = captureGroup.second?.materialList?.let {
                                    it.firstOrNull { audioModel -> audioModel.id.toInt() == num && audioModel.isSelected } != null
                                } ?: false
                                TemplatePlaceHolderViewModel(
                                        num, x, y, width, height, isUserPosition,
                                        false, false, isMaterialSelected
                                )
                            }
                        }.orEmpty()
                )
            } else {
                captureGroup.first to null
            }
        }
    }

    /**
     * Bridges the callback-based RecordFilterManager download into a Single: success emits the
     * local file path, failure emits the Throwable.
     */
    private class RecordFilterEmitter(val bean: RecordFilterBean) : SingleOnSubscribe<String> {

        private class RecordFilterCallback(
            private val emitter: SingleEmitter<String>
        ) : RecordFilterManager.FilterDownloadCallback {
            override fun onSuccess(filterId: Int, filePath: String) {
                emitter.onSuccess(filePath)
            }

            override fun onFailure(filterId: Int, ex: Throwable) {
                emitter.onError(ex)
            }
        }

        override fun subscribe(emitter: SingleEmitter<String>) {
            RecordFilterManager.downloadFilter(bean.filterType, bean.filterPath ?: "",
                    RecordFilterCallback(emitter))
        }
    }
}
