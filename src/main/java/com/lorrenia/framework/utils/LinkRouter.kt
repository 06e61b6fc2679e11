package com.lorrenia.framework.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.view.getQueryParameterSafe
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.parseUri

/**
 * 统一路由方案
 */
object LinkRouter {

    private val linkHost: String
        get() = if (AppConfig.isSecondaryApp()) "m-link.secondary-app.example" else "m-link.main-app.example"

    // 保存打开Deep Link 时的 Promotion ID
    var promotionId: String? = null

    // 保存打开Deep Link 时的 Promotion ID
    private fun savePromotionId(url: String) {
        val uri = url.parseUri()
        val id = uri.getQueryParameterSafe("promotion_id")
        // An absent or empty promotion_id leaves the previous value in place.
        if (!id.isNullOrEmpty()) promotionId = id
    }

    /**
     * 去除路由Url 的 ${linkHost}
     */
    fun stripLinkHost(url: String): String {
        val uri = url.parseUri()

        if(uri == null){
            return ""
        }
        val host = uri.host
        // The host suffix decides whether to strip, but the replace acts on the whole string,
        // removing each "linkHost/" occurrence; URLs with other hosts come back unchanged.
        return if (host.isNullOrEmpty() || !host.endsWith(linkHost)) url else url.replace("${linkHost}/", "")
    }

    fun isSupportedScheme(uri: Uri?): Boolean {
        // A null uri has a null scheme and gives false; matching is case-sensitive.
        return listOf("sm", "http", "https", "quasato").contains(uri?.scheme)
    }

    fun openExternal(context: Context, url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A non-Activity context, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun openBrowsableExternal(context: Context, url: String): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // With component and selector cleared, the intent stays implicit, and the BROWSABLE
            // category limits it to activities that accept links from a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * context 有效时使用默认方式打开路由
     */
    fun openWithDefault(context: Context?, url: String?): Boolean {
        // When isContextAlive is false, nothing opens and false is returned.
        return if (context.isContextAlive) openUrl(context!!, url) else false
    }

    /**
     * 打开url:
     *   1、外部互动链接 (sm://webview?key_url=xxx&outer=true) 使用外部应用打开 key_url
     *   2、尝试打开路由
     *   3、路由打开失败且为 http 链接时, 使用网页打开
     */
    fun openUrl(context: Context, url: String?, greetLink: Int? = null): Boolean {

        if (url.isNullOrEmpty()) return false

        val uri = url.parseUri() ?: return false

        // Other outer=true URLs skip this branch and route normally.
        if ("true" == uri.getQueryParameterSafe("outer")) {
            // 打开外部互动链接
            if (url.startsWith("sm://webview?")) {
                val keyUrl = uri.getQueryParameterSafe("key_url") ?: ""
                // A missing or empty key_url returns false without trying a route.
                return if (!TextUtils.isEmpty(keyUrl)) openBrowsableExternal(context, keyUrl) else false
            }
        }
        var success = openRoute(context, url, greetLink)
        if (!success && url.startsWith("http")) {
            if (url.parseUri() == null) return false
            AppRouter.openWebPage(context, url)
            success = true
        }
        return success
    }


    fun openRoute(
        context: Context,
        url: String?,
        greetLink: Int? = null
    ): Boolean {
        if (url.isNullOrEmpty()) return false
        // 需要引导下载应用的链接不打开路由
        if (DeepLinkUtils.isDownloadGuideLink(url)) {
            AppRouter.openGuideDownloadQuasaTo(context)
            return false
        }
        // AppRouter gets the stripped URL while savePromotionId reads the original; apply keeps
        // the Boolean result.
        return AppRouter.openRoute(context, stripLinkHost(url), greetLink, null).apply {
            if (this) savePromotionId(url)
        }
    }

    fun openRouteWithParams(
        context: Context,
        url: String?,
        greetLink: Int?,
        extra: Map<String, String>?
    ): Boolean {
        if (url.isNullOrEmpty()) return false
        // Unlike openRoute, this forwards extra and does not check for download-guide links.
        return AppRouter.openRoute(context, stripLinkHost(url), greetLink, extra).apply {
            if (this) savePromotionId(url)
        }
    }

}
