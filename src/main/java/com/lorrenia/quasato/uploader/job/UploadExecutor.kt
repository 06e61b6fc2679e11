/*
 * Runs upload runnables on a shared pool of 2 core and 5 maximum threads; because the
 * LinkedBlockingQueue is unbounded, extra tasks wait in it instead of starting threads beyond the
 * core two.
 */
package com.lorrenia.quasato.uploader.job

import com.tencent.matrix.trace.core.AppMethodBeat

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object UploadExecutor {
    private val executor: ThreadPoolExecutor

    init {
        AppMethodBeat.i(84718)
        executor = ThreadPoolExecutor(
                2,
                5,
                60, TimeUnit.SECONDS,
                LinkedBlockingQueue()
        )
        AppMethodBeat.o(84718)
    }

    fun execute(runnable: Runnable) {
        AppMethodBeat.i(84714)
        executor.execute(runnable)
        AppMethodBeat.o(84714)
    }
}
