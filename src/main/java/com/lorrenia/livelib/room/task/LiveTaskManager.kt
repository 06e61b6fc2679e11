/*
 * Runs registered background tasks on one dedicated HandlerThread, each after a delay the task
 * supplies. Tasks stay registered until cancelled, and release stops the thread.
 */
package com.lorrenia.livelib.room.task

import android.os.Handler
import android.os.HandlerThread
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger

class LiveTaskManager {
    private val tasks = ArrayList<BackgroundTask>()
    private var handler: Handler? = null

    init {
        AppMethodBeat.i(132170)
        try {
            // If the thread fails for lack of memory, handler stays null and every later post or
            // removal is skipped.
            handler = createHandler()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        AppMethodBeat.o(132170)
    }

    private fun createHandler(): Handler {
        AppMethodBeat.i(132152)
        val thread = HandlerThread("Live-Task-Manager-Thread")
        thread.start()
        val result = Handler(thread.looper)
        AppMethodBeat.o(132152)
        return result
    }

    fun registerTask(task: BackgroundTask) {
        AppMethodBeat.i(132155)
        Logger.v(TAG, "Live Task register:" + task)
        tasks.add(task)
        AppMethodBeat.o(132155)
    }

    fun release() {
        AppMethodBeat.i(132168)
        cancelAllTasks()
        handler?.looper?.quit()
        AppMethodBeat.o(132168)
    }

    fun cancelAllTasks() {
        AppMethodBeat.i(132165)
        Logger.v(TAG, "Live Task removeAllTask")
        handler?.removeCallbacksAndMessages(null)
        // Pending posts are removed before each task is destroyed. The list is then cleared, so
        // startAllTasks runs nothing until tasks are registered again.
        tasks.forEach { it.onDestroy() }
        tasks.clear()
        AppMethodBeat.o(132165)
    }

    fun startAllTasks() {
        AppMethodBeat.i(132161)
        Logger.v(TAG, "Live Task runAllTask")
        // The value from disposeSubscription becomes the delay in milliseconds passed to
        // postDelayed.
        tasks.forEach { handler?.postDelayed(it, it.disposeSubscription()) }
        AppMethodBeat.o(132161)
    }

    companion object {
        private const val TAG = "TaskManager"
    }
}
