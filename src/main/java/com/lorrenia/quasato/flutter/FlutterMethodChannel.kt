/*
 * Creates the method channel on the FlutterBoost engine's Dart executor and hands its calls to
 * ChannelCallHandler; FlutterBoostInit calls this when the engine is created.
 */
package com.lorrenia.quasato.flutter

import com.idlefish.flutterboost.FlutterBoost
import com.tencent.matrix.trace.core.AppMethodBeat
import io.flutter.plugin.common.MethodChannel

object FlutterMethodChannel {

    private var methodChannel: MethodChannel? = null

    fun setupMethodChannel() {
        AppMethodBeat.i(51532)
        // Any Throwable here is swallowed, so a setup failure stays silent and never disturbs the
        // engine callback.
        try {
            methodChannel = FlutterBoost.instance().engineProvider().dartExecutor.let {
                MethodChannel(it, "qm_flutter_native_channel")
            }
            methodChannel?.setMethodCallHandler(ChannelCallHandler)
        } catch (exp: Throwable) {
            // 初始化失败时忽略
        }
        AppMethodBeat.o(51532)
    }
}
