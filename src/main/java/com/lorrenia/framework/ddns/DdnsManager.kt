/*
 * Holds a list of domain-prefix to backup-domain pairs and uses it to rewrite hostnames, Uris and
 * URL strings. The list is parsed from the body cached in DdnsConfig, once when the object is
 * first used and again after each fetch response. fetchListFrom saves the host as the config
 * domain, requests the list asynchronously on a dedicated client, caches the body and parses it
 * again.
 */
package com.lorrenia.framework.ddns

import android.net.Uri
import android.text.TextUtils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.framework.throttle.RouteCaller
import com.lorrenia.framework.interceptor.HeaderInterceptor
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.framework.network.ddns.model.DdnsListBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

object DdnsManager {
    /**
     * Null until a parse yields a value; a parse that throws leaves the previous list in place.
     */
    private var ddnsList: DdnsListBean? = null
    private val client: OkHttpClient by lazy { buildClient() }
    /**
     * True only when a list exists and its items are non-null and non-empty.
     */
    fun hasItems() = ddnsList?.items.let { it != null && it.isNotEmpty() }
    fun replaceDomain(domain: String): String {
        if (!hasItems()) {
            return domain
        }
        // Entries are tried in list order and the first matching prefix wins; entries with a null
        // side are skipped.
        ddnsList?.items?.forEach { (onlyDomain, backupDomain) ->
            if (onlyDomain != null && backupDomain != null) {
                val has = domain.startsWith(onlyDomain, true)
                if (has) {
                    // The match is a case-insensitive prefix, and only that prefix is rewritten:
                    // entry "x"→"y" turns "x.x.com" into "y.x.com".
                    return backupDomain + domain.substring(onlyDomain.length)
                }
            }
        }
        return domain
    }

    fun replaceUri(uri: Uri): Uri {
        if (!hasItems()) {
            return uri
        }
        val host = uri.authority?.let {
            val userInfo = uri.userInfo
            val authPart = if (TextUtils.isEmpty(userInfo)) "" else "$userInfo@"
            val hostPart = replaceDomain(uri.host ?: "")
            val portPart = uri.port.let { if (it < 0) "" else ":$it" }
            "$authPart$hostPart$portPart"
        }

        return uri.buildUpon().encodedAuthority(host).build()
    }

    fun replaceUriString(uri: String): String {
        if (!hasItems()) {
            return uri
        }
        val parse = Uri.parse(uri)
        return replaceUri(parse).toString()
    }

    /**
     * DdnsInterceptor is not added to this client, so the list fetch goes to its host as given.
     */
    private fun buildClient(): OkHttpClient {
        val b = OkHttpClient.Builder()
        b.connectTimeout(10L, TimeUnit.SECONDS)
        b.readTimeout(10L, TimeUnit.SECONDS)
        b.writeTimeout(10L, TimeUnit.SECONDS)
        b.protocols(listOf(Protocol.HTTP_1_1))
        b.addInterceptor(UrlPlaceholderInterceptor())
        b.addInterceptor(HeaderInterceptor())
        return b.build()
    }

    /**
     * A parse that throws is logged under the DDNS tag, and the old list is kept.
     */
    private fun fetchDdnsList() {
        try {
            ddnsList = Gsons.get().fromJson(DdnsConfig.configContent, DdnsListBean::class.java)
        } catch (t: Throwable) {
            Logger.debugTagged("DDNS", t.toString())
        }
    }

    fun refresh() {
        val configDomain = if (TextUtils.isEmpty(AppPreferences.testDdnsDomain)) DdnsConfig.configDomain else AppPreferences.testDdnsDomain
        fetchListFrom(configDomain)
    }

    /**
     * The default host is the AppPreferences test domain when it is non-empty, otherwise the
     * stored config domain.
     */
    fun fetchListFrom(host: String = if (TextUtils.isEmpty(AppPreferences.testDdnsDomain)) DdnsConfig.configDomain else AppPreferences.testDdnsDomain) {
        // Saved before the request, so the passed host becomes the default for later calls even if
        // the fetch fails.
        DdnsConfig.configDomain = host
        val userId = RouteCaller.getUserId()
        val urlBuilder = HttpUrl.Builder()
        urlBuilder.scheme("https")
        urlBuilder.host(host)
        // The leading slash is trimmed so the path does not begin with an empty segment.
        urlBuilder.addPathSegments("/api/v17/android/{flavor}/{language}/phone/{density}".trimStart('/'))
        urlBuilder.addPathSegments("dynamic/domain")

        if (!userId.isNullOrEmpty()) {
            urlBuilder.addQueryParameter("user_id", userId)
        }
        val httpUrl = urlBuilder.build()
        val rb = Request.Builder()
        rb.url(httpUrl)
        val newRequest = rb.build()
        val call = client.newCall(newRequest)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onResponse(call: Call, response: Response) {
                try {
                    // Every response, whatever its status, overwrites the cached body and triggers
                    // a reparse, and a missing body stores an empty string; network failures
                    // change nothing.
                    DdnsConfig.configContent = response.body?.string().orEmpty()
                    fetchDdnsList()
                } catch (t: Throwable) {
                }
            }

            override fun onFailure(call: Call, ex: IOException) {}
        })
    }

    /**
     * Loads the list from the body cached by an earlier fetch, so rewriting works before any new
     * network call.
     */
    init {
        fetchDdnsList()
    }
}
