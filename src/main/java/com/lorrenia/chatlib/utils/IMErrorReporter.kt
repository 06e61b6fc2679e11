/*
 * Receives errors from the IM SDK as its error listener, turns each one into an event code and
 * reports it twice: through AppRouter.reportError with the error's string form, and to Bugly as a
 * caught exception.
 */
package com.lorrenia.chatlib.utils

import com.tencent.bugly.crashreport.CrashReport
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.internal.IMException

object IMErrorReporter : IMConfig.ErrorListener {
    override fun onError(error: Throwable) {
        AppMethodBeat.i(140800)
        var event = "109100000"
        // Only IMException carries a reason to map; other throwables, and reasons not listed, keep
        // the default event code.
        if (error is IMException) {
            event = when (error.reason) {
                10030003 -> "109102001"
                10030004 -> "109102002"
                10030005 -> "109102003"
                10030006 -> "109102004"
                10020000 -> "109101000"
                10020001 -> "109101001"
                10020002 -> "109101002"
                10020003 -> "109101003"
                10020004 -> "109101004"
                10020005 -> "109101005"
                10040000 -> "109103000"
                10040001 -> "109103001"
                10040002 -> "109103002"
                10040003 -> "109103003"
                10050000 -> "109104000"
                10060000 -> "109105000"
                10060001 -> "109105001"
                else -> "109100000"
            }
        }
        AppRouter.reportError(event, error.toString(), "")
        // Posted after the event report, so each error reaches both channels.
        CrashReport.postCatchedException(error)
        AppMethodBeat.o(140800)
    }
}
