/*
 * Lifecycle callbacks that BaseJob delivers on the main thread; only success and error must be
 * implemented.
 */
package com.lorrenia.quasato.general.publish.job

/**
 * 任务监听器，不直接回调UI，通过msg到UI线程
 */
interface JobListener {
    fun onJobStart(jobId: Int) {}

    fun onJobProgress(jobId: Int, progress: Float) {}

    fun onJobCancel(jobId: Int) {}

    fun onJobSuccess(jobId: Int, value: Any?)

    fun onJobError(jobId: Int, error: Throwable?)
}
