/*
 * Sets up FlutterBoost once per process and sends navigation requests from Flutter to the app's
 * LinkRouter. init builds a config holding a native router and a lifecycle listener. When the
 * engine is created, the listener wires up the method channel and the host handler, then runs the
 * caller's onReady. A later init call skips configuration and runs onReady at once, based on the
 * initialized flag.
 */
package com.lorrenia.quasato.flutter

import android.app.Application
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.Utils
import com.idlefish.flutterboost.interfaces.INativeRouter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.LinkRouter
import io.flutter.embedding.android.FlutterView

object FlutterBoostInit {

    @JvmStatic
    fun isEnabled(): Boolean = true

    private var initialized = false

    private fun resolveUrl(url: String): String =
            url
                    .replace("native/", "")
                    .let {
                        if (it.startsWith("http") || it.startsWith("sm://")) it else "sm://$it"
                    }

    @JvmStatic
    private fun navigatorHandler(): INativeRouter = INativeRouter { context, url, urlParams, requestCode, exts ->
        AppMethodBeat.i(51514)
        // The scheme is resolved before Utils.assembleUrl combines the URL with urlParams, and
        // requestCode goes through to LinkRouter unchanged.
        val resolvedUrl = Utils.assembleUrl(resolveUrl(url), urlParams)
        LinkRouter.openUrl(context, resolvedUrl, requestCode)
        AppMethodBeat.o(51514)
    }

    @JvmStatic
    fun init(app: Application, onReady: Runnable?) {
        AppMethodBeat.i(51524)
        if (!isEnabled()) {
            AppMethodBeat.o(51524)
            return
        }
        // A repeat call builds no new config, and onReady runs synchronously here rather than from
        // the engine callback.
        if (initialized) {
            onReady?.run()
            AppMethodBeat.o(51524)
            return
        }
        val boostListener = object : FlutterBoost.BoostLifecycleListener {
            override fun onEngineCreated() {
                AppMethodBeat.i(51518)
                FlutterMethodChannel.setupMethodChannel()
                FlutterBridge.registerHostHandler()

                // onReady runs only after the channel and the host handler are registered, so
                // callers can rely on both.
                onReady?.run()

                AppMethodBeat.o(51518)
            }

            override fun onEngineDestroy() {
                AppMethodBeat.i(51515)
                AppMethodBeat.o(51515)
            }
        }

        val configBuilder = FlutterBoost.ConfigBuilder(app, navigatorHandler())
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                // 开启TextureView渲染模式
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostListener)

        val config = configBuilder.build()
        FlutterBoost.instance().init(config)
        // The flag is set only after FlutterBoost init returns, so if init throws, a later call
        // tries again.
        initialized = true
        AppMethodBeat.o(51524)
    }

}
