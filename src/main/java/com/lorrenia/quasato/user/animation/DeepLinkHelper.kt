/*
 * Builds the deep-link request from device details and tags URLs that were opened through a deep
 * link. requestDeepLink gathers an ID taken from the device's IP address, the screen size, the
 * density and the OS release. It passes them to the HttpClient API with a caching transformer
 * applied.
 */
package com.lorrenia.quasato.user.animation

import android.content.Context
import android.os.Build

import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.model.DeepLink
import com.lorrenia.quasato.user.network.HttpClient

import io.reactivex.Observable

object DeepLinkHelper{

    private fun resolveDeviceId(context: Context): String? {
        // The Wi-Fi IP address is used first, and a null or blank one falls back to the local IP
        // address.
        val wifiId = SystemUtils.getWifiIpAddress(context)
        return if (wifiId.isNullOrBlank()) {
            SystemUtils.getLocalIpAddress()
        } else {
            wifiId
        }
    }

    private fun screenSize(): String {
        // Height comes first and then width, as in "2340*1080".
        return "${DisplayUtils.getRealScreenHeightCompat()}*${DisplayUtils.getScreenWidth()}"
    }

    fun appendDeepLinkSource(url: String?): String? {
        if (url != null) {
            val sb = StringBuilder(url)
            // The separator is chosen so an existing query string is extended: "a?x=1" becomes
            // "a?x=1&from=deeplink" and "a" becomes "a?from=deeplink".
            if (url.contains("?")) {
                sb.append("&")
            } else {
                sb.append("?")
            }
            sb.append("from=deeplink")
            return sb.toString()
        }
        return null
    }

    fun requestDeepLink(context: Context): Observable<DeepLink> {
        val deviceId = resolveDeviceId(context)
        val size = screenSize()
        val density = ResourceUtils.getDensity()
        val osVersion = Build.VERSION.RELEASE
        return HttpClient.API
            .getDeepLink(size, density, null, deviceId, "android", osVersion)
            .compose(CacheTransformers.defaultTransformer())
    }
}
