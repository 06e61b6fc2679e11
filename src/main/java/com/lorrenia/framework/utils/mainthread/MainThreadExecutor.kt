/*
 * Runs Runnables on the main thread by posting them to a Handler bound to the main Looper. execute
 * posts at once and executeDelayed after delayMs. cancel drops posts of that same Runnable
 * instance that are still waiting, so callers must keep the reference they posted.
 */
package com.lorrenia.framework.utils.mainthread

import android.os.Handler
import android.os.Looper
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.concurrent.Executor

/**
 * 把异步回调丢回到主线程的 Executor
 */
class MainThreadExecutor : Executor {

    private val handler: Handler

    init {
        AppMethodBeat.i(64986)
        handler = Handler(Looper.getMainLooper())
        AppMethodBeat.o(64986)
    }

    override fun execute(runnable: Runnable) {
        AppMethodBeat.i(64973)
        handler.post(runnable)
        AppMethodBeat.o(64973)
    }

    fun executeDelayed(runnable: Runnable, delayMs: Long) {
        AppMethodBeat.i(64977)
        handler.postDelayed(runnable, delayMs)
        AppMethodBeat.o(64977)
    }

    fun cancel(runnable: Runnable) {
        AppMethodBeat.i(64982)
        // A Runnable already running or finished is not affected.
        handler.removeCallbacks(runnable)
        AppMethodBeat.o(64982)
    }
}
