/*
 * Wraps a SimpleExoPlayer behind the BasePlayer interface. openUri stores the URI and builds a new
 * player with createExoPlayer, then prepares it with a source from createMediaSource. That method
 * picks an HLS or extractor source and sends network reads through a disk cache shared by every
 * instance. Player and media-source callbacks come back to this object and become numeric state
 * values and notify* calls on the base class. HLS playback errors retry once as a plain extractor
 * source, while other errors release the player and rebuild the HTTP stack. setPlaylist fills the
 * same cache ahead of time on one background thread, tracking running and blocked cache keys in
 * synchronized sets.
 */
package com.lorrenia.quasato.player.exo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import androidx.annotation.Keep
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.lorrenia.framework.App
import com.lorrenia.framework.ddns.DdnsInterceptor
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.mainthread.ThreadExecutor
import com.lorrenia.quasato.player.BasePlayer
import com.lorrenia.quasato.player.R
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * [BasePlayer] 的 Exo 实现
 */
class ExoActualPlayer(private val context: Context) : BasePlayer(), Player.EventListener, SimpleExoPlayer.VideoListener, MediaSourceEventListener, ExtractorMediaSource.EventListener {


    // 播放资源 URI
    private var uri: Uri? = null
    // 媒体源类型
    private var sourceType: Int? = null
    // 首次进入就绪状态后置为 true
    private var waitForPlaybackStart: Boolean = false

    /**
     * lateinit because initDataSources assigns it. That runs once from init and again on a
     * background thread after resetPlayer, so sources created before that rebuild finishes still
     * use the old factory.
     */
    private lateinit var httpsSource: HttpDataSource.Factory
    private lateinit var okHttpClient: OkHttpClient
    /**
     * Reads go to mediaCache first and fall back to httpsSource; every network media source built
     * by createMediaSource uses it.
     */
    private lateinit var cacheSource: CacheDataSourceFactory

    /**
     * Holds cache keys whose preload failed with an InvalidResponseCodeException whose
     * DataSourceException cause has reason 0. The shown code only adds to this set, so setPlaylist
     * skips those keys for as long as this instance lives.
     */
    private val blockedUrls: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    /**
     * Futures of submitted preload tasks. Each setPlaylist call first drops the finished ones and
     * cancels the rest.
     */
    private val waitQueue: MutableSet<Future<*>> = Collections.synchronizedSet(HashSet<Future<*>>())
    /**
     * A key stays here while its preload task runs and is removed in that task's finally block; a
     * task that finds its key here returns at once.
     */
    private val activeUrls: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    /**
     * One worker thread, so preload tasks run one at a time in the order they were submitted.
     */
    private val executors: ExecutorService = Executors.newFixedThreadPool(1)

    init {
        // Must run at construction, because createMediaSource and setPlaylist read the lateinit
        // fields without checking them.
        initDataSources()
    }

    private fun initDataSources() {
        // The client allows only HTTP/1.1, uses 8 s connect and write timeouts, retries on
        // connection failure and passes every request through DdnsInterceptor.
        okHttpClient = OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_1_1))
            connectTimeout(8000, TimeUnit.MILLISECONDS)
            writeTimeout(8000, TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)
            addInterceptor(DdnsInterceptor())
        }.build()
        httpsSource = OkHttpDataSourceFactory(okHttpClient, userAgent, null)
        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the same cache span.
        // FLAG_IGNORE_CACHE_ON_ERROR reads straight from the network after a cache error. The last
        // argument caps each cache file at 5,242,880 bytes, which is 5 × 1024 × 1024.
        cacheSource = CacheDataSourceFactory(mediaCache, httpsSource, CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, 5_242_880L)
    }

    /**
     * The error paths call this. The player is released at once on the calling thread; shutting
     * down the old client's dispatcher, evicting its pooled connections and rebuilding the
     * factories happen later on a parallel thread.
     */
    private fun resetPlayer() {
        release()
        ThreadExecutor.executeParallel {
            // isInitialized avoids an UninitializedPropertyAccessException if the lateinit field
            // has not been assigned yet.
            if (::okHttpClient.isInitialized) {
                okHttpClient.apply {
                    dispatcher.executorService.shutdown()
                    connectionPool.evictAll()
                }
            }
            initDataSources()
        }
    }

    /**
     * 使用当前参数创建新的播放器
     */
    private fun createExoPlayer(): SimpleExoPlayer {
        // 清理原来的资源
        release()

        val factory = DefaultRenderersFactory(context)
        val trackSelector = DefaultTrackSelector()

        // Each call builds a new renderers factory, track selector and load control. Buffering
        // uses a 15 s minimum and a 50 s maximum. The playback-start and after-rebuffer thresholds
        // come from the remote config values, converted with toInt.
        val playerInstance = ExoPlayerFactory.newSimpleInstance(context, factory, trackSelector, DefaultLoadControl.Builder()
                .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(15_000, 50_000, bufferedSizeMs.toInt(), rebufferSizeMs.toInt())
                .createDefaultLoadControl())

        // Assigned before the listeners are added, so hasPlayer and any callback that reads
        // exoPlayer already see the new instance.
        exoPlayer = playerInstance

        playerInstance.setPlayWhenReady(isMuted)
        playerInstance.setRepeatMode(if(isPaused) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
        playerInstance.addListener(this)
        playerInstance.addVideoListener(this)
        // Attaches a surface that setSurface stored before this player existed, as long as the
        // weak reference has not been cleared.
        surface?.let { playerInstance.setVideoSurface(it) }

        return playerInstance
    }

    override fun setLooping(looping: Boolean) {
        exoPlayer?.setRepeatMode(if(looping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    override val currentPosition: Long
        get() = exoPlayer?.getCurrentPosition() ?: 0L

    override val duration: Long
        get() = exoPlayer?.getDuration() ?: 0L

    override fun isEnded(): Boolean = exoPlayer?.getPlaybackState() == Player.STATE_ENDED

    /**
     * Buffering, ended, idle or paused (play-when-ready off) all report false.
     */
    override fun isPlaying(): Boolean = exoPlayer?.getPlaybackState() == Player.STATE_READY
            && exoPlayer?.getPlayWhenReady() == true

    override fun isReady(): Boolean = exoPlayer?.getPlaybackState() == Player.STATE_READY

    override val bufferedPosition: Long
        get() = exoPlayer?.getBufferedPosition() ?: 0L

    /**
     * Weak, so this object does not keep the Surface alive; the surface getter returns null once
     * the Surface is collected or setSurface(null) runs.
     */
    private var _surface: WeakReference<Surface>? = null

    override val surface: Surface?
        get() = _surface?.get()

    override fun setSurface(value: Surface?) {
        if (value != null) {
            _surface = WeakReference(value)
        } else {
            _surface?.clear()
            _surface = null
        }
        exoPlayer?.apply {
            setVideoSurface(value)
            // Inside apply, currentPosition resolves to the SimpleExoPlayer's own property, not
            // this class's override. Both give the same value here because a player exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                seekTo(currentPosition)
            }
        }
    }

    /**
     * Synchronized because resetPlayer and createExoPlayer both call it. Listeners are removed
     * before the player is released so no further callbacks reach this object. uri and state are
     * kept, so a later resume or start can prepare the same URI on a new player.
     */
    @Synchronized override fun release() {
        exoPlayer?.apply {
            clearVideoSurface()
            // Inside apply, plain this would mean the player, so the listener must be qualified.
            removeListener(this@ExoActualPlayer)
            removeVideoListener(this@ExoActualPlayer)
            release()
        }
        exoPlayer = null
        loading = false
        waitForPlaybackStart = false
        sourceType = null
    }

    override fun resume() {
        // also binds only to createExoPlayer(), so prepare runs only when a new player is made. An
        // existing player, even one that was stopped, only has play-when-ready turned on.
        val player = if (hasPlayer()) exoPlayer!! else createExoPlayer()
            .also { p -> uri?.let { p.prepare(createMediaSource(it)) } }
        player.setPlayWhenReady(true)
    }

    /**
     * The instance is kept, so hasPlayer stays true and resume will not prepare it again. The
     * stored _surface is left unchanged.
     */
    override fun stop() {
        exoPlayer?.stop()
        exoPlayer?.clearVideoSurface()
    }

    override fun pause() {
        exoPlayer?.setPlayWhenReady(false)
    }

    /**
     * Unlike resume, this prepares the stored URI again even when a player already exists, which
     * restarts loading. When uri is null, only play-when-ready is set.
     */
    override fun start() {
        val player = if (hasPlayer()) exoPlayer!! else createExoPlayer()
        uri?.let { player.prepare(createMediaSource(it)) }
        player.setPlayWhenReady(true)
    }

    override fun onMutedChanged(isMuted: Boolean) {
        exoPlayer?.apply {
            setPlayWhenReady(isMuted or getPlayWhenReady())
        }
    }

    override fun onPausedChanged(paused: Boolean) {
        // The repeat mode follows isPaused, as set when the player is created.
        exoPlayer?.setRepeatMode(if (paused) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    override fun seekTo(millis: Long) {
        exoPlayer?.seekTo(millis)
    }

    /**
     * isMuted is applied before the early return, so it changes even when the call does nothing
     * else.
     */
    override fun openUri(uri: Uri, isMuted: Boolean?, reset: Boolean, extras: Map<String, Any?>) {
        isMuted?.let { this.isMuted = it }

        // Example: openUri(a) while state is 21, then openUri(a) again with reset false, returns
        // here. The same call with reset true, or while state is -1 or 0, builds a new player.
        if (!reset && state != -1 && state != 0 && this.uri == uri) {
            return
        }

        this.uri = uri
        // Set before createExoPlayer; the release inside it does not touch state.
        this.state = 1

        createExoPlayer()
            .prepare(createMediaSource(uri))

        notifyOpen(uri, reset, extras)
    }

    /**
     * 创建媒体源
     */
    @SuppressLint("SwitchIntDef")
    private fun createMediaSource(uri: Uri, type: Int? = null): MediaSource {
        // Example: a last segment "index.m3u8" or "video_hls" gives TYPE_HLS. "clip.mp4" goes to
        // Util.inferContentType, which returns TYPE_OTHER. A null last segment becomes "" and goes
        // to the same call. A passed type skips inference entirely.
        val realType = type
            ?: uri.lastPathSegment.orEmpty()
                .let { path ->
                    when {
                        path.endsWith(".m3u8") -> C.TYPE_HLS
                        path.contains("hls") -> C.TYPE_HLS
                        else -> Util.inferContentType(path)
                    }
                }

        // Stored so onPlayerError can tell whether the failing source was HLS.
        sourceType = realType

        // Local files and URIs without a scheme always get an uncached extractor source, whatever
        // realType says.
        return when ("file" == uri.scheme || uri.scheme == null) {
            true -> ExtractorMediaSource(uri, DefaultDataSourceFactory(App.INSTANCE, userAgent), DefaultExtractorsFactory(), mainHandler, this)
            else -> when (realType) {
                // Source events are posted through mainHandler, so the MediaSourceEventListener
                // callbacks below run on the main thread.
                C.TYPE_HLS -> HlsMediaSource(uri, cacheSource, mainHandler, this)
                C.TYPE_OTHER -> ExtractorMediaSource(uri, cacheSource, DefaultExtractorsFactory(), mainHandler, this)
                else -> {
                    // Any other inferred type, such as DASH, ends here. The exception reaches the
                    // caller of openUri, start, resume or onPlayerError.
                    throw UnsupportedEncodingException("Unsupported type: $realType")
                }
            }
        }
    }

    /**
     * This is the same directory that mediaCache was built on; reset deletes that directory.
     */
    override val cacheFile: File
        get() = File(App.INSTANCE.cacheDir, "media")

    override fun reset() {
        FileUtils.deleteQuietly(cacheFile)
    }

    override fun setPlaylist(uris: List<Uri>, byteSize: Long) {
        // preloadAllowed is read once from remote config when the companion initializes.
        if (!preloadAllowed) return

        // A cancelled future counts as done, so futures cancelled below are only dropped on the
        // next call.
        waitQueue.removeAll { it.isDone }

        for (future in waitQueue) {
            // cancel(false) stops queued tasks from starting but lets a running download finish.
            future.cancel(false)
        }

        for (uri in uris) {
            waitQueue.add(executors.submit(Runnable {
                // The key comes from the URI alone, so every task for the same URI, in any batch,
                // shares one cache entry.
                val cacheKey = CacheUtil.generateKey(uri)
                if (cacheKey in blockedUrls) return@Runnable
                if (cacheKey in activeUrls) return@Runnable

                activeUrls.add(cacheKey)
                // Caches from byte 0 for byteSize bytes; for example, a byteSize of 1,048,576
                // preloads the first 1 MiB of each URI.
                val dataspec = DataSpec(uri, 0, byteSize, cacheKey)
                try {
                    // Uses a data source from httpsSource directly, not cacheSource, and writes
                    // into the shared mediaCache.
                    CacheUtil.cache(dataspec, mediaCache, httpsSource.createDataSource(), null)
                } catch (hidex: HttpDataSource.InvalidResponseCodeException) {
                    (hidex.cause as? DataSourceException)?.apply {
                        if (reason == 0) {
                            blockedUrls.add(hidex.dataSpec.key)
                        }
                    }
                    // HTTP and I/O failures remove whatever was cached for the key. Other
                    // exceptions leave cached data in place and are only printed when logging is
                    // enabled.
                    CacheUtil.remove(mediaCache, cacheKey)
                } catch (ioex: IOException) {
                    CacheUtil.remove(mediaCache, cacheKey)
                } catch (ex: Exception) {
                    if (AppPreferences.isLogEnabled()) ex.printStackTrace()
                } finally {
                    activeUrls.remove(cacheKey)
                }
            }))
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Example: an HLS source fails, so the player is prepared again with TYPE_OTHER, which
        // sets sourceType to TYPE_OTHER. If that source also fails, the else branch runs, so there
        // is at most one retry per HLS open.
        when (sourceType) {
            // HLS 出错时改用普通媒体源重试
            C.TYPE_HLS -> {
                uri?.let { exoPlayer?.prepare(createMediaSource(it, C.TYPE_OTHER)) }
                state = 11
            }
            else -> {
                // After resetPlayer the player is null but uri is kept, so resume creates and
                // prepares a new player.
                state = -1
                notifyError(error)
                resetPlayer()
            }
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            // The buffered percentage is reported each time loading stops; with no player it is 0.
            notifyBuffering(exoPlayer?.getBufferedPercentage() ?: 0)
        }
    }

    override fun onSeekProcessed() {
        // notifyPrepared is sent after every processed seek, not only after the first prepare.
        notifyPrepared()
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    /**
     * Example: buffering sets state to 11. Reaching READY then sets 12, then 21 (playing) or 23
     * (not playing) within the same call. So after READY, state always ends as 21 or 23.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                loading = true
                state = 11
            }
            Player.STATE_ENDED -> {
                state = 31
                notifyCompleted()
            }
            Player.STATE_IDLE -> {
                state = 0
            }
            Player.STATE_READY -> {
                if (loading) {
                    loading = false
                    state = 12
                }
                // Runs once per player instance, because release clears the flag.
                if (!waitForPlaybackStart) {
                    waitForPlaybackStart = true
                    notifyEnded()
                }
                notifyBuffering(exoPlayer?.getBufferedPercentage() ?: 0)
                when {
                    playWhenReady -> state = 21
                    else -> state = 23
                }
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onRenderedFirstFrame() {

    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Size and rotation values are passed through unchanged.
        notifyVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        if (AppPreferences.isLogEnabled()) {
            """onDownstreamFormatChanged called with:
                windowIndex     = [$windowIndex]
            """.trimIndent()
        }
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        if (AppPreferences.isLogEnabled()) {
            """onLoadStarted called with:
                windowIndex     = [$windowIndex]
            """.trimMargin()
        }
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        if (AppPreferences.isLogEnabled()) {
            """onLoadCompleted called with:
                windowIndex     = [$windowIndex]
            """.trimIndent()
        }
        // Besides the optional log string, every completed load chunk sends the current buffered
        // percentage.
        notifyBuffering(exoPlayer?.getBufferedPercentage() ?: 0)
    }

    override fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (AppPreferences.isLogEnabled()) {
            """onMediaPeriodCreated called with:
                windowIndex     = [$windowIndex]
            """.trimIndent()
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        if (AppPreferences.isLogEnabled()) {
            """onUpstreamDiscarded called with:
                windowIndex     = [$windowIndex]
            """.trimIndent()
        }
    }

    override fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (AppPreferences.isLogEnabled()) {
            """onMediaPeriodReleased called with:
                windowIndex     = [$windowIndex]
            """.trimMargin()
        }
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?) {
        if (AppPreferences.isLogEnabled()) {
            """onLoadCanceled called with:
                windowIndex     = [$windowIndex]
            """.trimMargin()
        }
    }

    override fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        if (AppPreferences.isLogEnabled()) {
            """onReadingStarted called with:
                windowIndex     = [$windowIndex]
            """.trimIndent()
        }
    }

    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: MediaSourceEventListener.LoadEventInfo?, mediaLoadData: MediaSourceEventListener.MediaLoadData?, error: IOException, wasCanceled: Boolean) {
        if (AppPreferences.isLogEnabled()) Log.e("ExoActualPlayer", """onLoadError called with:
                windowIndex     = [$windowIndex]
            """.trimMargin(), error)
        // Treated like a non-HLS playback error, with no HLS fallback: state -1, notify, then
        // rebuild.
        state = -1
        notifyError(error)
        resetPlayer()
    }

    /**
     * The ExtractorMediaSource.EventListener form of the load error, handled the same way.
     */
    override fun onLoadError(error: IOException) {
        if (AppPreferences.isLogEnabled()) Log.e("ExoActualPlayer", "onLoadError", error)
        state = -1
        notifyError(error)
        resetPlayer()
    }

    /**
     * 返回当前播放器的 Uri
     */
    override fun getUri(): Uri?  = uri

    /**
     * 判断 [exoPlayer] 是否已被创建
     */
    fun hasPlayer(): Boolean = exoPlayer != null

    /**
     * 对象回收时关闭预加载线程池
     */
    @Keep
    fun finalize() {
        // shutdown() stops new submissions, but tasks already queued still run.
        if (!executors.isShutdown) {
            executors.shutdown()
        }
    }

    // 播放器实例
    @Volatile
    private var exoPlayer: SimpleExoPlayer? = null

    // 加载状态
    private var loading: Boolean = false

    /**
     * Shared by every instance in the process, so all players and preloads read and write one
     * cache.
     */
    companion object {
        @JvmStatic
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        private val userAgent: String = Util.getUserAgent(App.INSTANCE, App.INSTANCE.getString(R.string.stringId))

        /**
         * Least-recently-used entries are evicted once the cache holds more than 100 × 1024 × 1024
         * bytes.
         */
        @JvmStatic
        private val mediaCache: SimpleCache = SimpleCache(File(App.INSTANCE.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(100L * 1024L * 1024L))
        /**
         * These remote config values are read once, when the companion initializes, so later
         * config changes do not apply to existing players.
         */
        @JvmStatic
        private val preloadAllowed: Boolean = RemoteConfigManager.getConfig().getBoolean("player_cfg_allow_video_preload")
        @JvmStatic
        private val bufferedSizeMs: Long = RemoteConfigManager.getConfig().getLong("player_cfg_buffered_size")
        @JvmStatic
        private val rebufferSizeMs: Long = RemoteConfigManager.getConfig().getLong("player_cfg_rebuffer_size")
    }
}
