/*
 * When a remote-config flag is set, runs a background connectivity test over a semicolon-separated
 * URL list read from remote config. Each URL gets one request through a lazily built OkHttp
 * client. Its wall-clock cost, success, body size, local device address and optional server
 * elapsed-time header become a Result. The list is serialized to JSON and sent to the event
 * logger. A URL is left out if its request cannot be built or its body fails to read.
 */
package com.lorrenia.quasato.util.network

import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.Gsons
import java.net.NetworkInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class NetworkTestHelper {

    private val testUrlsKey = "conn_test_urls"    // separate by ;
    private val testEnableKey = "conn_test_enable"

    private val elapsedTimeHeader = "x-time-elapsed"

    /**
     * Built on first use, which happens on the test thread, and each timeout is 30 seconds per
     * URL.
     */
    private val httpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.build()
    }

    @Keep
    data class Result(val url: String, val ip: String, val cost: Long, val success: Boolean, val size: Long, val elapsedTime: Float?)

    private fun testUrls() {
        val urlsFromConfig = RemoteConfigManager.getString(testUrlsKey)
        val urlLog = "test url = $urlsFromConfig"
        /**
         * A trailing ";" or an empty config yields an empty entry, whose request build throws, so
         * mapNotNull drops it.
         */
        val urls = urlsFromConfig.split(";")
        val result = urls.mapNotNull {
            try {
                measureUrl(it)
            } catch (e: Exception) {
                null
            }
        }
        val jsonResult = Gsons.defaultGson().toJson(result)
        val resultLog = "test result = $jsonResult"
        AppEventLogger.getInstance().trackConnectionTest(jsonResult)
    }

    private fun measureUrl(url: String): Result {
        val startTime = System.currentTimeMillis()
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        val request = requestBuilder.build()
        var response: Response? = null
        try {
            // A network failure leaves response null, so that URL still appears in the results
            // with success false and size 0.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        } catch (e: Exception) {
            // ignored
        }
        // A duration in milliseconds, taken once headers arrive and before the body is read.
        val endTime = System.currentTimeMillis() - startTime

        var size = 0L
        val success = response?.isSuccessful ?: false
        if (response != null) {
            val fullResponse = response.body
            if (fullResponse != null) {
                size = fullResponse.bytes()?.size?.toLong() ?: 0L
            }
        }

        val httpUrl = request.url
        val ip = getLocalIp()
        Log.e("HttpDNS", "origin url:${httpUrl}")
        Log.e("HttpDNS", "origin host:${httpUrl.host}")
        Log.e("HttpDNS", "origin ip: $ip")
        // A header of "12.5" gives 12.5, and a missing or non-numeric value gives null.
        val elapsedTimeStr = response?.header(elapsedTimeHeader)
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
     * Returns the last non-loopback address, IPv4 or IPv6, found on interfaces named eth0 or
     * wlan0, or an empty string if there is none or on error.
     */
    fun getLocalIp(): String {
        var ip: String = ""
        try {
            with(NetworkInterface.getNetworkInterfaces()) {
                while (hasMoreElements()) {
                    val networkInterface = nextElement()
                    if ("eth0" != networkInterface.name.lowercase() &&
                        "wlan0" != networkInterface.name.lowercase()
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
        if (RemoteConfigManager.getBoolean(testEnableKey)) {
            // Each call starts a new thread, and runCatching discards anything the test throws.
            Thread(Runnable {
                runCatching {
                    testUrls()
                }
            }).start()
        }
    }
}
