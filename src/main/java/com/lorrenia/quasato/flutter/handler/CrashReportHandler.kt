/*
 * Forwards errors reported from Flutter to the crash-reporting library. handleMethodCall routes
 * "postException" to postException and leaves every other method to the interface default, which
 * replies not implemented.
 */
package com.lorrenia.quasato.flutter.handler

import com.tencent.bugly.crashreport.CrashReport
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

internal object CrashReportHandler : MethodCallHandler {

    override fun handleMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "postException" -> postException(call, result)
            else -> super.handleMethodCall(call, result)
        }
    }

    private fun postException(call: MethodCall, result: Result) {
        // A missing "exception" or "stack" key becomes null, so a report is still posted without
        // it.
        val exception: String? = if (call.hasArgument("exception")) {
            call.argument("exception")
        } else {
            null
        }
        val stack: String? = if (call.hasArgument("stack")) {
            call.argument("stack")
        } else {
            null
        }
        CrashReport.postException(4, "Flutter Exception", exception, stack, null)
        // Replies 0 once the post call returns; the reply does not depend on postException's
        // outcome.
        result.success(0)
    }
}
