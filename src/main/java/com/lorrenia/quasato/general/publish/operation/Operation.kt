/*
 * One step of a BaseJob: execute2() does the work and returns an OperationResult, weight sets its
 * share of job progress, and updateProgress() stores and reports progress.
 */
package com.lorrenia.quasato.general.publish.operation

import java.util.concurrent.Callable

/**
 * Base operation for publish jobs.
 *
 * Support callback progress
 */
abstract class Operation<Result> : Callable<OperationResult<Result>> {
    interface OperationProgressListener {
        fun onProgressChanged(operation: Operation<*>, progress: Float)
    }

    /**
     * Negative weights throw; zero is allowed but adds nothing to the job's weighted progress.
     */
    var weight: Float = 0f
        set(weight) {
            if (weight < 0) {
                throw IllegalArgumentException("weight must >= 0.0f, param weight=$weight")
            }
            field = weight
        }

    var progress = 0f
        private set

    var progressListener: OperationProgressListener? = null

    abstract fun execute2(): OperationResult<Result>

    protected fun updateProgress(progress: Float) {
        this.progress = progress
        progressListener?.onProgressChanged(this, progress)
    }

}
