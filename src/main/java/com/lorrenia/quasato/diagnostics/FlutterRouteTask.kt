/*
 * Runnable that initializes Flutter Boost with the application instance, then starts
 * RouteJumpActivity and hands it a Runnable that opens the Flutter page with the stored context,
 * url, request code and params.
 */
package com.lorrenia.quasato.diagnostics

import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.quasato.activity.RouteJumpActivity
import com.lorrenia.quasato.flutter.FlutterBoostInit
import com.lorrenia.quasato.flutter.FlutterRouter

internal class FlutterRouteTask(private val context: Context, private val url: String, private val requestCode: Int?, private val params: Map<String, String>?) : Runnable {

    override fun run() {
        FlutterBoostInit.init(App.INSTANCE) {
            RouteJumpActivity.start(context, Runnable {
                FlutterRouter.open(context, url, requestCode, params)
            })
        }
    }

}
