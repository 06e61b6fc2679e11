/*
 * Forwards each Throwable it receives, whether as an RxJava error consumer or by a direct
 * reportThrowable call, to Bugly as a caught exception.
 */
package com.lorrenia.quasato.diagnostics

import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.functions.Consumer

class CrashReportConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        reportThrowable(t)
    }

    fun reportThrowable(t: Throwable) {
        CrashReport.postCatchedException(t)
    }

}
