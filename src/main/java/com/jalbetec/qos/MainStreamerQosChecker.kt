/*
 * Watches a live stream's quality on the main thread and tells a StreamQosListener when bandwidth
 * or frame rate stays too low. start loads thresholds from a JSON config cached in
 * SharedPreferences, fetching a new copy on a background thread when the cache is empty, expired
 * or unreadable, then schedules run, which calls checkQuality every two seconds. checkQuality
 * averages status samples against the thresholds and keeps a running bitrate mean; a low mean that
 * lasts sets degraded, which ends the polling until resume resets the state. The streamer,
 * parameters and listener are held weakly, so checks do nothing once they are collected.
 */
package com.jalbetec.qos

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalbetec.config.StreamerStreamEngineParameter
import com.jalbetec.listener.StreamQosListener
import com.jalbetec.streamer.StreamEngine
import com.jalbetec.util.DeviceInfo

import com.jalbetec.util.StreamConfig
import com.tencent.matrix.trace.core.AppMethodBeat
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainStreamerQosChecker(mainStreamer: StreamEngine, param: StreamerStreamEngineParameter, streamQosListener: StreamQosListener) : Runnable {
    private var bitrateSum: Int = 0
    /**
     * Set when the adjust-window check finds the stream degraded; run then stops rescheduling
     * itself, and resume acts only while it is set.
     */
    private var degraded: Boolean = false
    private var fpsSum: Int = 0
    private val fpsFloor: Int
    /**
     * Configured bitrate in kbps captured by start or resetState; if the parameters later report a
     * different value, checkQuality rebuilds the state instead of sampling.
     */
    private var initialBitrate: Int = 0
    /**
     * Never reassigned after init, so it stays 0 and a sample with zero network bitrate also
     * triggers the streamer reset.
     */
    private var lastBitrate: Int
    /**
     * Time of the last setResolutionReduced call from the averaging pass, or of the last reset;
     * limits those calls to one per notifyDelta milliseconds.
     */
    private var lastReportTime: Long
    private val listenerRef: WeakReference<StreamQosListener>
    private var preferences: SharedPreferences
    /**
     * Set by loadConfigFromJson to window / checkIntervalMs; while it is still 0, every sample
     * triggers an averaging pass.
     */
    private var requiredSamples: Int = 0
    val tag: String
    private val thresholds: QualityThresholds
    private val mainHandler: Handler
    private val paramsRef: WeakReference<StreamerStreamEngineParameter>
    private val streamerRef: WeakReference<StreamEngine>
    private val maxSampleCount: Int
    private val checkIntervalMs: Long
    private var sampleCount: Int = 0
    /**
     * Running mean of the network bitrate over adjustCounter samples, seeded by start and
     * resetState from bitrateMaxPercent of the configured bitrate.
     */
    private var averageBitrate: Int = 0
    val configKey: String
    /**
     * Start of the current adjust window; after each evaluation it is moved back by half a window,
     * so the next evaluation comes half a window later.
     */
    private var lastAdjustTime: Long = 0L
    private var adjustCounter: Int = 0
    /**
     * Counts low evaluations of the adjust window; it is cleared only when it passes 5 and the
     * stream is marked degraded.
     */
    private var lowStreak: Int = 0
    private var stopped = false

    /**
     * Limits read from the quality config: bitrate and fps drive the averaging pass, warnBitrate
     * the degradation check, and window and notifyDelta are in milliseconds.
     */
    class QualityThresholds {
        var bitrate: Int = 0
        var fps: Int = 0
        var notifyDelta: Int
        var warnBitrate: Int = 0
        var warnFps: Int = 0
        var window: Int

        /**
         * Defaults used until a config loads; loadConfigFromJson falls back to 180000 for
         * notifyDelta, not to this value.
         */
        init {
            this.window = 60000
            this.notifyDelta = 300000
        }
    }

    init {
        AppMethodBeat.i(25550)
        mainHandler = Handler(Looper.getMainLooper())
        tag = MainStreamerQosChecker::class.java.simpleName

        fpsFloor = 1
        maxSampleCount = 120
        thresholds = QualityThresholds()

        lastReportTime = System.currentTimeMillis()
        checkIntervalMs = 2000L
        lastBitrate = 0
        SystemClock.elapsedRealtime()

        paramsRef = WeakReference(param)
        streamerRef = WeakReference(mainStreamer)
        listenerRef = WeakReference(streamQosListener)
        preferences = DeviceInfo.getAppContext().getSharedPreferences("LiveMainStreamerQosChecker", Context.MODE_PRIVATE)
        configKey = "KEY_LIVE_QUALITY_CONFIG"
        AppMethodBeat.o(25550)
    }

    /**
     * Runs on the main looper. The degraded check comes first, so degradation ends the two-second
     * cycle, but a missing streamer or missing parameters still leave it rescheduling.
     */
    override fun run() {
        AppMethodBeat.i(25517)
        if (degraded) {
            AppMethodBeat.o(25517)
            return
        }
        checkQuality()
        mainHandler.postDelayed(this, checkIntervalMs)
        AppMethodBeat.o(25517)
    }

    /**
     * Takes one status sample per call and feeds two checks: an averaging pass over
     * requiredSamples samples that may ask the listener to reduce resolution, and a running-mean
     * check over the adjust window that may mark the stream degraded.
     */
    private fun checkQuality() {
        AppMethodBeat.i(25540)
        val mainStreamer = streamerRef.get()
        if (mainStreamer == null) {
            AppMethodBeat.o(25540)
            return
        }
        val mainStreamerStatus = mainStreamer.getStatus()
        if (mainStreamerStatus == null) {
            AppMethodBeat.o(25540)
            return
        }
        val streamerParameters = paramsRef.get()
        if (streamerParameters == null) {
            AppMethodBeat.o(25540)
            return
        }
        // With lastBitrate at 0 and fpsFloor at 1, a sample with no network bitrate or with at
        // most 1 fps resets the streamer; the same sample is still counted below.
        if (mainStreamerStatus.netBr == lastBitrate || mainStreamerStatus.fps <= fpsFloor) {
            mainStreamer.reset()
        }
        val videoParam = streamerParameters.videoParameter
        // A changed configured bitrate invalidates the gathered samples and thresholds, so the
        // state is rebuilt and the config reloaded before sampling resumes.
        if (videoParam.bitrateKbps != initialBitrate) {
            resetState()
            AppMethodBeat.o(25540)
            return
        }
        bitrateSum += mainStreamerStatus.netBr
        fpsSum += mainStreamerStatus.fps.toInt()
        sampleCount += 1
        // Example: 30 required samples with sums of 24000 kbps and 750 fps give averages of 800
        // kbps and 25 fps, which are compared with thresholds.bitrate and thresholds.fps. The sums
        // are cleared either way.
        if (sampleCount >= requiredSamples) {
            val averageFps = fpsSum / sampleCount
            val averageNetBitrate = bitrateSum / sampleCount
            val listener = listenerRef.get()
            if (averageFps < thresholds.fps || averageNetBitrate < thresholds.bitrate) {
                val badLog = "bandwidth BAD, bitrate avg:" + averageNetBitrate + ", require:" + thresholds.bitrate + ", fps avg:" + averageFps + ", require:" + thresholds.fps + ", this:" + hashCode()
                // Low averages reach the listener only if notifyDelta ms have passed since the
                // last notification or reset.
                if (System.currentTimeMillis() - lastReportTime >= thresholds.notifyDelta) {
                    // frame area above this value counts as an HD stream
                    listener?.setResolutionReduced((videoParam.width * videoParam.height) > 235520)
                    lastReportTime = System.currentTimeMillis()
                }
            } else {
                val okLog = "bandwidth OK, bitrate avg:" + averageNetBitrate + ", require:" + thresholds.bitrate + ", fps avg:" + averageFps + ", require:" + thresholds.fps + ", this:" + hashCode()
            }
            bitrateSum = 0
            sampleCount = 0
            fpsSum = 0
        }
        // When logEnabled is set, the adjust-window degradation check is skipped for this sample.
        if (streamerParameters.logEnabled) {
            AppMethodBeat.o(25540)
            return
        }
        val measureTime = System.currentTimeMillis() - lastAdjustTime
        // running mean of the network bitrate over the adjust window
        averageBitrate = (averageBitrate * adjustCounter + mainStreamerStatus.netBr) / (adjustCounter + 1)
        // For the mean above, 800 over adjustCounter 3 plus a 400 sample gives (2400 + 400) / 4 =
        // 700. The evaluation runs only once more than a window has passed since lastAdjustTime.
        if (measureTime > thresholds.window) {
            // A low evaluation needs both the mean below warnBitrate and the current sample at or
            // below thresholds.bitrate. With the defaults for 1000 kbps at 60%, those limits are
            // 300 and 600.
            if (averageBitrate < thresholds.warnBitrate && mainStreamerStatus.netBr <= thresholds.bitrate) {
                lowStreak = lowStreak + 1
                // The sixth low evaluation since the last degradation marks the stream degraded
                // and notifies the listener; run's degraded check then ends the polling.
                if (lowStreak > 5) {
                    lowStreak = 0
                    degraded = true
                    val listener = listenerRef.get()
                    listener?.onStreamDegraded()
                    listener?.setResolutionReduced((videoParam.width * videoParam.height) > 235520)
                } else {
                    // Halving the weight lets newer samples move the mean faster, and backdating
                    // lastAdjustTime by half a window places the next evaluation half a window
                    // from now.
                    adjustCounter /= 2
                    lastAdjustTime = System.currentTimeMillis() - (thresholds.window / 2)
                }
            } else {
                adjustCounter /= 2
                lastAdjustTime = System.currentTimeMillis() - (thresholds.window / 2)
            }
        }
        adjustCounter = adjustCounter + 1
        AppMethodBeat.o(25540)
    }

    /**
     * Applies the cached config first, so thresholds are set while any fetch runs. It fetches when
     * the cache is empty, or when loadConfigFromJson reports the cache expired or unreadable.
     */
    private fun loadConfig() {
        AppMethodBeat.i(25522)
        var cachedConfig = preferences.getString(configKey, null)
        if (cachedConfig == null) {
            cachedConfig = ""
        }
        if (TextUtils.isEmpty(cachedConfig)) {
            fetchRemoteConfig()
        } else if (loadConfigFromJson(cachedConfig)) {
            fetchRemoteConfig()
        }
        AppMethodBeat.o(25522)
    }

    // returns true when the cached config is outdated and should be fetched again
    private fun loadConfigFromJson(config: String): Boolean {
        var shouldFetchRemoteConfig = true
        AppMethodBeat.i(25535)
        try {
            val mainStreamer = streamerRef.get()
            val streamerParameters = paramsRef.get()
            // Without the streamer or the parameters nothing is applied and false is returned, so
            // loadConfig skips the fetch.
            if (mainStreamer == null || streamerParameters == null) {
                AppMethodBeat.o(25535)
                return false
            }
            val loadLog = "loadJson:" + config
            val configJson = JSONObject(config)
            val cacheTime = configJson.optLong("lastCacheTime", -1)
            var justSaveConfig = false
            val expired: Boolean
            // A config without a positive lastCacheTime is stamped with the current time and
            // counted as fresh; it is saved below only if a quality block is found.
            if (cacheTime <= 0) {
                configJson.put("lastCacheTime", System.currentTimeMillis())
                expired = false
                justSaveConfig = true
            } else {
                // Expired means older than 7200000 ms, which is two hours.
                expired = System.currentTimeMillis() - cacheTime > 7200000
            }
            thresholds.window = configJson.optInt("window", 60000)
            thresholds.notifyDelta = configJson.optInt("notifyDelta", 180000)
            // Example: a 60000 ms window with 2000 ms checks needs 30 samples per averaging pass.
            requiredSamples = (thresholds.window / checkIntervalMs).toInt()
            val streamEngineType = mainStreamer.getStreamEngineType().lowercase(Locale.getDefault())
            // Looks up the section keyed by the lowercased engine type and falls back to the
            // default section when it is missing.
            var streamTypeJson = configJson.optJSONObject(streamEngineType)
            if (streamTypeJson == null) {
                streamTypeJson = configJson.optJSONObject("default")
                val fallbackLog = "NetbrandMonitor loadJson,not found streamType:" + streamEngineType + ",use default"
            }
            if (streamTypeJson != null) {
                val videoParam = streamerParameters.videoParameter
                // Picks the hd or normal block by frame area, with the same area limit the
                // resolution notifications use.
                val qualityJson = if ((videoParam.width * videoParam.height) > 235520) {
                    streamTypeJson.optJSONObject("hd")
                } else {
                    streamTypeJson.optJSONObject("normal")
                }
                if (qualityJson != null) {
                    // Missing keys fall back to the configured minimum percentages. For example,
                    // 1000 kbps at 60% gives bitrate 600 and warn_bitrate 300, and 30 fps at 50%
                    // gives fps 15 and warn_fps 9.
                    thresholds.bitrate = qualityJson.optInt("bitrate", (videoParam.bitrateKbps * videoParam.bitrateMinPercent) / 100)
                    thresholds.fps = qualityJson.optInt("fps", (videoParam.frameRate * videoParam.frameRateMinPercent) / 100)
                    thresholds.warnBitrate = qualityJson.optInt("warn_bitrate", (((videoParam.bitrateKbps * videoParam.bitrateMinPercent) * 0.5) / 100.0).toInt())
                    thresholds.warnFps = qualityJson.optInt("warn_fps", (((videoParam.frameRate * videoParam.frameRateMinPercent) * 0.6) / 100.0).toInt())
                    var resultLog = "NetbrandMonitor loadJson done,bitrate:" + thresholds.bitrate + ",fps:" + thresholds.fps + ",warnBitrate:" + thresholds.warnBitrate + ",warnFps:" + thresholds.warnFps + ",width:" + videoParam.width + ",height:" + videoParam.height
                    // Saving the stamped copy lets later loads judge its age.
                    if (justSaveConfig) {
                        val configString = configJson.toString()
                        val editor = preferences.edit()
                        editor.putString(configKey, configString)
                        editor.apply()
                        resultLog = "NetbrandMonitor loadJson,save config, $configString"
                    }
                } else {
                    val noQualityLog = "NetbrandMonitor loadJson,no quality found,width:" + videoParam.width + ",height:" + videoParam.height
                }
            }
            // Reached after any successful parse, so a missing engine section or quality block
            // still returns only the expiry result.
            shouldFetchRemoteConfig = expired
        } catch (e: JSONException) {
            Log.e(tag, "loadConfFromJson exception:" + e)
            shouldFetchRemoteConfig = true
        }
        AppMethodBeat.o(25535)
        return shouldFetchRemoteConfig
    }

    /**
     * Fetches on a new thread with 10 s connect and write timeouts and a 60 s read timeout. The
     * body is posted to the main handler, so thresholds and loadConfigFromJson are only touched on
     * the main thread.
     */
    private fun fetchRemoteConfig() {
        AppMethodBeat.i(25525)
        Thread {
            AppMethodBeat.i(25512)
            try {
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(10, TimeUnit.SECONDS)
                builder.readTimeout(60, TimeUnit.SECONDS)
                builder.writeTimeout(10, TimeUnit.SECONDS)
                // The host suffix comes from StreamConfig's platform, with a built-in default when
                // that is empty.
                var platform = StreamConfig.getInstance().getPlatform()
                if (TextUtils.isEmpty(platform)) {
                    platform = "media-host.example"
                }
                val url = "https://streaming-media-qos.$platform/qos/live/quality"
                val client = builder.build()
                val requestBuilder = Request.Builder()
                requestBuilder.url(url)
                val req = requestBuilder.build()
                // Runs the call synchronously through the Firebase Performance OkHttp wrapper; any
                // exception is only logged.
                val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(req))
                if (response.isSuccessful) {
                    val data = response.body!!.string()
                    mainHandler.post {
                        AppMethodBeat.i(25503)
                        // Drops empty bodies and results that arrive after stop. The old cache is
                        // removed first, so a config is stored again only if loadConfigFromJson
                        // stamps and saves it.
                        if (!TextUtils.isEmpty(data) && !stopped) {
                            val editor = preferences.edit()
                            editor.remove(configKey)
                            editor.apply()
                            loadConfigFromJson(data)
                        }
                        AppMethodBeat.o(25503)
                    }
                }
                response.close()
            } catch (e: Exception) {
                Log.e(tag, "loadRemoteConfig exception:$e")
            }
            AppMethodBeat.o(25512)
        }.start()
        AppMethodBeat.o(25525)
    }

    fun onAppStateChanged(isForeground: Boolean) {

    }

    /**
     * Clears the flag, the mean and the sums from the current parameters and reloads the config.
     * It does not schedule run and leaves lowStreak and lastAdjustTime unchanged.
     */
    fun resetState() {
        AppMethodBeat.i(25544)
        val streamerParameters = paramsRef.get()
        if (streamerParameters == null) {
            AppMethodBeat.o(25544)
            return
        }
        degraded = false
        adjustCounter = 1
        // With adjustCounter at 1, this seed counts as one sample; for example, 120% of 1000 kbps
        // gives 1200.
        averageBitrate = (streamerParameters.videoParameter.bitrateMaxPercent * streamerParameters.videoParameter.bitrateKbps) / 100
        initialBitrate = streamerParameters.videoParameter.bitrateKbps
        bitrateSum = 0
        sampleCount = 0
        fpsSum = 0
        lastReportTime = System.currentTimeMillis()
        loadConfig()
        AppMethodBeat.o(25544)
    }

    /**
     * Acts only after a degradation has ended the polling: it resets the state and schedules run
     * again after one check interval.
     */
    fun resume() {
        AppMethodBeat.i(25537)
        if (degraded) {
            resetState()
            mainHandler.postDelayed(this, checkIntervalMs)
        }
        AppMethodBeat.o(25537)
    }

    /**
     * Opens a new adjust window, seeds the mean, loads the config and schedules the first run
     * after 10 s. The sums, lowStreak and degraded are not cleared here.
     */
    fun start() {
        AppMethodBeat.i(25515)
        val streamerParameters = paramsRef.get()
        val mainStreamer = streamerRef.get()
        if (streamerParameters == null || mainStreamer == null) {
            AppMethodBeat.o(25515)
            return
        }
        stopped = false
        lastAdjustTime = System.currentTimeMillis()
        adjustCounter = 1
        averageBitrate = (streamerParameters.videoParameter.bitrateMaxPercent * streamerParameters.videoParameter.bitrateKbps) / 100
        initialBitrate = streamerParameters.videoParameter.bitrateKbps
        loadConfig()
        mainHandler.postDelayed(this, 10000L)
        AppMethodBeat.o(25515)
    }

    /**
     * Cancels any pending run and sets stopped, so a fetch still in flight is discarded when it
     * returns.
     */
    fun stop() {
        AppMethodBeat.i(25516)
        val stopLog = "LiveMainStreamerQosChecker stop," + hashCode()
        mainHandler.removeCallbacks(this)
        stopped = true
        AppMethodBeat.o(25516)
    }
}
