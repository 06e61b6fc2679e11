/*
 * Routes calls arriving on a Flutter method channel by method name: language and accent queries go
 * to LanguageInfoHandler, exception reports go to CrashReportHandler, one debug name echoes its
 * arguments back, and every other name is answered as not implemented.
 */
package com.lorrenia.quasato.flutter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.flutter.handler.CrashReportHandler
import com.lorrenia.quasato.flutter.handler.LanguageInfoHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal object ChannelCallHandler : MethodChannel.MethodCallHandler {

    /**
     * The expression body yields the Unit from the let block, and the closing trace call runs
     * after whichever branch handled the call.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) =
            AppMethodBeat.i(51536).let {
                // The three language names share one handler and receive the whole MethodCall, so
                // the method name stays available to it.
                when (methodCall.method) {
                    "qmAccentColor" -> LanguageInfoHandler.handleMethodCall(methodCall, result)
                    "qmLanguageCode" -> LanguageInfoHandler.handleMethodCall(methodCall, result)
                    "qmSupportedLanguageCode" -> LanguageInfoHandler.handleMethodCall(methodCall, result)
                    "postException" -> CrashReportHandler.handleMethodCall(methodCall, result)
                    "debugMethodName" -> result.success(methodCall.arguments)
                    else -> result.notImplemented()
                }
                AppMethodBeat.o(51536)
            }
}
