/*
 * Picks the fastest CDN for each origin domain and routes that origin's traffic to it through
 * DomainOverrides. fetchCdnConfigs is the entry point. It pulls fresh configs from the API when
 * the 3-hour window has passed or when forced. Otherwise it starts a test round only when the
 * 12-hour window has passed. A round times a full download from every valid candidate of each
 * eligible config. Only when every candidate succeeds does selectBestCdn rank them, set the
 * override, record the winner in bestCdnProvides, persist it and report an event. When the object
 * first loads, persisted winners are reapplied if the feature is on.
 */
package com.lorrenia.quasato.general.network.speedtest

import android.annotation.SuppressLint
import android.os.Build
import android.os.SystemClock
import android.util.Patterns
import androidx.collection.ArrayMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger

import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.throttle.DomainOverrides
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.general.network.cdn.CdnConfigCache
import com.lorrenia.quasato.general.network.multicdn.model.CdnConfig
import com.lorrenia.quasato.general.network.multicdn.model.CdnTestResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 实现多CDN的测速和缓存管理。
 */
object CdnSpeedTester {
    private const val DEBUG = false
    /**
     * Keyed by origin domain, with one winner per origin. Each selection replaces that origin's
     * entry, then persists every value in the map, so winners for other origins from earlier
     * rounds are kept.
     */
    private val bestCdnProvides = ConcurrentHashMap<String, CdnTestResult>()
    /**
     * A timeout on any of these 20-second limits surfaces as an IOException, which measureLatency
     * maps to CODE_TIMEOUT.
     */
    private val httpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
        builder.build()
    }

    /**
     * Runs once, when the object is first accessed, so persisted winners take effect before any
     * new round completes.
     */
    init {
        if (isMultiCdnEnabled()) {
            applyCachedResults()
        }
    }

    /**
     * A stored provider is reapplied only if its origin still has a config whose candidates still
     * include the stored CDN domain. For example, a.com -> cdn1.net is skipped once a.com's config
     * stops listing cdn1.net.
     */
    private fun applyCachedResults() {
        val providerList = CdnConfigCache.getCdnProviders() ?: return
        val cdnList = CdnConfigCache.getCdnConfigs() ?: return
        if (providerList.isEmpty() || cdnList.isEmpty()) {
            return
        }
        // Configs without a domain are skipped. If two configs share a domain, the later one wins.
        val configMap = ArrayMap<String, CdnConfig>().apply {
            cdnList.forEach {
                it.domain?.let { domain ->
                    this[domain] = it
                }
            }
        }
        providerList.forEach {
            val originDomain = it.originDomain
            val cdnDomain = it.candidateCdnDomain
            val config = configMap[originDomain]
            config?.candidates?.forEach { candidate ->
                if (candidate.domain == cdnDomain) {
                    if (isValidDomain(originDomain) && isValidDomain(cdnDomain)) {
                        DomainOverrides.setDomainOverride(originDomain, cdnDomain)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun testCdnConfig(config: CdnConfig, delaySecond: Long) {
        Observable
            .just(config)
            .delay(delaySecond, TimeUnit.SECONDS)
            .flatMap {
                if (it.isValid()) {
                    it.candidates!!.filter { canidate -> canidate.isValid() }.map { canidate ->
                        val prefix = if (config.useHttps) "https://" else "http://"
                        prefix + canidate.domain + config.testPath
                    }.let { list ->
                        if (list.isNotEmpty()) {
                            Observable.fromIterable(list)
                        } else {
                            Observable.error<String>(Exception("test candidates invalid"))
                        }
                    }
                } else {
                    Observable.error<String>(Exception("config invalid"))
                }
            }.flatMap {
                // Each URL is measured on its own io thread, so candidates run concurrently and
                // may arrive in any order. toList emits only after all of them finish.
                buildLatencyObservable(it).subscribeOn(Schedulers.io())
            }.toList()
            .subscribe({
                // One failed, timed-out or non-positive latency discards the whole round, with no
                // override and no report.
                if (allLatenciesValid(it)) {
                    if (DEBUG) {
                        val message = "CdnSpeedTester test success ${config.domain}"
                    }
                    selectBestCdn(config, it)
                }
            }, {
                val message = "CdnSpeedTester test error ${config.domain}"
            })
    }

    /**
     * fromCallable defers the blocking request until subscription, which happens on the io
     * scheduler.
     */
    private fun buildLatencyObservable(url: String): Observable<Pair<String, Long>> {
        return Observable.fromCallable {
            // 获取测速的时间
            val latency = measureLatency(url)
            Pair(url, latency)
        }
    }

    private fun extractHost(url: String): String? {
        return try {
            URL(url).host
        } catch (e: Exception) {
            null
        }
    }

    private fun isValidDomain(domain: String?): Boolean {
        if (domain == null) return false
        return try {
            // find accepts a string that only contains a domain-shaped part. The whole string does
            // not have to match.
            val matcher = Patterns.DOMAIN_NAME.matcher(domain)
            matcher.find()
        } catch (e: Exception) {
            false
        }
    }

    private fun allLatenciesValid(candidates: List<Pair<String, Long>>): Boolean {
        return candidates.none {
            it.second == CODE_FAILED || it.second == CODE_TIMEOUT || it.second <= 0
        }
    }

    /**
     * Sentinel latencies. A genuine measurement equal to CODE_TIMEOUT is also treated as a
     * timeout.
     */
    private const val CODE_FAILED = -1L
    private const val CODE_TIMEOUT = 3600000L

    /**
     * Timing starts before the call and ends after the body is fully drained, so connect, response
     * and transfer time are all included. FORCE_NETWORK keeps cached copies out. A non-2xx
     * response or an unexpected throwable gives CODE_FAILED, and an IOException gives
     * CODE_TIMEOUT.
     */
    private fun measureLatency(cdnUrl: String): Long {
        val request = Request.Builder().url(cdnUrl).cacheControl(CacheControl.FORCE_NETWORK).build()
        var response: Response? = null
        try {
            val startTime = SystemClock.elapsedRealtime()
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
            if (!response.isSuccessful) {
                return CODE_FAILED
            }
            val source = response.body?.source()
            if (source != null) {
                val bufferSize = 1024 * 4
                val buffer = ByteArray(bufferSize)
                // Draining to end of stream makes the measurement include the whole download, not
                // just the headers.
                while (source.read(buffer) != -1) {
                    // just consume inputstream
                }
            }
            val endTime = SystemClock.elapsedRealtime()
            return endTime - startTime
        } catch (e: IOException) {
            return CODE_TIMEOUT
        } catch (e: Throwable) {
            return CODE_FAILED
        } finally {
            // Runs on every path, including the early non-success return, so the connection is
            // released.
            response?.body?.close()
        }
    }

    private fun isLongIntervalDue(): Boolean {
        if (!isMultiCdnEnabled() || !NetworkUtils.isNetworkConnected(App.INSTANCE)) return false

        // 距离上次循环检测已经超过 12 小时，需要重新循环检测。
        val lastTime = CdnConfigCache.testCdnTime
        // abs counts a clock that moved backward as elapsed time too. A stored time 13 hours in
        // the future also makes the round due.
        return abs(System.currentTimeMillis() - lastTime) >= LONG_INTERVAL
    }

    private fun isShortIntervalDue(): Boolean {
        if (!isMultiCdnEnabled() || !NetworkUtils.isNetworkConnected(App.INSTANCE)) return false

        // 距离上次拉取已经超过 3 小时，需要重新拉取。
        val lastTime = CdnConfigCache.updateCdnConfigTime
        // Same rule as isLongIntervalDue, but against the last config download time.
        return abs(System.currentTimeMillis() - lastTime) >= SHORT_INTERVAL
    }

    /**
     * Sends one cdn_test event per round. Entries are ranked by raw latency, not weight, so cdn_0
     * can differ from cdn_best. For latencies 300 and 120, cdn_0 is the 120 host with cdn_0_time
     * 120. candidates_cnt counts every listed candidate, including ones filtered out as invalid.
     */
    private fun reportResult(
            config: CdnConfig,
            testList: List<Pair<String, Long>>,
            bestCdnResult: CdnTestResult
    ) {
        val sorted = testList.sortedWith(Comparator { o1: Pair<String, Long>, o2: Pair<String, Long> ->
            val oc1 = o1.second
            val oc2 = o2.second
            if (oc1 < oc2)
                -1
            else if (oc1 == oc2)
                0
            else
                1
        })

        val param = ArrayMap<String, Any?>()
        for (index in sorted.indices) {
            val result = sorted[index]
            val domain = extractHost(result.first)
            param["cdn_$index"] = domain
            param["cdn_${index}_time"] = result.second
        }
        param["candidates_cnt"] = config.candidates?.size ?: 0
        param["cdn_best"] = bestCdnResult.candidateCdnDomain

        AppEventLogger.getInstance().reportEvent("cdn_test", "network", config.domain, null, param)
    }

    private fun storeConfigs(configs: List<CdnConfig>) {
        CdnConfigCache.saveCdnConfigs(configs)
        CdnConfigCache.updateCdnConfigTime = System.currentTimeMillis()
    }

    /**
     * Synchronized because rounds for different configs can finish at the same time on io threads,
     * and each one writes and persists bestCdnProvides.
     */
    @Synchronized
    private fun selectBestCdn(config: CdnConfig, cdnTimeList: List<Pair<String, Long>>) {
        val bestCdnResults = ArrayList<CdnTestResult>()
        cdnTimeList.forEach {
            extractHost(it.first)?.let { host ->
                // 这里需要计算排序的权值到后面的排序中。
                val domain = config.domain!!
                val weightFactor = config.getWeight(host)
                bestCdnResults.add(CdnTestResult(domain, host, it.second, weightFactor))
            }
        }
        // Ordering comes from CdnTestResult's own comparison, which is given the weight factor for
        // each host.
        val sortedResults = bestCdnResults.sorted()
        if (DEBUG) {
            val message = "CdnSpeedTester, sortedResults: $sortedResults"
        }
        if (sortedResults.isNotEmpty()) {
            val bestResult = sortedResults[0]
            bestResult.apply {
                // A winner with an invalid domain gets no override and is not stored, but it is
                // still reported.
                if (isValidDomain(originDomain) && isValidDomain(candidateCdnDomain)) {
                    DomainOverrides.setDomainOverride(originDomain, candidateCdnDomain)
                    bestCdnProvides[originDomain] = this
                }
            }
            reportResult(config, cdnTimeList, bestResult)
        }
        if (bestCdnProvides.isNotEmpty()) {
            CdnConfigCache.saveCdnProviders(bestCdnProvides.values.toList())
        } else {
            // An empty map persists null, which makes applyCachedResults return early.
            CdnConfigCache.saveCdnProviders(null)
        }
    }

    @SuppressLint("CheckResult")
    private fun refreshCdnConfig() {
        // On success, the configs and their timestamp are saved, then a round is forced past the
        // 12-hour check. Errors are ignored, so the timestamp stays old and the next
        // fetchCdnConfigs tries the API again.
        ApiManager.apiService.cdnConfig().subscribeOn(Schedulers.io()).subscribe({ list ->
            storeConfigs(list)
            doRefresh(true)
        }, {
        })
    }

    /**
     * Disabled below Lollipop and when AppConfig.isMelodi() is true. Otherwise the remote
     * multi_cdn flag decides.
     */
    private fun isMultiCdnEnabled(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false
        if (AppConfig.isMelodi()) {
            return false
        }

        val open = RemoteConfigManager.getConfig().getBoolean("multi_cdn")
        if (DEBUG) {
            val message = "RemoteConfig isOpenMultiCdn: $open"
        }
        return open
    }

    private fun doRefresh(refresh: Boolean = false) {
        if (!isLongIntervalDue() && !refresh) return
        val configs = CdnConfigCache.getCdnConfigs() ?: return

        var since = 5L
        // Stamped before any test runs, so a round that fails still waits the full 12 hours before
        // the next unforced one.
        CdnConfigCache.testCdnTime = System.currentTimeMillis()
        // Eligible configs start 5, 15, 25 s and so on after this point. Configs that are neither
        // static nor API type are skipped and do not take a delay slot.
        configs.forEach {
            if (it.isStaticType() || it.isApiType()) {
                testCdnConfig(it, since)
                since += 10L
            }
        }
    }

    @SuppressLint("CheckResult")
    fun fetchCdnConfigs(force: Boolean) {
        if (isShortIntervalDue() || force) {
            refreshCdnConfig()
        } else {
            doRefresh()
        }
    }

    /**
     * The 12-hour and 3-hour windows, in milliseconds.
     */
    private const val LONG_INTERVAL: Long = 1000L * 60L * 60L * 12L
    private const val SHORT_INTERVAL: Long = 1000L * 60L * 60L * 3L
}
