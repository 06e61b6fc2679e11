/*
 * Resolves a scheme url to a registered native route or a Flutter page and launches it. Native
 * matches go through Router, with an optional intent_flag query value stripped of URI grant bits.
 * Anonymous users hitting a route whose table was registered with true go through
 * RouteJumpActivity first. Urls with no native match fall back to FlutterRouter, posted to the
 * main thread. registerRouteTable and setFlutterPath must run before open for their routes or
 * pages to be found.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.route.RouteBuilder
import app.route.core.Router
import com.lorrenia.quasato.activity.RouteJumpActivity
import com.lorrenia.quasato.flutter.FlutterRouter
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers

object SchemeRouter {
    /**
     * Maps each registered RouteBuilder and its interceptors to the flag it was registered with;
     * open treats a true entry as requiring the RouteJumpActivity step for anonymous users.
     */
    private val routeTables = HashMap<RouteBuilder, Boolean>()

    /**
     * 跳转路由
     *
     * @param context Activity Context or Application
     * @param url 路径 , "scheme://host/path"
     * @param params 传递的额外参数
     * @return url 已经注册，不管是否启动成功，都返回true
     */
    fun open(context: Context, url: String, requestCode: Int?, params: Map<String, String>?): Boolean {
        val router = Router
        val matched = router.match(url)
        return if (matched != null) {
            // Stays zero when the url has no intent_flag or a non-numeric one.
            var intentFlag = 0
            Uri.parse(url)?.let {
                intentFlag = parseIntentFlag(it)
            }
            // Looked up by the matched RouteBuilder; a missing entry counts as false. Returns true
            // before the deferred task has run.
            if (UserManager.isAnonymous && routeTables[matched] == true) {
                RouteJumpActivity.start(context, NativeRouteTask(intentFlag, context, url, requestCode, params))
                return true
            }
            if (intentFlag != 0) {
                router.navigateWithFlag(context, url, intentFlag, requestCode, params)
            } else {
                router.navigate(context, url, requestCode = requestCode, params = params)
            }
            true
        } else {
            if (FlutterRouter.hasPage(url)) {
                if (FlutterRouter.isPageEnabled(url)) {
                    // Scheduled rather than run inline, so open returns true before the page is
                    // opened.
                    AndroidSchedulers.mainThread().scheduleDirect(FlutterRouteTask(context, url, requestCode, params))
                } else {
                    AndroidSchedulers.mainThread().scheduleDirect(FlutterRouteFallbackTask(context, url, requestCode, params))
                }
                true
            } else {
                // Neither a native route nor a known Flutter page, so the caller can handle the
                // url itself.
                false
            }
        }
    }

    private fun parseIntentFlag(uri: Uri): Int {
        val value = uri.getQueryParameter("intent_flag")?.toIntOrNull() ?: 0
        val grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        // Example: intent_flag=268435457 is FLAG_ACTIVITY_NEW_TASK (268435456) plus
        // FLAG_GRANT_READ_URI_PERMISSION (1); clearing the grant bits returns 268435456.
        return value and grantFlags.inv()
    }

    fun setFlutterPath(path: String, enabled: Boolean) {
        FlutterRouter.registerPage(path, enabled)
    }

    /**
     * 注册路由表
     */
    fun registerRouteTable(routeTable: RouteBuilder, enableFlutter: Boolean) {
        // Interceptors are stored with the same flag; registering the same builder again
        // overwrites its earlier flag.
        routeTables[routeTable] = enableFlutter
        routeTable.interceptors?.forEach {
            routeTables[it] = enableFlutter
        }
        Router.register(routeTable)
    }
}
