/*
 * Keeps a registry of Flutter page paths and opens pages in FlutterMainActivity. Pages are keyed
 * by host plus path, with no scheme or query. hasPage and isPageEnabled build the same key from a
 * full URL. open builds a FlutterBoost intent whose url is that key and whose params combine the
 * URL query with the extra parameters.
 */
package com.lorrenia.quasato.flutter

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.net.Uri
import android.util.Log
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.tencent.matrix.trace.core.AppMethodBeat

object FlutterRouter {

    /**
     * 注册的Flutter页面
     *
     * KEY: Flutter 页面 URL
     * VALUE: 在当前版本是否可用
     */
    private val pageRegistry: MutableMap<String, Boolean> = HashMap()

    /**
     * 注册一个Flutter页面
     *
     * @param path      Flutter 页面URl，仅需包含地址，不含参数
     * @param available 在当前版本是否可用
     */
    fun registerPage(path: String, available: Boolean) {
        AppMethodBeat.i(51525)
        // Registering the same path again overwrites its availability flag.
        pageRegistry[path] = available
        AppMethodBeat.o(51525)
    }

    /**
     * 当前版本是否存在指定的界面
     *
     * @param url 要跳转的URL
     */
    fun hasPage(url: String): Boolean {
        AppMethodBeat.i(51527)
        val uri = Uri.parse(url)
        val result = pageRegistry.containsKey("${uri.host}${uri.path}")
        AppMethodBeat.o(51527)
        return result
    }

    /**
     * 指定Flutter页面是否可用
     */
    fun isPageEnabled(url: String): Boolean {
        AppMethodBeat.i(51528)
        val uri = Uri.parse(url)
        // A missing key gives null, which is not equal to true, so unregistered pages and disabled
        // pages both return false.
        val result = pageRegistry["${uri.host}${uri.path}"] == true
        AppMethodBeat.o(51528)
        return result
    }

    private fun tryOpen(
            context: Context,
            url: String,
            requestCode: Int?,
            urlParams: Map<String, Any>?
    ): Boolean {
        AppMethodBeat.i(51539)

        val success = try {
            // 支持以下四种格式：
            // "flutterapp://xxx"
            // "flutterapp://xxx?"
            // "flutterapp://xxx?a=b"
            // "flutterapp://xxx?a=b&c=d"
            val uri = Uri.parse(url)
            val args = HashMap<String, Any>()
            uri.queryParameterNames.forEach {
                args[it] = uri.getQueryParameter(it) ?: ""
            }
            if (urlParams != null) {
                args.putAll(urlParams)
            }

            val builder = BoostFlutterActivity.NewEngineIntentBuilder(FlutterMainActivity::class.java)
            // The page is addressed by the registry-style key, and its query travels separately in
            // params.
            builder.url("${uri.host}${uri.path}")
            builder.params(args)
            val intent = builder.build(context)
            // Only an Activity can start for a result; other contexts need FLAG_ACTIVITY_NEW_TASK,
            // and requestCode is then ignored.
            if (context is Activity) {
                if (requestCode != null) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            true
        } catch (e: Throwable) {
            val message = "open flutter page $url $urlParams $requestCode failed"
            Log.e("FlutterRouter", message, e)
            false
        }
        AppMethodBeat.o(51539)
        return success
    }

    /**
     * 在 Context 中通过 Flutter 打开指定界面
     *
     * @param context     context
     * @param url         要打开的页面地址, 可用包含query参数
     * @param requestCode 如果 context 是 Activity，则以这个request code 启动并等待结果
     * @param urlParams   额外参数，与 url 中的 query 参数合并后传给 Flutter 页面
     */
    fun open(
            context: Context,
            url: String,
            requestCode: Int?,
            urlParams: Map<String, Any>?
    ) {
        AppMethodBeat.i(51531)
        // The Boolean from tryOpen is dropped, so callers of open cannot tell whether the page
        // started.
        tryOpen(context, url, requestCode, urlParams)
        AppMethodBeat.o(51531)
    }
}
