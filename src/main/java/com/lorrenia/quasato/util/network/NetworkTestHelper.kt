package com.lorrenia.quasato.util.network

import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.RemoteConfig
import com.lorrenia.framework.utils.Gsons
import java.net.NetworkInterface
import java.util.concurrent.TimeUnit
import l.a0
import l.c0
import l.x

class NetworkTestHelper {

    private val testUrlsKey = "conn_test_urls"    // separate by ;
    private val testEnableKey = "conn_test_enable"

    private val elapsedTimeHeader = "x-time-elapsed"

    /**
     * Built on first use, which is on the test thread.
     */
    private val httpClient: x by lazy {
        val builder = x.b()
        builder.g(30, TimeUnit.SECONDS)
        builder.p(30, TimeUnit.SECONDS)
        builder.r(30, TimeUnit.SECONDS)
        builder.d()
    }

    @Keep
    data class Result(val url: String, val ip: String, val cost: Long, val success: Boolean, val size: Long, val elapsedTime: Float?)

    private fun testUrls() {
        val urlsFromConfig = RemoteConfig.config.getString(testUrlsKey)
        val urlLog = "test url = $urlsFromConfig"
        /**
         * An empty config yields one empty entry. Entries whose measurement throws are dropped, so
         * there may be fewer results than URLs.
         */
        val urls = urlsFromConfig.split(";")
        val result = urls.mapNotNull {
            try {
                measureUrl(it)
            } catch (e: Exception) {
                null
            }
        }
        val jsonResult = Gsons.defaultGson().w(result)
        val resultLog = "test result = $jsonResult"
        AppEventLogger.getInstance().trackConnectionTest(jsonResult)
    }

    private fun measureUrl(url: String): Result {
        val startTime = System.currentTimeMillis()
        val requestBuilder = a0.a()
        requestBuilder.n(url)
        val request = requestBuilder.b()
        var response: c0? = null
        try {
            // Call failures are swallowed: the result still returns with success false, size 0 and
            // the measured cost.
            response = FirebasePerfOkHttpClient.execute(httpClient.a(request))
        } catch (e: Exception) {
            // ignored
        }
        // Wall-clock milliseconds until the call returns or fails, so a system clock change can
        // skew it.
        val endTime = System.currentTimeMillis() - startTime

        var size = 0L
        val success = response?.i() ?: false
        if (response != null) {
            val fullResponse = response.a()
            if (fullResponse != null) {
                size = fullResponse.b()?.size?.toLong() ?: 0L
            }
        }

        val httpUrl = request.k()
        val ip = getLocalIp()
        Log.e("HttpDNS", "origin url:${httpUrl}")
        Log.e("HttpDNS", "origin host:${httpUrl.n()}")
        Log.e("HttpDNS", "origin ip: $ip")
        val elapsedTimeStr = response?.f(elapsedTimeHeader)
        // Null when the header is missing or not a number.
        val elapsedTime = elapsedTimeStr?.toFloatOrNull()
        return Result(
            httpUrl.toString(),
            ip,
            endTime,
            success,
            size,
            elapsedTime
        )
    }

    /**
     * Only eth0 or wlan0, case-insensitive. The last non-loopback address wins and may be IPv6.
     * Returns an empty string if none is found or enumeration fails.
     */
    fun getLocalIp(): String {
        var ip: String = ""
        try {
            with(NetworkInterface.getNetworkInterfaces()) {
                while (hasMoreElements()) {
                    val networkInterface = nextElement()
                    if ("eth0" != networkInterface.name.toLowerCase() &&
                        "wlan0" != networkInterface.name.toLowerCase()
                    ) {
                        continue
                    }
                    networkInterface.inetAddresses.iterator().forEach {
                        if (!it.isLoopbackAddress) {
                            ip = it.hostAddress.toString()
                            ip.contains("::")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ip
    }

    fun startTestIfEnabled() {
        if (RemoteConfig.config.getBoolean(testEnableKey)) {
            // Starts a new thread per call. runCatching keeps any failure from reaching the
            // thread.
            Thread(Runnable {
                runCatching {
                    testUrls()
                }
            }).start()
        }
    }
}
