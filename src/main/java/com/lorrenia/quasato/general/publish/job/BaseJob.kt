/*
 * Runs an ordered list of operations on whatever thread calls run(), keeps a weighted progress and
 * a state code, and reports each change to listeners on the main thread. Each notify method sets
 * state and posts a Message whose what is the state code and arg1 is jobId, and JobHandler turns
 * that into the matching JobListener call. execute() takes the operation list reference once and
 * walks it by index, so operations are expected to be added before run(). release() is called once
 * after execute() returns or throws.
 */
package com.lorrenia.quasato.general.publish.job

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * 基础任务实现Runnable
 * 可监听progress
 */
abstract class BaseJob : Runnable {
    @Volatile
    var state: Int = 0
        private set

    @Volatile
    var progress: Float = 0f
        private set

    private var operations: MutableList<Operation<*>>? = null

    @Volatile
    private var cancelled = false


    val jobId: Int

    protected abstract fun release()

    private val listeners = CopyOnWriteArrayList<JobListener>()

    private val handler: JobHandler = JobHandler(Looper.getMainLooper())

    /**
     * Counts STATE_NONE as running, so a job that was never started reports true; only success,
     * error and cancel states make this false.
     */
    val isRunning: Boolean
        get() = state == STATE_NONE || state == STATE_START || state == STATE_PROGRESS

    /**
     * Synchronized with addOperation so the sum is not taken while the list is being grown;
     * returns 0 when no operation was added.
     */
    @Synchronized
    private fun getTotalWeight(): Float {
        var weight = 0f
        operations?.forEach {
            weight += it.weight
        }
        return weight
    }

    /**
     * Resets progress to 0 so a rerun starts from zero, then posts STATE_START before any other
     * message of this run.
     */
    private fun notifyJobStart() {
        state = STATE_START
        progress = 0f
        val message = Message.obtain()
        message.what = STATE_START
        message.arg1 = jobId
        handler.sendMessage(message)
    }

    /**
     * Operations run in list order on the calling thread through execute2(); the first failed
     * result stops the loop and its error is reported. Success needs the last operation to finish
     * without failure, and only its value is passed on. Example: with three operations, a failure
     * in the second posts that error and the third never runs.
     */
    private fun execute() {
        notifyJobStart()

        if (cancelled) {
            notifyJobCancelled()
            return
        }

        val operations = operations
        // A null or empty list is reported as error code 1 right after the start message, so
        // listeners still see onJobStart first.
        if (ListUtils.isEmpty(operations)) {
            notifyJobError(JobException(1, "job ops empty"))
            return
        }

        var error: JobException? = null
        var success = false
        var value: Any? = null
        val size = operations!!.size
        for (i in 0 until size) {
            // Breaking here leaves success false; the check after the loop then reports a cancel
            // instead of an error.
            if (cancelled) {
                break
            }
            val operation = operations[i]
            val result = operation.execute2()
            if (result.isFailed) {
                error = result.error
                break
            }
            if (i == size - 1) {
                value = result.value
                success = true
            }
        }

        // Checked again so that a cancel during the last operation wins over its success.
        if (cancelled) {
            notifyJobCancelled()
            return
        }

        if (success) {
            notifyJobSuccess(value)
        } else {
            notifyJobError(error)
        }
    }

    /**
     * Duplicates are ignored; the copy-on-write list lets JobHandler iterate while listeners are
     * added from another thread.
     */
    fun addListener(listener: JobListener) {
        if (!listeners.contains(listener))
            listeners.add(listener)
    }

    @Synchronized
    fun addOperation(op: Operation<*>) {
        if (operations == null) {
            operations = ArrayList<Operation<*>>()
        }
        operations?.add(op)
    }

    @Synchronized
    protected fun notifyJobCancelled() {
        state = STATE_CANCELED
        val msg = Message.obtain()
        msg.what = STATE_CANCELED
        msg.arg1 = jobId
        handler.sendMessage(msg)
    }

    @Synchronized
    protected fun notifyJobError(error: Throwable?) {
        state = STATE_ERROR
        val msg = Message.obtain()
        msg.what = STATE_ERROR
        msg.arg1 = jobId
        msg.obj = error
        handler.sendMessage(msg)
        Log.e(TAG, "notifyJobError jobId: $jobId", error)
    }

    /**
     * Progress is each operation's progress scaled by its share of the total weight. Example:
     * weights 1 and 3 with progresses 1.0 and 0.5 give 1/4 * 1.0 + 3/4 * 0.5 = 0.625. With zero
     * total weight, state is still set but nothing is posted.
     */
    @Synchronized
    protected fun notifyJobProgress() {
        state = STATE_PROGRESS
        val totalWeight = getTotalWeight()
        if (totalWeight <= 0) {
            return
        }

        var progress: Float = 0f

        operations?.forEach {
            progress += 1f * 1f * it.weight / totalWeight * it.progress
        }

        // Only a changed value is posted, so repeated calls with unchanged operation progress send
        // nothing.
        if (this.progress != progress) {
            this.progress = progress

            // 抑制堆积的progress msg
            if (handler.hasMessages(STATE_PROGRESS)) {
                handler.removeMessages(STATE_PROGRESS)
            }

            val msg = Message.obtain()
            msg.what = STATE_PROGRESS
            msg.arg1 = jobId
            // The Float is boxed into obj; JobHandler casts it back with as Float.
            msg.obj = progress
            handler.sendMessage(msg)
        }
    }

    @Synchronized
    protected fun notifyJobSuccess(value: Any?) {
        state = STATE_SUCCESS
        // Success forces progress to 1 whatever the weighted sum was.
        progress = 1f
        val msg = Message.obtain()
        msg.what = STATE_SUCCESS
        msg.arg1 = jobId
        msg.obj = value
        handler.sendMessage(msg)
    }

    /**
     * Any Throwable from execute() becomes a JobException with code 0; the finally runs release()
     * even if posting the error throws, and the return keeps release() from running a second time.
     */
    override fun run() {
        try {
            execute()
        } catch (e: Throwable) {
            try {
                notifyJobError(JobException(0, "job interrupted", e))
            } finally {
                release()
            }
            return
        }
        release()
    }

    /**
     * Bound to the main looper, so every listener callback runs on the main thread in posting
     * order; STATE_NONE is not posted by the code here and does nothing.
     */
    private inner class JobHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                STATE_NONE -> {
                }
                STATE_START -> {
                    val jobId = msg.arg1
                    for (l in listeners) {
                        l.onJobStart(jobId)
                    }
                }
                STATE_PROGRESS -> {
                    val jobId = msg.arg1
                    val progress = msg.obj as Float
                    for (l in listeners) {
                        l.onJobProgress(jobId, progress)
                    }
                }
                STATE_SUCCESS -> {
                    val jobId = msg.arg1
                    val value = msg.obj
                    for (l in listeners) {
                        l.onJobSuccess(jobId, value)
                    }
                }
                STATE_CANCELED -> {
                    val jobId = msg.arg1
                    for (l in listeners) {
                        l.onJobCancel(jobId)
                    }
                }
                STATE_ERROR -> {
                    val jobId = msg.arg1
                    val error = msg.obj as Throwable?
                    for (l in listeners) {
                        l.onJobError(jobId, error)
                    }
                }
            }
        }
    }

    /**
     * Ids come from a counter shared by all jobs, so the first job gets 1 and each later job the
     * next integer.
     */
    init {
        jobId = nextJobId.incrementAndGet()
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_START = 1
        const val STATE_PROGRESS = 2
        const val STATE_SUCCESS = 3
        const val STATE_ERROR = 4
        const val STATE_CANCELED = 5
        private val nextJobId = AtomicInteger(0)

        private const val TAG = "BaseJob"
    }
}
